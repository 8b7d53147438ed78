/*
 * Re-exports two dialog style ids from the imported resource class, so callers need not import it.
 */
package resids

import com.elvalia.dialogslib.R

/** The dialogs' style resource ids, under their style names. */
object StyleIds {
    val LyrebirdBottomDialogTheme = R.style.LyrebirdBottomDialogTheme
    val BaseFullScreenDialogModal = R.style.BaseFullScreenDialogModal
}
