/*
 * Abstract data binding that holds the layout root through the superclass plus one extra view
 * reference supplied by the subclass.
 */
package app.editor;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class BaseBindingWithView extends ViewDataBinding {

  public final View anchorView;

  public BaseBindingWithView(DataBindingComponent bindingComponent, View root, View anchorView) {
    super(root, 0, bindingComponent);
    // Final and set once here, so it cannot be swapped after construction.
    this.anchorView = anchorView;
  }
}
