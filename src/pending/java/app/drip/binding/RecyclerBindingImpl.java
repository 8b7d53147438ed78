/*
 * Keeps the drip layer config passed to setItem and tracks only whether a rebind is pending.
 * invalidateAll sets that flag and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package app.drip.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.drip2.DripLayerConfig;
import com.elvalia.imagedriplib.R;

/**
 * Binding whose update only clears the flags; the item is stored but never drawn.
 */
public final class RecyclerBindingImpl extends RecyclerBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Starts at zero, so only invalidateAll makes hasPendingBindings return true.
    */
   public long dirtyFlags;

   static {
      // The drip recycler sits at binding index 1.
      sViewsWithIds.put(R.id.dripdRecyclerView, 1);
   }

   public RecyclerBindingImpl(DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
      super(bindingComponent, root, recyclerView);
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         this.dirtyFlags = 0L;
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
         // Any nonzero value counts as pending, and executeBindings resets it to zero.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   public final void setItem(DripLayerConfig item) {
      // No flag is set and no rebind is requested, so a new item leaves hasPendingBindings
      // unchanged.
      this.item = item;
   }
}
