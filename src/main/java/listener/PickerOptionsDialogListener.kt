/*
 * Callback contract with one argument-free method for each of the dialog's two options.
 */
package listener

/** Told which option of the picker options dialog was picked: the first or the second. */
interface PickerOptionsDialogListener {
    fun onFirstOptionSelected()

    fun onSecondOptionSelected()
}
