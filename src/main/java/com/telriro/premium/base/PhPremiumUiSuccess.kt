package com.telriro.premium.base

/**
 * The UI model of the premium screen.
 */
data class PhPremiumUiSuccess(
    val isOneTimeOfferAvailable: Boolean,
    val isStartLikeAPro: Boolean,
    val ctaButtonText: Int,
    val priceText: String?,
    val oldPriceText: String?
)
