package androidx.compose.ui.platform

import android.view.View

/**
 * The program's view helper under a shrunk name: the bindings call `q(view, action)` to run a
 * view's setup (the tabs of a TabLayout) as work the user did not start. Part 9 writes the fuller
 * class (with the tab layouts' from-user flag); this one runs the action.
 */
object q0_2 {
    @JvmStatic
    fun q(view: View, action: () -> Unit) {
        action()
    }
}
