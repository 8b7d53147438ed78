/*
 * Global-layout callback that, after each layout pass, puts the sheet's bottom-sheet behavior in
 * the expanded state and sets its peek height to zero. It does nothing while the sheet is dragging
 * or settling, so it does not fight a gesture in progress.
 */
package app.dialog;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ActionBottomSheetDialog sheet;

    public BottomSheetLayoutListener(ActionBottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onGlobalLayout() {
        BottomSheetBehavior<FrameLayout> behavior = sheet.getBottomSheetBehavior();
        // Expand the sheet unless it is being dragged or settling.
        if ((behavior == null || behavior.getState() != BottomSheetBehavior.STATE_DRAGGING) &&
            (behavior == null || behavior.getState() != BottomSheetBehavior.STATE_SETTLING)) {
            if (behavior != null)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

            // The behavior is read again here, so one that was null at the first read but exists
            // now still gets a peek height of zero.
            behavior = sheet.getBottomSheetBehavior();
            if (behavior != null) {
                behavior.setPeekHeight(0);
            }
        }
    }
}
