/*
 * Handles the back key for two kinds of fragment, chosen by type. A type of 0 casts the fragment
 * to ImageFilterFragment and any other value casts it to CropFragment, so the two arguments must
 * match or the cast throws. Only the ACTION_DOWN of KEYCODE_BACK can be consumed; its ACTION_UP
 * and all other keys return false.
 */
package com.elvalia.imagefilterlib;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import crop.CropFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ImageFilterKeyListener implements View.OnKeyListener {

    public final int type;

    public final Fragment fragment;

    public ImageFilterKeyListener(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (type) {
            case 0:
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    ImageFilterFragment imageFilterFragment = (ImageFilterFragment) fragment;
                    // While processing, the press is not consumed and false is returned, so the
                    // event goes on to the default back handling.
                    if (!imageFilterFragment.isProcessing) {
                        // The callback receives TRUE when the controller reports changes and FALSE
                        // otherwise.
                        if (imageFilterFragment.getBinding().filterControllerView.hasChanges()) {
                            Function1 onBackPressed = imageFilterFragment.onBackPressed;
                            if (onBackPressed != null) {
                                onBackPressed.invoke(Boolean.TRUE);
                            }
                        } else {
                            Function1 onBackPressed = imageFilterFragment.onBackPressed;
                            if (onBackPressed != null) {
                                onBackPressed.invoke(Boolean.FALSE);
                            }
                        }
                        handled = true;
                    }
                }
                return handled;
            default:
                // The crop branch consumes the press even when no callback is set.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    Function0<Unit> onBackPressed = ((CropFragment) fragment).onBackPressed;
                    if (onBackPressed != null) {
                        onBackPressed.invoke();
                    }
                    handled = true;
                }
                return handled;
        }
    }
}
