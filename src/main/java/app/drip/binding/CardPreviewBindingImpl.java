/*
 * Binds a card preview item to its overlay frame through dirty flags. setItem sets bit 1 and
 * invalidateAll sets bit 2, and each then requests a rebind. executeBindings takes the flags under
 * the lock and, if either bit is set, shows or hides the overlay.
 */
package app.drip.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagedriplib.R;

import app.drip.adapter.NoneDripItemViewState;

public final class CardPreviewBindingImpl extends CardPreviewBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Pending-change bits, guarded by synchronizing on this; starts at 0, so nothing is pending
    * until setItem or invalidateAll runs.
    */
   public long dirtyFlags;

   static {
      sViewsWithIds.put(R.id.containerItem, 2);
      sViewsWithIds.put(R.id.imageViewPreview, 3);
   }

   public CardPreviewBindingImpl(DataBindingComponent bindingComponent, View root, CardView cardView, FrameLayout containerFrame, FrameLayout overlayFrame, AppCompatImageView imageView) {
      super(bindingComponent, root, cardView, containerFrame, overlayFrame, imageView);
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         // Clearing while still holding the lock means a setItem arriving during the rest of this
         // pass sets its bit again for the next pass.
         this.dirtyFlags = 0L;
      }

      NoneDripItemViewState item = this.item;
      // Example: after setItem alone flags is 1, and after invalidateAll alone it is 2; both give
      // a nonzero mask, so the overlay is set.
      long changed = flags & 3L;
      int overlayVisibility = 0;
      // the overlay is hidden unless the item is selected
      if (changed != 0L && item != null) {
         // A null item keeps the default 0, which leaves the overlay visible.
         if (!item.isSelected()) {
            overlayVisibility = View.GONE;
         }
      }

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
   public final void setItem(NoneDripItemViewState item) {
      this.item = item;
      synchronized (this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyChange();
      this.requestRebind();
   }
}
