package app.segmentation.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Binding for three seek bars and a check icon. The names seek1 to seek3 are used as they stand.
 */
public abstract class SegmentationSeekBarsBinding extends androidx.databinding.f_2 {

  public final AppCompatSeekBar seek1;

  public final AppCompatSeekBar seek2;

  public final AppCompatImageView imgCheck;

  public final AppCompatSeekBar seek3;

  public SegmentationSeekBarsBinding(androidx.databinding.d_2 bindingComponent, View root, AppCompatSeekBar seek1,
      AppCompatSeekBar seek2, AppCompatImageView imgCheck, AppCompatSeekBar seek3) {
    // Zero observed fields, so the views are never updated after construction.
    super(root, 0, bindingComponent);
    this.seek1 = seek1;
    this.seek2 = seek2;
    this.imgCheck = imgCheck;
    this.seek3 = seek3;
  }
}
