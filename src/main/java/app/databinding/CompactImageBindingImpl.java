/*
 * Concrete compact image binding that shows the item container only while the view state is
 * selected. setViewModel() ORs bit 1 into dirtyFlags and invalidateAll() assigns bit 2.
 * executeBindings() takes and clears the flags under the lock, then sets itemContainer's
 * visibility if either bit was set. The lock guards only dirtyFlags; viewModel is written and read
 * outside it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.portraitlib.ViewIds;

import portraititem.NonePortraitItemViewState;

public final class CompactImageBindingImpl extends CompactImageBinding  {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views with these IDs go to binding slots 2 and 3.
    sViewsWithIds.put(ViewIds.containerItem, 2);
    sViewsWithIds.put(ViewIds.imageViewPreview, 3);
  }

  public long dirtyFlags;

  public CompactImageBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      CardView cardView, FrameLayout loadingContainer, FrameLayout itemContainer,
      AppCompatImageView previewImage) {
    super(bindingComponent, root, cardView, loadingContainer, itemContainer, previewImage);
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing in one locked step means a bit set while this pass runs stays for the
      // next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    NonePortraitItemViewState viewModel = this.viewModel;
    // Mask 0x3 covers both bits, so either setViewModel() or invalidateAll() triggers the update.
    long viewModelDirty = dirtyFlags & 0x3L;
    int itemContainerVisibility = View.VISIBLE;
    // A null view model keeps VISIBLE; for example, setViewModel(null) leaves flags at 1, so the
    // container is shown.
    if (viewModelDirty != 0L && viewModel != null && !viewModel.isSelected()) {
      itemContainerVisibility = View.GONE;
    }
    if (viewModelDirty != 0L) {
      this.itemContainer.setVisibility(itemContainerVisibility);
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
  public final void setViewModel(@Nullable NonePortraitItemViewState ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      dirtyFlags |= 1L;
    }
    notifyChange();
    // notifyChange() notifies listeners, then requestRebind() schedules the rebind.
    requestRebind();
  }
}
