/*
 * Abstract binding that holds a check icon and two seek bars as final fields, assigned from the
 * constructor in the same order as its parameters; it has no bound variables.
 */
package app.segmentation.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

public abstract class SegmentationSliderPairBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatImageView checkIcon;

  public final AppCompatSeekBar firstSeekBar;

  public final AppCompatSeekBar secondSeekBar;

  public SegmentationSliderPairBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      AppCompatImageView checkIcon, AppCompatSeekBar firstSeekBar, AppCompatSeekBar secondSeekBar) {
    super(root, 0, bindingComponent);
    this.checkIcon = checkIcon;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
  }
}
