/*
 * One dimension id; as a plain val, Java reads it through INSTANCE and its getter.
 */
package resids

import com.elvalia.dialogslib.R

/** The dialogs' dimension resource ids, under their names. */
object DimenIds {
    val dialog_corner_radius = R.dimen.dialog_corner_radius
}
