/*
 * Binds one effect cell's selection frame to an ImageFxItemViewState. setItem and invalidateAll
 * only mark dirty bits and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and applies the visibility on the binding's thread.
 */
package fxbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.CardItemBinding;
import app.ui.binding.PreviewItemBindingImpl;

import fxselection.ImageFxItemViewState;

/**
 * Binding of one effect cell (item_fx_image): the same views as the "none" cell, bound to an
 * effect's view state. As there, the cell's sizing frame (id containerItem) is the holder's
 * cardViewRoot and the tagged frame over the card is its selection frame (containerItem), shown
 * while the item is selected.
 */
public final class ItemFxImageBinding extends CardItemBinding {

  /**
   * Bit 0x1 means the item changed; bit 0x2 means everything must be rebound.
   */
  public long dirtyFlags;

  public ItemFxImageBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings collects the 5 views of the layout into an array, indexed as the constructor
    // below reads it.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, null, PreviewItemBindingImpl.sViewsWithIds));
  }

  private ItemFxImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[3] is passed as the card root, bindings[1] as the selection frame and bindings[4]
    // as the preview image.
    super(bindingComponent, root, (FrameLayout) bindings[3], (FrameLayout) bindings[1],
        (AppCompatImageView) bindings[4]);
    ((FrameLayout) bindings[1]).setTag(null);
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void setItem(ImageFxItemViewState item) {
    this.item = item;
    synchronized (this) {
      // Setting a bit under the lock lets a later executeBindings see it even when called from
      // another thread.
      dirtyFlags |= 0x1L;
    }
    notifyChange();
    requestRebind();
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // Assigning, not OR-ing, is enough because 0x2 already forces every binding.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing together means a change marked after this point triggers another pass
      // instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ImageFxItemViewState item = this.item;
    // 0x3 matches either bit, so both a new item and a full invalidation reapply the visibility.
    if ((dirtyFlags & 0x3L) != 0) {
      this.containerItem.setVisibility(item == null ? View.VISIBLE : (item.isSelected() ? View.VISIBLE : View.GONE));
    }
  }
}
