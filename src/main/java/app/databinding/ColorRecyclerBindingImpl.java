/*
 * Concrete binding for a layout that keeps one RecyclerView and has no bound variables, so
 * dirtyFlags only records that a rebind was requested. invalidateAll() sets the flag to 1 and
 * requests a rebind. executeBindings() clears it without touching any view, and
 * hasPendingBindings() reports whether it is still set, reading it under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.portraitlib.ViewIds;

public final class ColorRecyclerBindingImpl extends RecyclerBinding  {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The view with this ID is placed in binding slot 1.
    sViewsWithIds.put(ViewIds.recyclerViewColorSelection, 1);
  }

  public long dirtyFlags;

  public ColorRecyclerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      RecyclerView recyclerView) {
    super(bindingComponent, root, recyclerView);
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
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
      dirtyFlags = 1L;
    }
    requestRebind();
  }
}
