/*
 * Abstract binding for a layout whose only kept view is a FrameLayout; it has no variables and
 * registers 0 local observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  public FrameBinding(@NonNull DataBindingComponent _bindingComponent, @NonNull View _root,
      FrameLayout frameLayout) {
    super(_root, 0, _bindingComponent);
    this.frameLayout = frameLayout;
  }
}
