/*
 * Binds a blur-option item so that its content frame is shown only while the item's state reports
 * it selected. setBlurModel stores the state, sets bit 1 of dirtyFlags and requests a rebind,
 * while invalidateAll sets the word to 2. executeBindings takes and clears the flags under the
 * lock, then applies the visibility if either bit is set.
 */
package app.imagefit.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefitlib.ViewIds;
import texture.selection.items.NoneTextureItemViewState;

public final class BlurItemBinding extends BlurItemBindingBase {

    /**
     * Maps two layout ids to binding indices 2 and 3, filled once when the class loads.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.containerItem, 2);
        viewIds.put(ViewIds.imageViewPreview, 3);
    }

    public long dirtyFlags;

    public BlurItemBinding(@NonNull DataBindingComponent dataComponent, View view, CardView cardRoot, FrameLayout itemContainer, FrameLayout contentFrame, AppCompatImageView previewImage) {
        super(dataComponent, view, cardRoot, itemContainer, contentFrame, previewImage);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        NoneTextureItemViewState blurModel = this.blurModel;

        // Stays 0 when the model is null, and 0 equals View.VISIBLE, so a null model leaves the
        // frame visible.
        int contentFrameViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 3) != 0) {

            if (blurModel != null) {
                // read blurModel.isSelected() ? android.view.View.VISIBLE : android.view.View.GONE
                contentFrameViewVISIBLEViewGONE = (blurModel.isSelected() ? (android.view.View.VISIBLE) : android.view.View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {

            this.contentFrame.setVisibility(contentFrameViewVISIBLEViewGONE);
        }
    }

    // dirty flag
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
    public final void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: any pending bit 1 is replaced, but the mask 3 in executeBindings
            // still fires for the value 2.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setBlurModel(NoneTextureItemViewState blurModel) {
        this.blurModel = blurModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

}
