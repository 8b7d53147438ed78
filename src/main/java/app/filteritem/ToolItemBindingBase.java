/*
 * Abstract binding with one final image view passed in at construction and a FilterItemViewState
 * model set through setModel; the base class is told to observe 0 fields.
 */
package app.filteritem;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filterlist.FilterItemViewState;

public abstract class ToolItemBindingBase extends ViewDataBinding {
   public final AppCompatImageView imageView;
   public FilterItemViewState model;

   public ToolItemBindingBase(DataBindingComponent bindingComponent, View root, AppCompatImageView imageView) {
      super(root, 0, bindingComponent);
      this.imageView = imageView;
   }

   public abstract void setModel(FilterItemViewState model);
}
