/*
 * A single hide helper, where GONE also frees the view's layout space.
 */
package viewext

import android.view.View

/** View visibility steps the bindings and dialogs call. */
object DataBinder {

    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
