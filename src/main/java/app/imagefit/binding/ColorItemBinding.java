/*
 * Binds one palette color item: the preview view gets a solid ColorDrawable parsed from the
 * model's hex string, and the border view is shown only while the item is selected. setColorModel
 * stores the state and requests a rebind. executeBindings snapshots and clears dirtyFlags under
 * the lock, builds both values from the current model, then applies them.
 */
package app.imagefit.binding;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import app.color.palette.ColorListItemViewState;

/**
 * Bit 1 of dirtyFlags means colorModel changed; bit 2 means a full rebind requested by invalidateAll().
 */
public final class ColorItemBinding extends ColorItemBindingBase {

    public long dirtyFlags;

    public ColorItemBinding(@NonNull DataBindingComponent dataComponent, View view, View colorPreview, View colorBorder) {
        super(dataComponent, view, colorPreview, colorBorder);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once after the flags are taken, so a model set later in this pass raises a new flag
        // and gets its own rebind.
        ColorListItemViewState colorModel = this.colorModel;

        int visibilityColorBorder = 0;
        ColorDrawable colorModelColorPreviewColorDrawable = null;

        if ((dirtyFlags & 3) != 0) {

            // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which
            // aborts the pass before any view is touched.
            if (colorModel != null) {
                // read colorModel.isSelected() ? android.view.View.VISIBLE : android.view.View.GONE
                visibilityColorBorder = colorModel.isSelected() ? android.view.View.VISIBLE : android.view.View.GONE;
                // read new ColorDrawable(Color.parseColor(colorModel.getColorModel().getColorHex()))
                colorModelColorPreviewColorDrawable = new ColorDrawable(Color.parseColor(colorModel.getColorModel().getColorHex()));
            }
        }
        // batch finished
        if ((dirtyFlags & 3) != 0) {

            // With a null model this clears the preview background, and because the border
            // visibility stays 0 (View.VISIBLE) it also shows the border.
            this.colorPreview.setBackground(colorModelColorPreviewColorDrawable);
            this.colorBorder.setVisibility(visibilityColorBorder);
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
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void setColorModel(ColorListItemViewState colorModel) {
        this.colorModel = colorModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyChange();
        requestRebind();
    }

}
