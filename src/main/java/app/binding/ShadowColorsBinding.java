/*
 * Binds the shadow colour list through the single-RecyclerView base; it binds no values, so
 * executeBindings only clears the flag that invalidateAll set, and hasPendingBindings reports true
 * until then.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.texteditorlib.R;

public final class ShadowColorsBinding extends RecyclerBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the shadow colours list id is listed, at slot 1.
    sViewsWithIds.put(R.id.recyclerViewShadowColors, 1);
  }

  public long mDirtyFlags;

  public ShadowColorsBinding(DataBindingComponent bindingComponent, View root,
      RecyclerView listView) {
    super(bindingComponent, root, listView);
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
