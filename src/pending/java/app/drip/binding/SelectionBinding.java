/*
 * Holds a background view and a shaped swatch image for an image background selection layout, both
 * fixed in the constructor. It also holds the ImageBackgroundItemViewState selection that
 * SelectionItemBindingImpl stores and binds in setSelection.
 */
package app.drip.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState;

public abstract class SelectionBinding extends ViewDataBinding {
   public final View background;
   public ImageBackgroundItemViewState selection;
   public final ShapeableImageView swatch;

   /**
    * SelectionItemBindingImpl passes its views at binding indexes 5 and 7 here as background and
    * swatch.
    */
   public SelectionBinding(DataBindingComponent bindingComponent, View root, View background, ShapeableImageView swatch) {
      super(root, 0, bindingComponent);
      this.background = background;
      this.swatch = swatch;
   }

   public abstract void setSelection(ImageBackgroundItemViewState selection);
}
