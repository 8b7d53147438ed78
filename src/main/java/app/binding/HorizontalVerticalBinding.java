/*
 * Binds the horizontal and vertical seek bar panel through the seek-bar pair base class, giving
 * both seek bars the same thumb drawable resource on a full rebind. invalidateAll sets bit 0x1 and
 * schedules work; executeBindings swaps the flags to zero under the lock and, only when that bit
 * was set, loads the thumb from each seek bar's context and applies it.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import androidx.appcompat.content.res.AppCompatResources;
import com.elvalia.texteditorlib.R;

public final class HorizontalVerticalBinding extends SeekBarPairBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The four label and value text ids take slots 3 to 6.
    sViewsWithIds.put(R.id.textViewHorizontal, 3);
    sViewsWithIds.put(R.id.textViewHorizontalValue, 4);
    sViewsWithIds.put(R.id.textViewVertical, 5);
    sViewsWithIds.put(R.id.textViewVerticalValue, 6);
  }

  public long mDirtyFlags;

  public HorizontalVerticalBinding(DataBindingComponent bindingComponent, View root,
      AppCompatSeekBar horizontalSeekBar, AppCompatSeekBar verticalSeekBar,
      AppCompatTextView horizontalValueText, AppCompatTextView verticalValueText) {
    super(bindingComponent, root, horizontalSeekBar, verticalSeekBar, horizontalValueText, verticalValueText);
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
    // Since invalidateAll is the only place that sets a flag, the thumbs are reapplied only after
    // a full invalidation; a pass that finds zero flags changes nothing.
    if ((dirtyFlags & 0x1L) != 0) {
        final Drawable horizontalSeekBarAndroidThumb = AppCompatResources.getDrawable(horizontalSeekBar.getContext(), R.drawable.ic_thumb_drawable);
        this.horizontalSeekBar.setThumb(horizontalSeekBarAndroidThumb);
        final Drawable verticalSeekBarAndroidThumb = AppCompatResources.getDrawable(verticalSeekBar.getContext(), R.drawable.ic_thumb_drawable);
        this.verticalSeekBar.setThumb(verticalSeekBarAndroidThumb);
    }
  }
}
