/*
 * Abstract binding for the portrait selection screen that keeps the color selection view, the
 * image portrait selection view and the tab layout, plus one portraitState variable. The binding
 * component may be null and 0 local observable fields are registered. Whether setting the state
 * rebinds is therefore up to a subclass's setPortraitState().
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.portraitlib.PortraitControllerInitialViewState;
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView;
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView;

public abstract class PortraitSelectionBinding extends ViewDataBinding {
  public PortraitControllerInitialViewState portraitState;
  @NonNull
  public final ColorSelectionView colorSelectionView;
  @NonNull
  public final ImagePortraitSelectionView portraitSelectionView;
  @NonNull
  public final TabLayout tabLayout;

  public PortraitSelectionBinding(@Nullable DataBindingComponent _bindingComponent, @NonNull View _root,
      ColorSelectionView colorSelectionView, ImagePortraitSelectionView portraitSelectionView,
      TabLayout tabLayout) {
    super(_root, 0, _bindingComponent);
    this.colorSelectionView = colorSelectionView;
    this.portraitSelectionView = portraitSelectionView;
    this.tabLayout = tabLayout;
  }

  /**
   * Accepts null, so an implementation decides what to show when no initial state exists.
   */
  public abstract void setPortraitState(@Nullable PortraitControllerInitialViewState portraitState);
}
