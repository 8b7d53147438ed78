/*
 * Exposes the blur and opacity seek bars and their value labels as final fields for a concrete
 * binding to fill in; this base class sets no values on them and registers no observable local
 * fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BlurOpacityBaseBinding extends ViewDataBinding {
  @NonNull public final AppCompatTextView blurValueText;
  @NonNull public final AppCompatSeekBar opacitySeekBar;
  @NonNull public final AppCompatSeekBar blurSeekBar;
  @NonNull public final AppCompatTextView opacityValueText;
  /**
   * The two seek bars and the two text views share types, so argument order alone decides which
   * field receives which view.
   */
  public BlurOpacityBaseBinding(DataBindingComponent _bindingComponent, View _root, AppCompatSeekBar blurSeekBar,
      AppCompatSeekBar opacitySeekBar, AppCompatTextView blurValueText,
      AppCompatTextView opacityValueText) {
    super(_root, 0, _bindingComponent);
    this.blurSeekBar = blurSeekBar;
    this.opacitySeekBar = opacitySeekBar;
    this.blurValueText = blurValueText;
    this.opacityValueText = opacityValueText;
  }
}
