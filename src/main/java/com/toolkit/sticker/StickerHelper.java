/*
 * restore has to run before back handling can do anything: it records the activity that
 * handleBackPressed later searches, and it reconnects a keyboard found under the shared tag to the
 * current sticker layout. handleBackPressed looks the fragment up again on each call instead of
 * keeping a reference, so it always acts on whatever instance the fragment manager holds.
 * logEvents is static and stands apart from the rest: it counts the layout's direct children by
 * type and sends one analytics event.
 */
package com.toolkit.sticker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.sticker.StickerView;
import com.google.firebase.analytics.FirebaseAnalytics;

import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment;

/**
 * The square screen's side of the sticker keyboard. After the activity is recreated, the keyboard
 * fragment the fragment manager brought back is joined to the sticker layout again, and back hides
 * it while it shows.
 */
public class StickerHelper {

    // The tag under which StickerKeyboardDisplayer adds the keyboard.
    private static final String KEYBOARD_TAG = "tag_fragment_sticker_keyboard";

    /**
     * Null until restore runs; while it is null, handleBackPressed returns false.
     */
    private FragmentActivity activity;

    /**
     * When no fragment has the tag, or the fragment found is another type, only the activity is
     * recorded.
     */
    public void restore(FragmentActivity activity, StickerFrameLayout stickerLayout) {
        this.activity = activity;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(KEYBOARD_TAG);
        if (fragment instanceof StickerKeyboardFragment) {
            ((StickerKeyboardFragment) fragment).setStickerViewContainer(stickerLayout);
        }
    }

    /** Hides the restored keyboard when it shows; false when there is none to hide. */
    public boolean handleBackPressed() {
        if (activity == null) {
            return false;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(KEYBOARD_TAG);
        if (fragment == null || !fragment.isVisible()) {
            return false;
        }
        // The hide is applied before the method returns, so a second back press in a row finds the
        // fragment invisible and returns false; allowing state loss lets the hide run even after
        // the activity's state has been saved.
        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNowAllowingStateLoss();
        return true;
    }

    /** Logs how many stickers and texts the picture is saved with. */
    public static void logEvents(Activity activity, FirebaseAnalytics analytics, StickerFrameLayout stickerLayout,
                                 StickerHelper helper, String prefix) {
        int stickers = 0;
        int texts = 0;
        // Only direct children are counted, and a null layout gives zero for both. For example,
        // two stickers and one text give the item id "stickers 2, texts 1"; children of any other
        // type are ignored.
        for (int i = 0; stickerLayout != null && i < stickerLayout.getChildCount(); i++) {
            View child = stickerLayout.getChildAt(i);
            if (child instanceof StickerView) {
                stickers++;
            } else if (child instanceof CanvasTextView) {
                texts++;
            }
        }
        Bundle bundle = new Bundle();
        // The prefix becomes the start of the content type, e.g. the prefix square gives
        // square_decorations.
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, prefix + "_decorations");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "stickers " + stickers + ", texts " + texts);
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }
}
