/*
 * The context is never read, and every caller gets the same constant.
 */
package util

import android.content.Context

/**
 * Whether the rate dialog may be offered. Nothing in the program turns the dialog off, so it is
 * allowed; the helper's own rules (pro, shown once, percentage) decide.
 */
object ContextChecks {

    fun isDialogAllowed(context: Context): Boolean = true
}
