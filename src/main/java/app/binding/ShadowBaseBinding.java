/*
 * Exposes the shadow screen's tab layout and its three controller views, for adjusting,
 * positioning and colour selection, as final fields filled by a concrete binding; zero observable
 * local fields are registered.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.shadow.adjust.ShadowAdjustControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.position.ShadowPositionControllerView;

public abstract class ShadowBaseBinding extends ViewDataBinding {
  @NonNull public final ShadowAdjustControllerView adjustView;
  @NonNull public final ShadowColorSelectionView colorSelectionView;
  @NonNull public final ShadowPositionControllerView positionView;
  @NonNull public final TabLayout tabLayout;
  /**
   * The parameter order here (adjust, colour, position, tab) differs from the order of the view
   * ids in the concrete binding's table, so follow this signature rather than that table.
   */
  public ShadowBaseBinding(DataBindingComponent _bindingComponent, View _root,
      ShadowAdjustControllerView adjustView, ShadowColorSelectionView colorSelectionView,
      ShadowPositionControllerView positionView, TabLayout tabLayout) {
    super(_root, 0, _bindingComponent);
    this.adjustView = adjustView;
    this.colorSelectionView = colorSelectionView;
    this.positionView = positionView;
    this.tabLayout = tabLayout;
  }
}
