/*
 * Shows a long snackbar with one action, and lets its message wrap to up to five lines.
 */
package app.photo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

fun showSnackbar(
    context: Context,
    rootView: View,
    @StringRes message: Int,
    @StringRes actionText: Int,
    clickListener: () -> Unit
) {
    with(Snackbar.make(rootView, rootView.resources.getText(message), Snackbar.LENGTH_LONG)) {
        setAction(
            context.getText(actionText)
        ) { clickListener() }

        // This relies on the snackbar view's first child being a SnackbarContentLayout, and the
        // cast throws otherwise.
        val textView =
            ((view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
        textView.setMaxLines(5)

        show()
    }
}
