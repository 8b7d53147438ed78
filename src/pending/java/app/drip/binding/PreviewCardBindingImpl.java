/*
 * Shows or hides one overlay frame depending on the none-background item. setItem and
 * invalidateAll set bits in dirtyFlags and request a rebind. executeBindings then reads and clears
 * those bits under the lock and makes the overlay either visible or gone.
 */
package app.drip.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import app.background4.NoneBackgroundItemViewState;
import com.elvalia.imagedriplib.R;

/**
 * Shows the overlay only while the none-background item is selected.
 */
public final class PreviewCardBindingImpl extends PreviewCardBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts at zero, and the constructor never invalidates, so nothing is pending until setItem or
    * invalidateAll runs.
    */
   public long dirtyFlags;

   static {
      sViewsWithIds.put(R.id.containerItem, 2);
      sViewsWithIds.put(R.id.imageViewPreview, 3);
   }

   public PreviewCardBindingImpl(DataBindingComponent bindingComponent, View root, CardView cardView, FrameLayout containerFrame, FrameLayout overlayFrame, AppCompatImageView imageView) {
      super(bindingComponent, root, cardView, containerFrame, overlayFrame, imageView);
   }

   @Override
   public final void executeBindings() {
      long flags;
      // Reading and clearing the flags under the lock means that bits set meanwhile by setItem or
      // invalidateAll are kept for the next pass and not erased.
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      NoneBackgroundItemViewState item = this.item;
      // Bit 1 is set by setItem and bit 2 by a full rebind.
      long changed = flags & 3L;
      int overlayVisibility = 0;
      // the overlay is hidden unless the item is selected
      if (changed != 0L && item != null) {
         // 8 is View.GONE. A null item leaves the overlay visible.
         if (!item.selected) {
            overlayVisibility = 8;
         }
      }

      // With no flags set, the overlay keeps its current visibility. After setItem with an
      // unselected item, changed is 1 and overlayVisibility is 8, so the overlay is hidden.
      if (changed != 0L) {
         this.overlayFrame.setVisibility(overlayVisibility);
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         if (this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final void setItem(NoneBackgroundItemViewState item) {
      this.item = item;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyChange();
      this.requestRebind();
   }
}
