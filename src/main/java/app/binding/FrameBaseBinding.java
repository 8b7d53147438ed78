/*
 * Wraps a layout whose only referenced view is a FrameLayout, kept in rootFrame; ViewDataBinding
 * is given zero observable local fields.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  public FrameBaseBinding(DataBindingComponent _bindingComponent, View _root, FrameLayout rootFrame) {
    super(_root, 0, _bindingComponent);
    this.rootFrame = rootFrame;
  }
}
