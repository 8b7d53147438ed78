package app.segmentation.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Binding for two seek bars and a check icon.
 */
public abstract class SegmentationSliderPairBinding extends androidx.databinding.f_2 {

  public final AppCompatImageView imgCheck;

  public final AppCompatSeekBar seek1;

  public final AppCompatSeekBar seek2;

  public SegmentationSliderPairBinding(androidx.databinding.d_2 bindingComponent, View root,
      AppCompatImageView imgCheck, AppCompatSeekBar seek1, AppCompatSeekBar seek2) {
    // No observed fields.
    super(root, 0, bindingComponent);
    this.imgCheck = imgCheck;
    this.seek1 = seek1;
    this.seek2 = seek2;
  }
}
