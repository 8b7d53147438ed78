/*
 * Binds the blur and opacity panel by applying the same thumb drawable resource to both seek bars
 * whenever a full rebind is requested. invalidateAll marks the single dirty bit and schedules a
 * rebind; executeBindings later takes and clears the flags under the lock and, if that bit was
 * set, loads the thumb for each seek bar from that seek bar's own context.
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

public final class BlurOpacityBinding extends BlurOpacityBaseBinding {
  /**
   * Pairs the four label and value text ids with slots 3 to 6.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.textViewBlur, 3);
    sViewsWithIds.put(R.id.textViewBlurValue, 4);
    sViewsWithIds.put(R.id.textViewOpacity, 5);
    sViewsWithIds.put(R.id.textViewOpacityValue, 6);
  }

  /**
   * Bit 0x1 is the only flag used here; invalidateAll sets it and executeBindings reads it.
   */
  public long mDirtyFlags;

  public BlurOpacityBinding(DataBindingComponent bindingComponent, View root,
      AppCompatSeekBar blurSeekBar, AppCompatSeekBar opacitySeekBar,
      AppCompatTextView blurValueText, AppCompatTextView opacityValueText) {
    super(bindingComponent, root, blurSeekBar, opacitySeekBar, blurValueText, opacityValueText);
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
      // Reading and clearing in one synchronized block means a flag set by another thread after
      // this point survives for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        final Drawable blurSeekBarAndroidThumb = AppCompatResources.getDrawable(blurSeekBar.getContext(), R.drawable.ic_thumb_drawable);
        this.blurSeekBar.setThumb(blurSeekBarAndroidThumb);
        final Drawable opacitySeekBarAndroidThumb = AppCompatResources.getDrawable(opacitySeekBar.getContext(), R.drawable.ic_thumb_drawable);
        this.opacitySeekBar.setThumb(opacitySeekBarAndroidThumb);
    }
  }
}
