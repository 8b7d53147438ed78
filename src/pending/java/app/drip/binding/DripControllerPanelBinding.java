/*
 * Keeps the four panel views, which are all fixed at construction, and the one initial state that
 * can change. A subclass decides how a new state reaches those views.
 */
package app.drip.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.DripControllerInitialViewState;
import com.elvalia.imagedriplib.util.view.SelectableTabLayout;
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView;
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView;
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionView;

/**
 * Drip controller panel: background selection, colour picker, drip selection and tabs, driven by
 * an initial view state.
 */
public abstract class DripControllerPanelBinding extends ViewDataBinding {
   public final ImageBackgroundSelectionView backgroundSelection;
   public final ColorPickerRecyclerView colorPicker;
   public final DripSelectionView dripSelection;
   /**
    * Not final; a new state is supplied through setState.
    */
   public DripControllerInitialViewState state;
   public final SelectableTabLayout tabLayout;

   /**
    * Each view argument is stored in the field for its role. The state is not an argument, so it
    * stays null until setState is called.
    */
   public DripControllerPanelBinding(DataBindingComponent bindingComponent, View root, ImageBackgroundSelectionView backgroundSelection, ColorPickerRecyclerView colorPicker, DripSelectionView dripSelection, SelectableTabLayout tabLayout) {
      super(root, 0, bindingComponent);
      this.backgroundSelection = backgroundSelection;
      this.colorPicker = colorPicker;
      this.dripSelection = dripSelection;
      this.tabLayout = tabLayout;
   }

   /**
    * A subclass implements this to store the new initial state and apply it to the panel views.
    */
   public abstract void setState(DripControllerInitialViewState state);
}
