/*
 * Handles the hardware back key for the sketch edit fragment, acting only on the key-down of a
 * back press. It first closes an open edit view. Otherwise, unless the fragment reports it was
 * restored, it tells the fragment's next-button callback whether a sketch mode is set. Returning
 * true consumes the event, and false leaves it to the default handling.
 */
package com.elvalia.imagesketchlib;

import android.view.KeyEvent;
import android.view.View;

import com.elvalia.imagesketchlib.editview.SketchEditView;
import com.elvalia.imagesketchlib.sketchview.BrushType;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SketchKeyListener implements View.OnKeyListener {

    public final SketchEditFragment fragment;

    public SketchKeyListener(SketchEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Other keys and the key-up event fall through to the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        SketchEditFragment sketchEditFragment = this.fragment;
        // Back hides the edit view, resets the brush to CLEAR and notifies the hide listener.
        if (sketchEditFragment.getBinding().editView.getVisibility() == View.VISIBLE) {
            SketchEditView sketchEditView = sketchEditFragment.getBinding().editView;
            sketchEditView.setVisibility(View.INVISIBLE);
            sketchEditView.applyBrushType(BrushType.CLEAR);
            Function0<Unit> hideListener = sketchEditView.getOnSketchEditViewHideListener();
            if (hideListener != null) {
                hideListener.invoke();
                return true;
            }
        } else {
            // A restored fragment does not consume back, so the default handling runs.
            if (sketchEditFragment.getRestored()) {
                return false;
            }
            // With a sketch mode selected, the callback gets TRUE; with none, it gets FALSE. In
            // both cases the event is consumed.
            if (!sketchEditFragment.isSketchModeNone()) {
                Function1<Boolean, Unit> shareResultCallback = sketchEditFragment.getOnNextButtonClick();
                if (shareResultCallback != null) {
                    shareResultCallback.invoke(Boolean.TRUE);
                    return true;
                }
            } else {
                Function1<Boolean, Unit> shareResultCallback = sketchEditFragment.getOnNextButtonClick();
                if (shareResultCallback != null) {
                    shareResultCallback.invoke(Boolean.FALSE);
                }
            }
        }
        // Also reached when the hide listener or the callback is null, so back is still consumed
        // without a notification.
        return true;
    }
}
