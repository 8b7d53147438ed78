/*
 * Concrete image-effect binding that has no variables to bind. It receives its views directly
 * instead of mapping them from the root. invalidateAll sets a single dirty bit and requests a
 * rebind, and executeBindings only clears the flags without touching any view, so the bound views
 * are changed only by code holding this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefxlib.ViewIds;
import com.elvalia.imagefxlib.selection.ImageSolsaTraView;
import com.elvalia.imagefxlib.view.OverlayView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public final class ImageFxBindingImpl extends ImageFxBindingBase {

  public ImageFxBindingImpl(
      DataBindingComponent bindingComponent,
      View root,
      ImageSolsaTraView solsaTraView,
      AppCompatImageView cancelImageView,
      AppCompatImageView applyImageView,
      AppCompatImageView diffImageView,
      OverlayView overlayView,
      RewardedAndPlusView rewardedAndPlusView,
      AppCompatSeekBar seekBar) {
    super(
        bindingComponent,
        root,
        solsaTraView,
        cancelImageView,
        applyImageView,
        diffImageView,
        overlayView,
        rewardedAndPlusView,
        seekBar);
  }

  /**
   * Maps nine layout view ids to slots 1–9; the constructor takes its views as arguments rather
   * than reading them from this map.
   */
  public static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.overlayView, 1);
    sViewsWithIds.put(ViewIds.rewardedAndPlusView, 2);
    sViewsWithIds.put(ViewIds.layoutSeekBar, 3);
    sViewsWithIds.put(ViewIds.seekBarAlpha, 4);
    sViewsWithIds.put(ViewIds.imageViewDiff, 5);
    sViewsWithIds.put(ViewIds.cancelApplyHolder, 6);
    sViewsWithIds.put(ViewIds.imageViewCancel, 7);
    sViewsWithIds.put(ViewIds.imageViewApply, 8);
    sViewsWithIds.put(ViewIds.solsaTraView, 9);
  }

  /**
   * Stays 0 after construction because the constructor never calls invalidateAll, so
   * hasPendingBindings is false until something invalidates.
   */
  public long dirtyFlags;

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {

    synchronized (this) {
      dirtyFlags = 0L;
    }
  }
}
