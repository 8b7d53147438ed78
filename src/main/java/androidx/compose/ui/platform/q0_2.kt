package androidx.compose.ui.platform

import android.view.View

/**
 * The program's view helper under a shrunk name: the bindings call `q(view, action)` to run a
 * view's setup (tabs of a TabLayout) once the view's message queue gets to it.
 */
object q0_2 {
    @JvmStatic
    fun q(view: View, action: () -> Unit) {
        view.post { action() }
    }
}
