/*
 * Bundles six Compose WindowInsets kinds into one value; current must run inside composition,
 * since each WindowInsets accessor it reads is composable.
 */
package app.column

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

/**
 * The window's insets by kind (in no file; written from its caller, the server-driven layout's
 * "insets" modifier), as Compose's WindowInsets gives them in the current window.
 */
class WindowInsetsHolder(
    val ime: WindowInsets,
    val navigationBars: WindowInsets,
    val statusBars: WindowInsets,
    val systemBars: WindowInsets,
    val safeDrawing: WindowInsets,
    val displayCutout: WindowInsets
) {
    companion object {
        /**
         * Each call builds a new holder; the arguments follow the constructor's order exactly, and
         * swapping two would mislabel insets of the same type without any error.
         */
        @Composable
        fun current() = WindowInsetsHolder(
            WindowInsets.ime,
            WindowInsets.navigationBars,
            WindowInsets.statusBars,
            WindowInsets.systemBars,
            WindowInsets.safeDrawing,
            WindowInsets.displayCutout
        )
    }
}
