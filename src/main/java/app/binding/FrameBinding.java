/*
 * Concrete binding for the frame layout with no bound expressions: a rebind only clears the dirty
 * flag that invalidateAll set, so hasPendingBindings turns false again once executeBindings has
 * run.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public final class FrameBinding extends FrameBaseBinding {
  public long mDirtyFlags;

  public FrameBinding(DataBindingComponent bindingComponent, View root,
      FrameLayout rootFrame) {
    super(bindingComponent, root, rootFrame);
  }
  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
