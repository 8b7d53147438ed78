/*
 * One click handler whose behavior is chosen by kind. Kind 0 treats target and data as a sheet and
 * its data, dismisses the sheet and hands the primary-click result to the parent fragment manager
 * under the sheet's request key. Every other kind passes target, data and the clicked view to
 * pb_2.a.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData;
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog;
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult;

import yads.pb_2;
import yads.r90;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object data;

    public ActionClickListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override public void onClick(View v) {
        switch (kind) {
            case 0: {
                // These casts throw ClassCastException if the objects given at construction do not
                // match kind 0.
                final ActionBottomSheetDialog sheet = (ActionBottomSheetDialog) target;
                sheet.dismissAllowingStateLoss();
                ActionBottomSheetData sheetData = (ActionBottomSheetData) data;
                ActionBottomSheetResult.PrimaryBtnClick result = ActionBottomSheetResult.PrimaryBtnClick.instance;
                Bundle bundle = new Bundle();
                String requestKey = sheetData.requestKey;
                bundle.putParcelable(requestKey, result);
                sheet.getParentFragmentManager().c0(bundle, requestKey);
                break;
            }
            // Every kind other than 0, negatives included, reaches this branch, and target and
            // data must then be a pb_2 and an r90.
            default: pb_2.a((pb_2) target, (r90) data, v);
        }
    }
}
