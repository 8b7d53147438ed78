/*
 * Navigation events: close the premium screen, or open a given activity class.
 */
package com.telriro.premium.base

import android.app.Activity

sealed interface PremiumUiEvent {
    data object CloseScreen : PremiumUiEvent
    data class OpenNewScreen(val activityClass: Class<out Activity>) : PremiumUiEvent
}
