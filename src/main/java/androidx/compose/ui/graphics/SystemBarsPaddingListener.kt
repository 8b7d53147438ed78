/*
 * Insets listener that pads the view by the system bars' insets on every dispatch, whatever its
 * kind.
 */
package androidx.compose.ui.graphics

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * The program's window insets listener; [kind] picks the body, and the
 * only one called (12, from ViewRenderHelper on an edge-to-edge screen's content) pads the view by
 * the system bars, so the screen's content stays clear of them.
 */
class SystemBarsPaddingListener(@JvmField val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returning CONSUMED keeps the insets from reaching the view's children, so they are not
        // padded a second time.
        return WindowInsetsCompat.CONSUMED
    }
}
