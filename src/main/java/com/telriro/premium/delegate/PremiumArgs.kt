/*
 * Screen type and optional source passed to a premium screen's delegate.
 */
package com.telriro.premium.delegate

data class PremiumArgs(
    val screenType: PremiumScreenType,
    val source: String?
)
