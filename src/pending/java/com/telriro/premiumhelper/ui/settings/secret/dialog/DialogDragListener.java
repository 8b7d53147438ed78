package com.telriro.premiumhelper.ui.settings.secret.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drag&drop listener for debug dialog movement.
 */
public final class DialogDragListener implements View.OnTouchListener {
    public final DebugModeDialog dialog;

    public DialogDragListener(DebugModeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Processes touch events for dialog drag&drop.
     * @param view Touch view.
     * @param motionEvent Event.
     * @return True if event is processed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Touches are ignored while the dialog is not shown, so no drag offset is recorded.
        if (!dialog.shown) return false;
        switch (motionEvent.getAction()) {
            // ACTION_DOWN stores view position minus finger position, e.g. view x 100 and raw x
            // 160 give -60.
            case 0:
                dialog.touchDownX = view.getX() - motionEvent.getRawX();
                dialog.touchDownY = view.getY() - motionEvent.getRawY();
                return true;
            case 1:
                return false;
            // ACTION_MOVE places the view at finger plus offset, keeping the grab point under the
            // finger; zero duration applies it at once.
            case 2:
                view.animate()
                        .x(motionEvent.getRawX() + dialog.touchDownX)
                        .y(motionEvent.getRawY() + dialog.touchDownY)
                        .setDuration(0)
                        .start();
                return true;
            default:
                return false;
        }
    }
}
