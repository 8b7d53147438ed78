/*
 * Base binding for a layout built around one RecyclerView, fixed at construction, with a
 * DripLayerConfig item that implementations record and apply through setItem.
 */
package app.drip.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.drip2.DripLayerConfig;

public abstract class RecyclerBinding extends ViewDataBinding {
   public DripLayerConfig item;
   public final RecyclerView recyclerView;

   public RecyclerBinding(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
      super(root, 0, bindingComponent);
      this.recyclerView = recyclerView;
   }

   public abstract void setItem(DripLayerConfig item);
}
