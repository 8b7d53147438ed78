/*
 * Concrete binding for the preset list with no values to bind: invalidateAll sets a dirty bit and
 * requests a rebind, and executeBindings merely clears it, which is what makes hasPendingBindings
 * false again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.texteditorlib.R;

public final class PresetBinding extends PresetBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The list id is the single entry, at slot 1.
    sViewsWithIds.put(R.id.recyclerViewPreset, 1);
  }

  public long mDirtyFlags;

  public PresetBinding(DataBindingComponent bindingComponent, View root, RecyclerView presetList) {
    super(bindingComponent, root, presetList);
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
