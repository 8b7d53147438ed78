/*
 * Implements the frame container binding, which has no variables: executeBindings only clears the
 * pending flags, and invalidateAll sets bit 1 and requests a rebind.
 */
package app.drip.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameContainerBindingImpl extends FrameContainerBinding {
   public long dirtyFlags;

   public FrameContainerBindingImpl(DataBindingComponent bindingComponent, View root, FrameLayout frameContainer) {
      super(bindingComponent, root, frameContainer);
   }

   @Override
   public final void executeBindings() {
      // No view depends on data, so clearing the flags is all a rebind does; hasPendingBindings
      // then reports false.
      synchronized (this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
