/*
 * Holds the presets RecyclerView for a concrete binding and registers no observable local fields;
 * the field is final and assigned only by the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PresetBaseBinding extends ViewDataBinding {
  @NonNull public final RecyclerView presetList;
  public PresetBaseBinding(DataBindingComponent _bindingComponent, View _root, RecyclerView presetList) {
    super(_root, 0, _bindingComponent);
    this.presetList = presetList;
  }
}
