/*
 * Passes a click handler down the composition. ClickHandlerContent binds the given handler to
 * handlerCache for everything composed in content.
 */
package com.evritec.composeremote.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

object ClickHandlerComposables {

    /**
     * Static local, so providing a different handler recomposes the whole provided subtree;
     * readers with no provider above them get a handler that ignores its map.
     */
    val handlerCache = staticCompositionLocalOf<(Map<String, Any?>) -> Unit> { {} }

    @Composable
    fun ClickHandlerContent(
        clickHandler: (Map<String, Any?>) -> Unit,
        content: @Composable () -> Unit
    ) {
        CompositionLocalProvider(handlerCache provides clickHandler) {
            content()
        }
    }
}
