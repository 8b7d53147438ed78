/*
 * Concrete binding for the character and line spacing panel, built on TabBaseBinding, which holds
 * the layout, two seek bars, tab layout and two value texts. A single dirty bit set by
 * invalidateAll makes the next executeBindings give both seek bars the same thumb drawable.
 * hasPendingBindings reports that bit, and every access to it locks on this instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

import editorresources.DrawableIds;
import editorresources.ViewIds;

import json.ProgressBinder;

public final class CharacterSpacingBinding extends TabBaseBinding {

    /**
     * Created once at class load. It maps the tab layout, the spacing layout, and the character
     * and line labels and value texts to indexes 3 through 8.
     */
    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.tabLayoutAlignment, 3);
        sparseIntArray.put(ViewIds.layoutCharacterSpacing, 4);
        sparseIntArray.put(ViewIds.textViewCharacter, 5);
        sparseIntArray.put(ViewIds.textViewCharacterValue, 6);
        sparseIntArray.put(ViewIds.textViewLine, 7);
        sparseIntArray.put(ViewIds.textViewLineValue, 8);
    }

    public CharacterSpacingBinding(androidx.databinding.DataBindingComponent component, View view, RelativeLayout relativeLayout, AppCompatSeekBar appCompatSeekBar, AppCompatSeekBar appCompatSeekBar2, TabLayout tabLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        super(component, view, relativeLayout, appCompatSeekBar, appCompatSeekBar2, tabLayout, appCompatTextView, appCompatTextView2);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and reset together, so a concurrent invalidateAll is applied on
            // the next pass rather than lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Both seek bars get their thumb drawable on a full rebind.
        if ((dirty & 1) != 0) {
            AppCompatSeekBar appCompatSeekBar = this.firstSeekBar;
            // One drawable id is read once and used for both bars, and each bar resolves it
            // through its own context.
            int thumbDrawable = DrawableIds.ic_thumb_drawable;
            appCompatSeekBar.setThumb(ProgressBinder.getDrawable(appCompatSeekBar.getContext(), thumbDrawable));
            AppCompatSeekBar appCompatSeekBar2 = this.secondSeekBar;
            appCompatSeekBar2.setThumb(ProgressBinder.getDrawable(appCompatSeekBar2.getContext(), thumbDrawable));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The flags are replaced with 1 before requestRebind, so the rebind it triggers sees
            // the pending bit.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
