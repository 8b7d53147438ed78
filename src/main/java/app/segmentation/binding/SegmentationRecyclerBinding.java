/*
 * Abstract binding exposing a single RecyclerView, assigned once from its constructor argument,
 * with no variables or setters.
 */
package app.segmentation.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SegmentationRecyclerBinding extends androidx.databinding.ViewDataBinding {

  public final RecyclerView recyclerView;

  public SegmentationRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
    super(root, 0, bindingComponent);
    this.recyclerView = recyclerView;
  }
}
