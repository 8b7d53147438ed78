/*
 * Abstract binding that exposes one RecyclerView as a final field, set once from its constructor
 * argument, with no bound variables.
 */
package app.segmentation.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SegmentationListBinding extends androidx.databinding.ViewDataBinding {

  public final RecyclerView recyclerView;

  public SegmentationListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
    super(root, 0, bindingComponent);
    this.recyclerView = recyclerView;
  }
}
