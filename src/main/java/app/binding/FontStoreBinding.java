/*
 * Concrete binding for the font store layout that has nothing to push into its views:
 * invalidateAll sets a dirty bit and requests a rebind, and executeBindings only clears the flags.
 * The flag still matters because hasPendingBindings reports true until that clear happens.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.texteditorlib.R;

public final class FontStoreBinding extends FontStoreBaseBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The icon and list ids map to slots 1 and 2.
    sViewsWithIds.put(R.id.imageViewStoreFont, 1);
    sViewsWithIds.put(R.id.recyclerViewFonts, 2);
  }

  public long mDirtyFlags;

  public FontStoreBinding(View root, AppCompatImageView fontStoreIcon,
      DataBindingComponent bindingComponent, RecyclerView fontsList) {
    super(root, fontStoreIcon, bindingComponent, fontsList);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
