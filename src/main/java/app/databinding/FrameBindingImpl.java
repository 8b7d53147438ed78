package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding with no bound variables, so executeBindings() only clears the dirty flag.
 */
public final class FrameBindingImpl extends FrameBinding {

  public long dirtyFlags;

  public FrameBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      FrameLayout frameLayout) {
    super(bindingComponent, root, frameLayout);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      // Nothing to bind; clearing marks the binding up to date.
      dirtyFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Marks everything dirty, then requestRebind() schedules a rebind.
      dirtyFlags = 1L;
    }
    requestRebind();
  }
}
