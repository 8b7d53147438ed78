package app.drip.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.f_2;

/**
 * Binding for a single frame container with no variables.
 */
public abstract class FrameContainerBinding extends f_2 {
   public final FrameLayout frameContainer;

   public FrameContainerBinding(DataBindingComponent bindingComponent, View root, FrameLayout frameContainer) {
      super(root, 0, bindingComponent);
      this.frameContainer = frameContainer;
   }
}
