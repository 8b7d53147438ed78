/*
 * Abstract data-binding base for an image-effect screen. It holds seven views: a selection view,
 * cancel, apply and diff image buttons, an overlay, a rewarded/plus view and an alpha seek bar. It
 * declares no bound variable and passes 0 observed fields to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefxlib.selection.ImageSolsaTraView;
import com.elvalia.imagefxlib.view.OverlayView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class ImageFxBindingBase extends ViewDataBinding {

  public final AppCompatImageView applyImageView;
  public final AppCompatImageView cancelImageView;
  public final AppCompatImageView diffImageView;
  public final AppCompatSeekBar seekBar;
  public final ImageSolsaTraView solsaTraView;
  public final OverlayView overlayView;
  public final RewardedAndPlusView rewardedAndPlusView;

  /**
   * Callers must pass views in the order marked 0–6, which differs from the field declaration
   * order; two swapped ImageViews would compile without error.
   */
  public ImageFxBindingBase(
      DataBindingComponent bindingComponent,
      View root,
      ImageSolsaTraView solsaTraView, // 0
      AppCompatImageView cancelImageView, // 1
      AppCompatImageView applyImageView, // 2
      AppCompatImageView diffImageView, // 3
      OverlayView overlayView, // 4
      RewardedAndPlusView rewardedAndPlusView, // 5
      AppCompatSeekBar seekBar // 6
  ) {
    super(root, 0, bindingComponent);
    this.solsaTraView = solsaTraView;
    this.cancelImageView = cancelImageView;
    this.applyImageView = applyImageView;
    this.diffImageView = diffImageView;
    this.overlayView = overlayView;
    this.rewardedAndPlusView = rewardedAndPlusView;
    this.seekBar = seekBar;
  }
}
