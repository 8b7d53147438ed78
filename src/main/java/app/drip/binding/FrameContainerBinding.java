package app.drip.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.d_2;
import androidx.databinding.f_2;

/**
 * Binding for a single frame container with no variables.
 */
public abstract class FrameContainerBinding extends f_2 {
   public final FrameLayout frameContainer;

   public FrameContainerBinding(d_2 bindingComponent, View root, FrameLayout frameContainer) {
      super(root, 0, bindingComponent);
      this.frameContainer = frameContainer;
   }
}
