/*
 * Abstract binding for a layout that keeps one RecyclerView, with one variable holding the
 * selected portrait item changed event; it registers 0 local observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import selectionevent.SelectedPortraitItemChangedEvent;

public abstract class PortraitRecyclerBinding extends ViewDataBinding {
  public SelectedPortraitItemChangedEvent items;
  @NonNull
  public final RecyclerView recyclerView;

  public PortraitRecyclerBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
      RecyclerView recyclerView) {
    super(_root, 0, _bindingComponent);
    this.recyclerView = recyclerView;
  }

  /**
   * PortraitRecyclerBindingImpl only stores the event and neither marks the binding dirty nor
   * requests a rebind.
   */
  public abstract void setItems(@Nullable SelectedPortraitItemChangedEvent items);
}
