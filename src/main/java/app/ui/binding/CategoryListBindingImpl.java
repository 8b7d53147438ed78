/*
 * Binds a CategoryItem to a category list layout, driving the visibility of one tab row and a
 * progress indicator. Construction maps five views out of the inflated root and clears their tags,
 * then invalidates so a first pass is queued. setItem and invalidateAll set bits in dirtyFlags
 * under the instance lock and request a rebind. executeBindings then takes and clears those bits
 * and works out both visibilities from the selected item's type and download state.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefxlib.ViewIds;

import fxstate.CategoryItem;
import fxselection.FxItem;
import fxselection.ImageFxItemViewState;
import fxselection.NoneFxItemViewState;
import app.config2.FXItemState;

public final class CategoryListBindingImpl extends CategoryListBinding {

  public CategoryListBindingImpl(
      DataBindingComponent bindingComponent,
      View root
  ) {
    // mapBindings runs before the private constructor, so the view array exists before super()
    // needs it.
    this(bindingComponent, root, mapBindings(bindingComponent, root));
  }

  private CategoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Array slots match mapBindings: slot 1 becomes categoryTabLayout, slot 3 (found by the
    // fxCategoriesTabLayout id) becomes filterTabLayout, and slot 4 becomes the RecyclerView. Slot
    // 0 is the root LinearLayout, and slot 2 is the progress indicator.
    super(
        bindingComponent,
        root,
        (TabLayout) bindings[1],
        (TabLayout) bindings[3],
        (RecyclerView) bindings[4]
    );

    this.categoryTabLayout.setTag(null);

    ((LinearLayout) bindings[0]).setTag(null);
    this.progressIndicator = (LinearProgressIndicator) bindings[2];
    this.progressIndicator.setTag(null);

    // The root tag is set before invalidateAll so the binding is attached to the root before the
    // first rebind is requested.
    setRootTag(root);
    invalidateAll();
  }

  private static Object[] mapBindings(
      DataBindingComponent bindingComponent,
      View root
  ) {
    // Allocates five slots; slots 3 and 4 are filled by matching view ids listed in sViewsWithIds.
    return ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
  }

  /**
   * A static initializer fills this map at class load, so it is complete before any constructor
   * calls mapBindings, even though it is declared below them.
   */
  public static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.fxCategoriesTabLayout, 3);
    sViewsWithIds.put(ViewIds.fxRecyclerView, 4);
  }

  public final LinearProgressIndicator progressIndicator;

  /**
   * Starts with all bits set; the constructor's call to invalidateAll() then resets the flags to 0x2.
   */
  public long dirtyFlags = -1L;

  @Override
  public final void setItem(CategoryItem item) {
    this.item = item;
    synchronized (this) {
      // The item is stored before the bit is set, so a rebind triggered here always reads the new
      // item.
      dirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Reports pending work whenever any dirty bit is still set, whether from setItem (0x1) or
   * invalidateAll (0x2).
   */
  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing under the lock means a setItem arriving mid-bind sets fresh bits and
      // gets its own rebind instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    CategoryItem item = this.item;
    // Either bit counts as a change, so an explicit invalidate and a new item both refresh the
    // views.
    long changed = dirtyFlags & 0x3L;
    int enabledVisible = 0;
    int progressIndicatorVisible;
    if (changed != 0L && item != null) {
      // Tabs are hidden when nothing or the "none" item is selected, or while the selected item downloads
      FxItem selected = item.getItem();
      int tabVisibility;
      if (selected != null && !(selected instanceof NoneFxItemViewState)) {
        if (selected instanceof ImageFxItemViewState) {
          FXItemState fxLoadResult = ((ImageFxItemViewState) selected).getFxLoadResult();
          if (fxLoadResult != null && fxLoadResult.isDownloading()) {
            tabVisibility = View.GONE;
          } else {
            tabVisibility = View.VISIBLE;
          }
        } else {
          tabVisibility = View.VISIBLE;
        }
      } else {
        tabVisibility = View.GONE;
      }
      // The progress indicator is only shown while the selected item downloads
      FxItem current = item.getItem();
      FXItemState currentLoadResult;
      if (current == null
          || current instanceof NoneFxItemViewState
          || !(current instanceof ImageFxItemViewState)
          || (currentLoadResult = ((ImageFxItemViewState) current).getFxLoadResult()) == null
          || !currentLoadResult.isDownloading()) {
        // 8 is View.GONE; the value otherwise stays 0, which is View.VISIBLE.
        enabledVisible = 8;
      }
      // The two values are swapped into their final roles. For example, an image item that is
      // downloading gives tabs 8 (GONE) and progress 0 (VISIBLE), while a finished image item
      // gives tabs 0 and progress 8.
      progressIndicatorVisible = enabledVisible;
      enabledVisible = tabVisibility;
    } else {
      // With a null item, both the tabs and the progress indicator end up 0, meaning VISIBLE.
      progressIndicatorVisible = 0;
    }
    // Views are touched only when a relevant bit was set, so an empty pass leaves them unchanged.
    if (changed != 0L) {
      this.categoryTabLayout.setVisibility(enabledVisible);
      progressIndicator.setVisibility(progressIndicatorVisible);
    }
  }
}
