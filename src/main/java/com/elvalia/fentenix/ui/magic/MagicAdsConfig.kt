package com.elvalia.fentenix.ui.magic

/**
 * The standalone magic screen's ads settings (MagicImageActivity turns both off after a purchase):
 * whether the save and exit ads show to a user who has not bought.
 */
data class MagicAdsConfig(
    val showMagicSaveAdWithoutPurchase: Boolean,
    val showExitAdWithoutPurchase: Boolean
)
