/*
 * The kinds of premium screen. START_LIKE_PRO also changes how the layout is chosen.
 */
package com.telriro.premium.delegate

enum class PremiumScreenType {
    START_LIKE_PRO, RELAUNCH
}
