/*
 * Base binding for a list item layout holding an image view and a RecyclerView, both fixed in the
 * constructor. It also holds a BackgroundParams item that implementations record and bind through
 * setItem.
 */
package app.drip.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.background3.BackgroundParams;

public abstract class ListItemBinding extends ViewDataBinding {
   public BackgroundParams item;
   public final AppCompatImageView imageView;
   public final RecyclerView recyclerView;

   /**
    * Arguments run root, image view, component, then RecyclerView, which differs from the field
    * order, so callers must follow this signature.
    */
   public ListItemBinding(View root, AppCompatImageView imageView, DataBindingComponent bindingComponent, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.recyclerView = recyclerView;
      this.imageView = imageView;
   }

   public abstract void setItem(BackgroundParams item);
}
