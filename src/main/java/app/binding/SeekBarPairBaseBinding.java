/*
 * Holds a horizontal and a vertical seek bar with their value labels for a concrete binding such
 * as the horizontal-vertical panel, registering no observable local fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekBarPairBaseBinding extends ViewDataBinding {
  @NonNull public final AppCompatSeekBar horizontalSeekBar;
  @NonNull public final AppCompatTextView horizontalValueText;
  @NonNull public final AppCompatSeekBar verticalSeekBar;
  @NonNull public final AppCompatTextView verticalValueText;
  /**
   * Both seek bars come before both text views here, so the order of same-typed arguments decides
   * which field gets which view.
   */
  public SeekBarPairBaseBinding(DataBindingComponent _bindingComponent, View _root,
      AppCompatSeekBar horizontalSeekBar, AppCompatSeekBar verticalSeekBar,
      AppCompatTextView horizontalValueText, AppCompatTextView verticalValueText) {
    super(_root, 0, _bindingComponent);
    this.horizontalSeekBar = horizontalSeekBar;
    this.verticalSeekBar = verticalSeekBar;
    this.horizontalValueText = horizontalValueText;
    this.verticalValueText = verticalValueText;
  }
}
