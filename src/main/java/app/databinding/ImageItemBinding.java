/*
 * Binds an image portrait item state to a card layout. It controls whether the item container
 * shows, a percent overlay with a progress bar and text during loading, and the preview's
 * visibility and tint, all taken from the load result and view size. The private constructor
 * resolves views into eight binding slots with mapBindings(), clears their tags and calls
 * invalidateAll(), so the first pass binds everything. setViewModel() ORs in bit 1 and
 * invalidateAll() assigns bit 2; executeBindings() takes and clears the flags under the lock and
 * rewrites every view when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.compose.foundation.lazy.layout.x0_2;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.ViewIds;

import androidx.databinding.adapters.TextViewBindingAdapter;
import json.ProgressBinder;
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult;
import portraititem.ImagePortraitItemViewState;

public final class ImageItemBinding extends ImageBindingBase {
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views with these IDs go to slots 6 and 7, which the constructor passes on as
    // loadingContainer and previewImage.
    sViewsWithIds.put(ViewIds.containerItem, 6);
    sViewsWithIds.put(ViewIds.imageViewPreview, 7);
  }
  @NonNull
  public final AppCompatImageView imagePreview;
  @NonNull
  public final RelativeLayout percentLayout;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final AppCompatTextView percentText;

  /**
   * Starts with all bits set so the first executeBindings() binds everything.
   */
  public long dirtyFlags = -1L;

  public ImageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Allocates 8 slots, for the indexes 0 to 7 read by the constructor.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ImageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (CardView) bindings[0]
            , (FrameLayout) bindings[6]
            , (FrameLayout) bindings[5]
            , (AppCompatImageView) bindings[7]
    );
    // Clearing a tag removes the marker mapBindings() used to find that view.
    this.cardView.setTag(null);
    this.itemContainer.setTag(null);
    this.imagePreview = (AppCompatImageView) bindings[1];
    this.imagePreview.setTag(null);
    this.percentLayout = (RelativeLayout) bindings[2];
    this.percentLayout.setTag(null);
    this.progressBar = (ProgressBar) bindings[3];
    this.progressBar.setTag(null);
    this.percentText = (AppCompatTextView) bindings[4];
    this.percentText.setTag(null);
    // Stores this binding on the root so it can later be looked up from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // The same lock is used in setViewModel(), so a bit set during this pass is not lost and
      // survives to the next one.
      this.dirtyFlags = 0;
    }
    ImagePortraitItemViewState viewModel = this.viewModel;
    long viewModelDirty = dirtyFlags & 0x3L;
    int itemContainerVisibility = View.VISIBLE;
    String progressText = null;
    Integer progress = null;
    int percentLayoutVisibility;
    int loadingColor;
    int failureVisibility;
    int progressbarColor;

    // When the flags are dirty but viewModel is null, the defaults in else apply:
    // setViewModel(null) leaves flags at 1, so the container, preview and overlay become VISIBLE,
    // both colors are 0 and the text is null.
    if (viewModelDirty != 0 && viewModel != null) {
        PortraitLoadResult loadResult = viewModel.getPortraitLoadResult();
        // The percent overlay shows only while a selected or combined result is still processing.
        percentLayoutVisibility = !(loadResult instanceof PortraitLoadResult.CombinedResult) && !viewModel.isSelected()
                || loadResult == null || !loadResult.isInProgress() ? View.GONE : View.VISIBLE;
        if (loadResult != null) {
            // Progress is truncated to an int: 42.7 gives 42, and the text becomes "%42".
            progress = (int) loadResult.getProgress();
        }
        progressText = "%" + progress;
        // One icon tint feeds both the preview tint and the progress bar color below.
        loadingColor = viewModel.getViewSize().getIconTint();
        // The preview shows only for a failed load; a null or non-failed result hides it.
        failureVisibility = loadResult != null && loadResult.isFailed() ? View.VISIBLE : View.GONE;
        // Takes the size's failed icon resource and passes it to the preview image, not to the
        // progress bar.
        progressbarColor = viewModel.getViewSize().getFailedIconRes();
        if (!viewModel.isSelected()) {
            itemContainerVisibility = View.GONE;
        }
    } else {
        percentLayoutVisibility = View.VISIBLE;
        loadingColor = 0;
        failureVisibility = View.VISIBLE;
        progressbarColor = 0;
    }
    // With flags 0 this pass leaves every view as it was.
    if (viewModelDirty != 0) {
        this.itemContainer.setVisibility(itemContainerVisibility);
        this.imagePreview.setVisibility(failureVisibility);
        x0_2.i(this.imagePreview, loadingColor);
        x0_2.j(this.imagePreview, progressbarColor);
        this.percentLayout.setVisibility(percentLayoutVisibility);
        ProgressBinder.setProgressColor(this.progressBar, loadingColor);
        TextViewBindingAdapter.setText(this.percentText, progressText);
    }
}
@Override
public final void invalidateAll() {
    synchronized(this) {
        // Assigning drops a pending bit 1, which does no harm because either bit triggers the same
        // full rewrite.
        this.dirtyFlags = 0x2L;
    }
    requestRebind();
}

@Override
public final boolean hasPendingBindings() {
    synchronized(this) {
        if (this.dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
public final void setViewModel(@Nullable ImagePortraitItemViewState ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // OR-ing keeps other pending bits until executeBindings() clears them.
        this.dirtyFlags |= 0x1L;
    }
    notifyChange();
    // notifyChange() notifies property listeners, then requestRebind() schedules the rebind.
    requestRebind();
}
}
