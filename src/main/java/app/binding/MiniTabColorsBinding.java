/*
 * Concrete stroke colour panel binding whose one bound value is the stroke seek bar's thumb.
 * invalidateAll marks bit 0x1 and requests a rebind; executeBindings takes and clears the flags
 * together and, when the bit was set, obtains the thumb through ProgressBinder.getDrawable with
 * DrawableIds.ic_thumb_drawable and the seek bar's own context. Its view ids come from
 * LayoutResources rather than the module's R class.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import json.ProgressBinder;
import res.DrawableIds;
import res.LayoutResources;

public final class MiniTabColorsBinding extends MiniTabBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Nine view ids take slots 2 to 10, covering the two tab items with their text and dot, the
    // stroke list, the width icon and the width value text.
    sViewsWithIds.put(LayoutResources.layoutMiniTabColorsItem, 2);
    sViewsWithIds.put(LayoutResources.textViewMiniTabColorsItem, 3);
    sViewsWithIds.put(LayoutResources.dotMiniTabColorsItem, 4);
    sViewsWithIds.put(LayoutResources.layoutMiniTabPatternsItem, 5);
    sViewsWithIds.put(LayoutResources.textViewMiniTabPatternsItem, 6);
    sViewsWithIds.put(LayoutResources.dotMiniTabPatternsItem, 7);
    sViewsWithIds.put(LayoutResources.recyclerViewColorStrokeSelection, 8);
    sViewsWithIds.put(LayoutResources.imageViewStrokeWidthIcon, 9);
    sViewsWithIds.put(LayoutResources.textViewStrokeWidthValue, 10);
  }

  public long mDirtyFlags;

  public MiniTabColorsBinding(DataBindingComponent bindingComponent, View root, View rootPanel,
      View tabPanel, LinearLayout colorsTab, LinearLayout patternsTab, RecyclerView strokeList,
      AppCompatSeekBar strokeSeekBar, AppCompatTextView strokeValueText,
      AppCompatTextView colorsLabel, AppCompatTextView patternsLabel) {
    // Arguments pass through in the same order the base constructor declares, so the same-typed
    // pairs keep their meaning.
    super(bindingComponent, root, rootPanel, tabPanel ,colorsTab, patternsTab, strokeList, strokeSeekBar, strokeValueText, colorsLabel, patternsLabel);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Without a prior invalidateAll this block is skipped, so a pass with zero flags leaves the
    // thumb unchanged.
    if ((dirtyFlags & 0x1L) != 0) {
        final Drawable strokeSeekBarAndroidThumb = ProgressBinder.getDrawable(strokeSeekBar.getContext(), DrawableIds.ic_thumb_drawable);
        this.strokeSeekBar.setThumb(strokeSeekBarAndroidThumb);
    }
  }
}
