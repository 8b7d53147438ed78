/*
 * Click handler for the sheet's secondary button. It dismisses the sheet, then posts the
 * secondary-click result singleton to the parent fragment manager under the request key from the
 * sheet data.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData;
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog;
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult;

public final class SecondaryClickListener implements View.OnClickListener {
    public final ActionBottomSheetDialog sheet;
    public final ActionBottomSheetData data;

    public SecondaryClickListener(ActionBottomSheetDialog sheet, ActionBottomSheetData data) {
        this.sheet = sheet;
        this.data = data;
    }

    @Override public void onClick(View v) {
        // dismissAllowingStateLoss lets the dismissal go ahead even after state is saved, where a
        // plain dismiss would throw.
        sheet.dismissAllowingStateLoss();
        ActionBottomSheetResult.SecondaryBtnClick result = ActionBottomSheetResult.SecondaryBtnClick.INSTANCE;
        Bundle bundle = new Bundle();
        String requestKey = data.requestKey;
        // The result is stored under the same request key, so a receiver reads it from the bundle
        // with that key.
        bundle.putParcelable(requestKey, result);
        sheet.getParentFragmentManager().setFragmentResult(requestKey, bundle);
    }
}
