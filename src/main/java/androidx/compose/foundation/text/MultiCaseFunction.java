package androidx.compose.foundation.text;

import com.elvalia.collagelib.CollageEditFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Picks a body by caseIndex. The target must match that case's cast, and indices above 5 go to the
 * collage branch. Split: the collage branch (its save, applyChanges) is here; cases 0 to 5 wait in
 * MultiCaseFunction.2.java.
 */
public final class MultiCaseFunction implements Function0<Object> {
    public final int caseIndex;
    public final Object target;

    public MultiCaseFunction(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            default:
                CollageEditFragment.Companion sizeInfo = CollageEditFragment.Companion;
                ((CollageEditFragment) this.target).applyChanges();
                return Unit.INSTANCE;
        }
    }
}
