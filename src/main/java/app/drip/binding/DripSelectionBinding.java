/*
 * Holds a drip selection layout's background view and icon, fixed in the constructor. It also
 * holds the DripDataItemViewState selection, which DripSelectionBindingImpl stores in setSelection
 * and reads in executeBindings.
 */
package app.drip.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.view.drip.selection.DripDataItemViewState;

public abstract class DripSelectionBinding extends ViewDataBinding {
   public final View background;
   public final AppCompatImageView icon;
   public DripDataItemViewState selection;

   /**
    * DripSelectionBindingImpl passes its views at binding indexes 5 and 7 here as background and
    * icon.
    */
   public DripSelectionBinding(View root, View background, AppCompatImageView icon, DataBindingComponent bindingComponent) {
      super(root, 0, bindingComponent);
      this.background = background;
      this.icon = icon;
   }

   public abstract void setSelection(DripDataItemViewState selection);
}
