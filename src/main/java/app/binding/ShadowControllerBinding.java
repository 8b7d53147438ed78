/*
 * Concrete binding for the shadow controller screen that pushes no values into its views:
 * invalidateAll sets a dirty bit and schedules a rebind, and executeBindings just clears it under
 * the lock. The views themselves are reached through the fields of the shadow base class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.shadow.adjust.ShadowAdjustControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.position.ShadowPositionControllerView;

import com.elvalia.texteditorlib.R;

public final class ShadowControllerBinding extends ShadowBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The tab layout, adjust, position and colour views take slots 1 to 4.
    sViewsWithIds.put(R.id.tabLayoutTextController, 1);
    sViewsWithIds.put(R.id.shadowAdjustControllerView, 2);
    sViewsWithIds.put(R.id.shadowPositionControllerView, 3);
    sViewsWithIds.put(R.id.shadowColorSelectionView, 4);
  }

  public long mDirtyFlags;

  public ShadowControllerBinding(DataBindingComponent bindingComponent, View root,
      ShadowAdjustControllerView adjustView, ShadowColorSelectionView colorSelectionView,
      ShadowPositionControllerView positionView, TabLayout tabLayout) {
    super(bindingComponent, root, adjustView, colorSelectionView, positionView, tabLayout);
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
    // Clearing without reading the flags is enough because no branch depends on which bit was set.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
