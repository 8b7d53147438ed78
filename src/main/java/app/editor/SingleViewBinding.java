/*
 * Concrete binding over one extra view with no bound variables. Its only state is a dirty-flag
 * word that invalidateAll sets to 1 and executeBindings clears.
 */
package app.editor;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class SingleViewBinding extends BaseBindingWithView {
  public long dirtyFlags;

    public SingleViewBinding(DataBindingComponent bindingComponent, View root, View anchorView) {
    super(bindingComponent, root, anchorView);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value counts as pending, not just bit 0.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

}
