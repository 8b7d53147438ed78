/*
 * Shared base for layouts that expose a single RecyclerView as listView, used by the shadow colour
 * binding; it registers no observable local fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBaseBinding extends ViewDataBinding {
  @NonNull public final RecyclerView listView;
  public RecyclerBaseBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView listView) {
    super(_root, 0, _bindingComponent);
    this.listView = listView;
  }
}
