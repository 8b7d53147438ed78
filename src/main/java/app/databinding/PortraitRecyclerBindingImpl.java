/*
 * Concrete portrait recycler binding whose executeBindings() applies nothing to views and only
 * clears dirtyFlags. invalidateAll() sets bit 2 and requests a rebind. setItems() just stores the
 * event, so setting items changes no flag and schedules no pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import selectionevent.SelectedPortraitItemChangedEvent;

import com.elvalia.portraitlib.ViewIds;

public final class PortraitRecyclerBindingImpl extends PortraitRecyclerBinding  {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The view with this ID goes to binding slot 1.
    sViewsWithIds.put(ViewIds.portraitRecyclerView, 1);
  }

  public long dirtyFlags;

  public PortraitRecyclerBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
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
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public final void setItems(@Nullable SelectedPortraitItemChangedEvent Items) {
    // The new value is visible at once through the field, but no view is updated by this binding.
    super.items = Items;
  }
}
