/*
 * When the bottom sheet dialog is shown, this listener finds its sheet container view and stores
 * that view's BottomSheetBehavior on the given ActionBottomSheetDialog. It then hooks that
 * dialog's sheet callback and root global layout listener, so those links are made here once the
 * dialog is on screen.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog

class BottomSheetShowListener(
    private val actionBottomSheetDialog: ActionBottomSheetDialog
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // The cast throws if this listener is set on a dialog that is not a BottomSheetDialog.
        val dialog = dialogInterface as BottomSheetDialog

        val bottomSheetInternal = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)
        // If the container is not found, nothing is wired and bottomSheetBehavior keeps its
        // earlier value.
        bottomSheetInternal?.let {
            actionBottomSheetDialog.bottomSheetBehavior = BottomSheetBehavior.from(it)
            actionBottomSheetDialog.bottomSheetBehavior?.addBottomSheetCallback(
                actionBottomSheetDialog.bottomSheetCallback
            )
            actionBottomSheetDialog.binding2.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(
                actionBottomSheetDialog.globalLayoutListener
            )
        }
    }


}
