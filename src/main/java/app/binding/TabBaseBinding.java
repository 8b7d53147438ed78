/*
 * Holds a tab layout and two labelled seek bars inside a RelativeLayout for a concrete binding to
 * populate; ViewDataBinding is given zero observable local fields.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabBaseBinding extends ViewDataBinding {
  @NonNull public final RelativeLayout rootLayout;
  @NonNull public final AppCompatTextView firstLabel;
  @NonNull public final AppCompatSeekBar firstSeekBar;
  @NonNull public final AppCompatTextView secondLabel;
  @NonNull public final AppCompatSeekBar secondSeekBar;
  @NonNull public final TabLayout tabLayout;
  /**
   * The order is seek bars, then the tab layout, then the labels, which does not follow the field
   * order; the two seek bars and the two labels share types and can be swapped without a compile
   * error.
   */
  public TabBaseBinding(DataBindingComponent _bindingComponent, View _root, RelativeLayout rootLayout,
      AppCompatSeekBar firstSeekBar, AppCompatSeekBar secondSeekBar, TabLayout tabLayout,
      AppCompatTextView firstLabel, AppCompatTextView secondLabel) {
    super(_root, 0, _bindingComponent);
    this.rootLayout = rootLayout;
    this.firstSeekBar = firstSeekBar;
    this.secondSeekBar = secondSeekBar;
    this.tabLayout = tabLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
  }
}
