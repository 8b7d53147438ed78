/*
 * Decides what a back press does on the drip edit screen, based on the fragment's state at that
 * moment. On the color tab it switches to the background tab, and while processing it returns
 * false. Otherwise it passes onBackPressed whether currentState differs from initialState. The
 * listener keeps only the fragment and reads its binding, isProcessing, states and callback again
 * on every key event.
 */
package com.elvalia.imagedriplib;

import android.view.KeyEvent;
import android.view.View;

import com.elvalia.imagedriplib.view.main.DripControllerView;
import com.elvalia.photoeditorlib.main.BackPressedCallback;

/**
 * Back-key handler for the drip edit screen. It consumes only back key-down events and lets
 * everything else pass through.
 */
public final class DripEditKeyListener implements View.OnKeyListener {

    public final DripEditFragment fragment;

    public DripEditKeyListener(DripEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // A held back key sends repeated ACTION_DOWN events, and each one runs this branch again.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Back from the color tab returns to the background tab first
            if (fragment.getBinding().dripControllerView.selectedSegmentationType == DripSegmentationType.DRIP_COLOR) {
                DripControllerView dripControllerView = fragment.getBinding().dripControllerView;
                dripControllerView.selectSegmentationType(DripSegmentationType.DRIP_BACKGROUND);
                return true;
            }
            // While processing, the event is left unconsumed and falls through to return false.
            if (!fragment.isProcessing) {
                // The callback gets true when the state differs from the initial one and false
                // when nothing changed. Back is consumed either way.
                if (!fragment.initialState.isSameAs(fragment.currentState)) {
                    // The callback is read into a local once, so the null check and the call use
                    // the same value.
                    BackPressedCallback onBackPressed = fragment.onBackPressed;
                    if (onBackPressed != null) {
                        onBackPressed.invoke(Boolean.TRUE);
                        return true;
                    }
                } else {
                    BackPressedCallback onBackPressed = fragment.onBackPressed;
                    if (onBackPressed != null) {
                        onBackPressed.invoke(Boolean.FALSE);
                    }
                }
                // Also reached when onBackPressed is null, so back is consumed even when no
                // callback is set.
                return true;
            }
        }
        return false;
    }
}
