/*
 * Holds a done image and a colour-selection recycler, which are passed to the superclass at
 * construction, and has no variables to bind. invalidateAll marks the binding as pending and
 * requests a rebind, and executeBindings only clears that mark.
 */
package app.drip.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagedriplib.R;

/**
 * Binding with no bound variables; its update only clears the flags.
 */
public final class RecyclerCardBindingImpl extends RecyclerCardBinding {
   public static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Zero until invalidateAll runs, so hasPendingBindings returns false for a new instance.
    */
   public long dirtyFlags;

   static {
      // Indexes 1 and 2 hold the done image and the colour recycler.
      sViewsWithIds.put(R.id.imgDone, 1);
      sViewsWithIds.put(R.id.recyclerViewColorSelection, 2);
   }

   /**
    * The root comes before the image view here, the same order the superclass constructor receives
    * them in.
    */
   public RecyclerCardBindingImpl(View root, AppCompatImageView imageView, DataBindingComponent bindingComponent, RecyclerView recyclerView) {
      super(root, imageView, bindingComponent, recyclerView);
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
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
