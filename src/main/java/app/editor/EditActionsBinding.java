/*
 * Concrete binding over four action panels with no bound variables. Its only state is a dirty-flag
 * word, which lets the data binding framework ask whether a rebind is pending.
 */
package app.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import res.R;

public final class EditActionsBinding extends FourPanelBinding {

  /**
   * Maps each action layout view id to a position from 1 to 4, for crop, transform, rotate and
   * flip; any id not put here reads back as 0 from SparseIntArray.get.
   */
  public static final SparseIntArray actionIndexes;
  static {
    actionIndexes = new SparseIntArray();
    actionIndexes.put(R.id.layoutActionCrop, 1);
        actionIndexes.put(R.id.layoutActionTransform, 2);
        actionIndexes.put(R.id.layoutActionRotate, 3);
        actionIndexes.put(R.id.layoutActionFlip, 4);
  }

  /**
   * Zero means nothing is pending. invalidateAll sets bit 0 and executeBindings clears it, with
   * every read and write made under the instance lock.
   */
  public long dirtyFlags;

    public EditActionsBinding(DataBindingComponent bindingComponent, View root,
      LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel,
      LinearLayout fourthPanel) {
    super(bindingComponent, root, firstPanel, secondPanel, thirdPanel, fourthPanel);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // No expressions are evaluated here, so executing bindings only clears the flags.
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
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
    // Runs after the lock is released, so the rebind is scheduled without holding it.
    requestRebind();
  }

}
