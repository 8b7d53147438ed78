/*
 * Base binding for a layout whose only referenced view is one FrameLayout, kept final from the
 * constructor; it declares no bindable variables.
 */
package app.drip.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {
   public final FrameLayout frameContainer;

   public FrameContainerBinding(DataBindingComponent bindingComponent, View root, FrameLayout frameContainer) {
      super(root, 0, bindingComponent);
      this.frameContainer = frameContainer;
   }
}
