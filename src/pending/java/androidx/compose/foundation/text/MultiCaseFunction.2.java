/*
 * Runs one of several bodies chosen by caseIndex on target, cast to that case's type. Case 0
 * returns the target itself, case 1 returns a Boolean from the room object's compatibility-mode
 * and open checks, case 2 runs the sticker fragment's action, and case 3 sends the magic style's
 * name to the fragment's listener. Any other index returns the unit value.
 */
package androidx.compose.foundation.text;

import com.elvalia.imagestickerlib.ImageStickerFragment;
import com.elvalia.fentenix.ui.magic.MagicImageFragment;
import com.elvalia.fentenix.ui.magic.MagicImageFragmentSavedState;

import app.column.LambdaDispatcher;

/**
 * Picks a body by caseIndex. The target must match that case's cast, and indices above 5 go to the
 * collage branch. Split: cases 4, 5 and the collage branch are in MultiCaseFunction.java in main; cases
 * 0 to 3 wait here.
 */
public final class MultiCaseFunction implements functions.Action2 {
    public final int caseIndex;
    public final Object target;

    public MultiCaseFunction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return (androidx.compose.ui.text.b_2) this.target;
            case 1:
                androidx.room.j_2 databaseOwner = (androidx.room.j_2) this.target;
                // True unless the object is in compatibility mode and not open; outside
                // compatibility mode the result is true whatever the open state.
                return Boolean.valueOf(!databaseOwner.a.inCompatibilityMode$room_runtime_release() || databaseOwner.a.isOpenInternal());
            case 2:
                ImageStickerFragment.Companion companion = ImageStickerFragment.companion;
                stickers.StickerFragmentActions.perform((ImageStickerFragment) this.target);
                return core.UnitValue.INSTANCE;
            case 3:
                MagicImageFragment magicImageFragment = (MagicImageFragment) this.target;
                LambdaDispatcher lambdaDispatcher = magicImageFragment.listener;
                if (lambdaDispatcher != null) {
                    MagicImageFragmentSavedState magicImageFragmentSavedState = magicImageFragment.savedState;
                    // The name falls back to "unknown_magic" when there is no saved state or the
                    // saved state has no style id; without a listener nothing is sent at all.
                    String magicName = "unknown_magic";
                    if (magicImageFragmentSavedState != null) {
                        String savedStyleId = magicImageFragmentSavedState.styleId;
                        if (savedStyleId != null) {
                            magicName = savedStyleId;
                        }
                    }
                    lambdaDispatcher.invoke(magicName);
                }
                return core.UnitValue.INSTANCE;
            default:
                return core.UnitValue.INSTANCE;
        }
    }
}
