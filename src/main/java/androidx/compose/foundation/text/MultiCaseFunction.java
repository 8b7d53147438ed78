package androidx.compose.foundation.text;

import android.content.Context;

import com.elvalia.collagelib.CollageEditFragment;
import com.elvalia.filebox.core.DirectoryType;
import com.elvalia.texteditorlib.ui.fragment.TextEditorHostFragment;

import filebox.provider.FileBoxProvider;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Picks a body by caseIndex. The target must match that case's cast, and indices above 5 go to the
 * collage branch. Split: cases 4 (the text editor host attaches its fragments), 5 (the cache file box) and the
 * collage branch (its save, applyChanges) are here; cases 0 to 3 wait in MultiCaseFunction.2.java.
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
            case 4:
                ((TextEditorHostFragment) this.target).attachFragments();
                return Unit.INSTANCE;
            case 5:
                // Always asks for the cache directory type.
                return FileBoxProvider.INSTANCE.getInstance((Context) this.target, DirectoryType.CACHE);
            default:
                CollageEditFragment.Companion sizeInfo = CollageEditFragment.Companion;
                ((CollageEditFragment) this.target).applyChanges();
                return Unit.INSTANCE;
        }
    }
}
