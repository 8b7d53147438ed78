/*
 * Six dialogslib layout ids: the picker, continue-editing, pro and two promote-feature dialogs,
 * plus the continue-editing item include. Java reads them through INSTANCE getters.
 */
package resids

import com.elvalia.dialogslib.R

/** The dialogs' layout resource ids, under their layout names. */
object LayoutIds {
    val dialog_picker_options = R.layout.dialog_picker_options
    val dialog_continue_editing = R.layout.dialog_continue_editing
    val include_item_continue_editing = R.layout.include_item_continue_editing
    val dialog_pro = R.layout.dialog_pro
    val dialog_promote_feature = R.layout.dialog_promote_feature
    val dialog_promote_feature_full = R.layout.dialog_promote_feature_full
}
