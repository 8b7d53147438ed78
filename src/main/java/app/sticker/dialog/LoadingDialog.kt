/*
 * Shows a bare spinner; outside taps don't dismiss it, though Back still cancels because
 * cancelable is left at its default.
 */
package app.sticker.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * The sticker screens' wait dialog: a spinner the user cannot dismiss by tapping outside.
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
