/*
 * Holds the background view and shaped swatch image of a drip selection item layout, both set once
 * in the constructor. It also holds the DripDataItemViewState selection that an implementation
 * records and binds through setSelection.
 */
package app.drip.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState;

public abstract class DripSelectionItemBinding extends ViewDataBinding {
   public final View background;
   public DripDataItemViewState selection;
   public final ShapeableImageView swatch;

   public DripSelectionItemBinding(DataBindingComponent bindingComponent, View root, View background, ShapeableImageView swatch) {
      super(root, 0, bindingComponent);
      this.background = background;
      this.swatch = swatch;
   }

   public abstract void setSelection(DripDataItemViewState selection);
}
