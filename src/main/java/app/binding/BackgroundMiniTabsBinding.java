/*
 * Concrete binding for the background mini-tab panel. Its only bound value is the opacity seek
 * bar's thumb drawable. invalidateAll raises a single dirty bit, executeBindings consumes that
 * bit, and hasPendingBindings reports it. Every read and write of dirtyFlags locks on this
 * instance.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import editorresources.DrawableIds;
import editorresources.ViewIds;

import json.ProgressBinder;

public final class BackgroundMiniTabsBinding extends BackgroundMiniTabsBaseBinding {

    /**
     * Built once at class load; maps each view id in the layout to a fixed index, 2 through 10
     * here.
     */
    public static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 means a full rebind is pending; zero means there is nothing to do.
     */
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(ViewIds.layoutMiniTabColorsItem, 2);
        sparseIntArray.put(ViewIds.textViewMiniTabColorsItem, 3);
        sparseIntArray.put(ViewIds.dotMiniTabColorsItem, 4);
        sparseIntArray.put(ViewIds.layoutMiniTabPatternsItem, 5);
        sparseIntArray.put(ViewIds.textViewMiniTabPatternsItem, 6);
        sparseIntArray.put(ViewIds.dotMiniTabPatternsItem, 7);
        sparseIntArray.put(ViewIds.recyclerViewColorBackgroundSelection, 8);
        sparseIntArray.put(ViewIds.imageViewBackgroundAlphaIcon, 9);
        sparseIntArray.put(ViewIds.textViewOpacityValue, 10);
    }

    public BackgroundMiniTabsBinding(androidx.databinding.DataBindingComponent component, View view, View view2, View view3, LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, AppCompatSeekBar appCompatSeekBar, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3) {
        super(component, view, view2, view3, linearLayout, linearLayout2, recyclerView, appCompatSeekBar, appCompatTextView, appCompatTextView2, appCompatTextView3);
    }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so an invalidateAll arriving
            // after this point sets the bit again and is not lost.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirty & 1) != 0) {
            AppCompatSeekBar appCompatSeekBar = this.opacitySeekBar;
            // Only this one view property is bound; the other views keep what the layout gave
            // them.
            appCompatSeekBar.setThumb(ProgressBinder.getDrawable(appCompatSeekBar.getContext(), DrawableIds.ic_thumb_drawable));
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
            // Assigning 1 instead of OR-ing replaces any other bits, which changes nothing because
            // only bit 1 is read; requestRebind then asks for executeBindings to run.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }
}
