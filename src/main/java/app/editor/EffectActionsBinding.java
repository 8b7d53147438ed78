/*
 * Binding with the same dirty-flag-only shape as the edit actions binding, but built over three
 * panels for the motion, glitch and mirror actions.
 */
package app.editor;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import res.R;

public final class EffectActionsBinding extends ThreePanelBinding {

  /**
   * The motion, glitch and mirror layout ids map to 1, 2 and 3; any other id reads back as 0.
   */
  public static final SparseIntArray actionIndexes;
  static {
    actionIndexes = new SparseIntArray();
    actionIndexes.put(R.id.layoutActionMotion, 1);
        actionIndexes.put(R.id.layoutActionGlitch, 2);
        actionIndexes.put(R.id.layoutActionMirror, 3);
  }

  /**
   * Bit 0, set by invalidateAll, means a rebind is pending; executeBindings resets the word to 0
   * under the same lock.
   */
  public long dirtyFlags;

    public EffectActionsBinding(DataBindingComponent bindingComponent, View root,
      LinearLayout firstPanel, LinearLayout secondPanel, LinearLayout thirdPanel) {
    super(bindingComponent, root, firstPanel, secondPanel, thirdPanel);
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
