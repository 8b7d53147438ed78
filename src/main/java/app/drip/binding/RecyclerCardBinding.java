/*
 * Base binding for a card layout holding an image view and a RecyclerView, both set once in the
 * constructor; it declares no bindable variables, so subclasses have no data to set.
 */
package app.drip.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerCardBinding extends ViewDataBinding {
   public final AppCompatImageView imageView;
   public final RecyclerView recyclerView;

   public RecyclerCardBinding(View root, AppCompatImageView imageView, DataBindingComponent bindingComponent, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.imageView = imageView;
      this.recyclerView = recyclerView;
   }
}
