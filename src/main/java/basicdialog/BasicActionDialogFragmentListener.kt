/*
 * A dialog host implements these to receive the two button clicks.
 */
package basicdialog

/** The two actions of a basic action dialog: the first (primary) and the second button. */
interface BasicActionDialogFragmentListener {
    fun onFirstButtonClick()

    fun onSecondButtonClick()
}
