package resids

import com.elvalia.dialogslib.R

/** The dialogs' layout resource ids, under their layout names. */
object LayoutIds {
    val dialog_picker_options = R.layout.dialog_picker_options
}
