package app.photo

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout

/**
 * Shows a snackbar with one action whose message may wrap up to five lines.
 */
fun showSnackbar(
    context: Context,
    rootView: View,
    @StringRes message: Int,
    @StringRes actionText: Int,
    clickListener: () -> Unit
) {
    with(Snackbar.g(rootView, rootView.resources.getText(message))) {
        h(
            h.getText(actionText)
        ) { clickListener() }

        // Assumes the snackbar view's first child is a SnackbarContentLayout; any other layout
        // throws ClassCastException.
        val textView =
            (i_2.getChildAt(0) as SnackbarContentLayout).getMessageView()
        textView.setMaxLines(5)

        i()
    }
}
