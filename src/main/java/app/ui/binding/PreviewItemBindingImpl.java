/*
 * Binds a NoneFxItemViewState to a preview card, showing the inner container only when the item is
 * selected. setItem and invalidateAll set dirty bits under the lock and request a rebind.
 * executeBindings clears them and applies the visibility.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefxlib.ViewIds;

import fxselection.NoneFxItemViewState;

public final class PreviewItemBindingImpl extends PreviewItemBinding {

  public PreviewItemBindingImpl(
      DataBindingComponent bindingComponent,
      View root,
      FrameLayout cardViewRoot,
      FrameLayout containerItem,
      AppCompatImageView imageViewPreview) {
    super(bindingComponent, root, cardViewRoot, containerItem, imageViewPreview);
  }

  /**
   * Maps three view ids to slots 2–4; the constructor receives its views directly.
   */
  public static final SparseIntArray sViewsWithIds =
      new SparseIntArray();

  static {
    sViewsWithIds.put(ViewIds.cardViewRoot, 2);
    sViewsWithIds.put(ViewIds.containerItem, 3);
    sViewsWithIds.put(ViewIds.imageViewPreview, 4);
  }

  /**
   * Starts at 0 because the constructor does not invalidate, so nothing is pending until setItem
   * or invalidateAll runs.
   */
  public long dirtyFlags;

  @Override
  public final void setItem(NoneFxItemViewState item) {
    this.item = item;
    synchronized (this) {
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
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }

    NoneFxItemViewState item = this.item;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item leaves the container VISIBLE; otherwise it is VISIBLE when isSelected() is
      // true and GONE when false.
      this.containerItem.setVisibility(item == null ? View.VISIBLE : (item.isSelected() ? View.VISIBLE : View.GONE));
    }
  }
}
