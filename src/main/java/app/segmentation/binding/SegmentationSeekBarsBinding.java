package app.segmentation.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Binding for three seek bars and a check icon. The names are those the view and the mapper read.
 */
public abstract class SegmentationSeekBarsBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatSeekBar firstSeekBar;

  public final AppCompatSeekBar secondSeekBar;

  public final AppCompatImageView checkIcon;

  public final AppCompatSeekBar thirdSeekBar;

  public SegmentationSeekBarsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatSeekBar firstSeekBar,
      AppCompatSeekBar secondSeekBar, AppCompatImageView checkIcon, AppCompatSeekBar thirdSeekBar) {
    // Zero observed fields, so the views are never updated after construction.
    super(root, 0, bindingComponent);
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.checkIcon = checkIcon;
    this.thirdSeekBar = thirdSeekBar;
  }
}
