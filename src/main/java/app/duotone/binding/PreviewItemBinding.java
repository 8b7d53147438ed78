/*
 * Binds one preview list item to an ItemViewState. setPreviewItem stores the item and flags it,
 * and executeBindings turns its selection and load result into the visibility of the separator,
 * container, preview image and progress bar. A full invalidation also tints the progress bar
 * white.
 */
package app.duotone.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import json.ProgressBinder;
import duotonelist.ItemViewState;
import duotoneres.Colors;
import duotoneres.Ids;
import hdr.filter.HdrFilterItem;

public final class PreviewItemBinding extends PreviewBindingBase {

    /**
     * Maps three id-based views to slots 5 to 7; it is filled by the static block at the end of
     * the class, which runs at class initialisation, before any constructor.
     */
    public static final SparseIntArray PREVIEW_VIEW_IDS = new SparseIntArray();

    /**
     * Bit 0x1 means the preview item changed and 0x2 a full rebind; the all-ones starting value is
     * replaced by the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public final FrameLayout containerLayout;
    public final AppCompatImageView previewImageView;
    public final ProgressBar progressBar;

    public PreviewItemBinding(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 8, null, PREVIEW_VIEW_IDS));
    }

    private PreviewItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] objArrays) {
        // rootLayout is slot 6 and previewImage is slot 7, while this class's own containerLayout
        // and previewImageView are slots 1 and 2, which are separate views.
        super(_bindingComponent, _root, (FrameLayout) objArrays[6], (View) objArrays[4], (AppCompatImageView) objArrays[7]);
        // Only type-checked here and not bound
        CardView cardViewRoot = (CardView) objArrays[5];
        this.separator.setTag(null);
        ((RelativeLayout) objArrays[0]).setTag(null);
        this.containerLayout = (FrameLayout) objArrays[1];
        this.containerLayout.setTag(null);
        this.previewImageView = (AppCompatImageView) objArrays[2];
        this.previewImageView.setTag(null);
        this.progressBar = (ProgressBar) objArrays[3];
        this.progressBar.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending 0x1, but 0x2 lies inside the 0x3 mask, so the
            // visibilities are still refreshed.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void setPreviewItem(ItemViewState previewItem) {
        this.mPreviewItem = previewItem;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyChange();
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemViewState previewItem = this.mPreviewItem;
        long changed = dirtyFlags & 3L;
        int selectedVisibility = View.VISIBLE;
        int progressVisibility;
        int previewImageVisibility;
        // With no item, the else branch leaves all four views VISIBLE.
        if (changed != 0L && previewItem != null) {
            HdrFilterItem loadResult = previewItem.getItemLoadResult();
            // The progress bar shows only for a load result that reports an error; a null result
            // or a non-error result hides it.
            progressVisibility = loadResult == null || !loadResult.isError() ? View.GONE : View.VISIBLE;
            // Example: a selected item with a non-error result shows the separator, container and
            // preview image and hides the progress bar; a selected item whose result is an error
            // hides the image and shows the progress bar.
            if (previewItem.isSelected()) {
                HdrFilterItem selectedLoadResult = previewItem.getItemLoadResult();
                if (selectedLoadResult == null || !selectedLoadResult.isError()) {
                    previewImageVisibility = View.VISIBLE;
                } else {
                    previewImageVisibility = View.GONE;
                }
            } else {
                previewImageVisibility = View.GONE;
            }
            // An unselected item hides the separator, container and preview image, while its
            // progress bar still follows the error rule above.
            if (!previewItem.isSelected()) {
                selectedVisibility = View.GONE;
            }
        } else {
            progressVisibility = View.VISIBLE;
            previewImageVisibility = View.VISIBLE;
        }

        if (changed != 0L) {
            this.separator.setVisibility(selectedVisibility);
            this.containerLayout.setVisibility(selectedVisibility);
            this.previewImageView.setVisibility(previewImageVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
        // Only invalidateAll sets 0x2, so the tint is applied on full rebinds and not on each
        // setPreviewItem.
        if ((dirtyFlags & 0x2L) != 0) {
            ProgressBinder.setProgressColor(this.progressBar, ViewDataBinding.getColorFromResource(this.progressBar, Colors.colorWhite));
        }
    }

    static {
        PREVIEW_VIEW_IDS.put(Ids.cardViewRoot, 5);
        PREVIEW_VIEW_IDS.put(Ids.containerItem, 6);
        PREVIEW_VIEW_IDS.put(Ids.imageViewPreview, 7);
    }
}
