package com.telriro.premium.delegate

/**
 * Launch arguments read from saved state. The source may be null.
 */
internal data class PremiumArgs(
    val screenType: PremiumScreenType,
    val source: String?
)
