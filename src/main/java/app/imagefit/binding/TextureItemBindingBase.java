/*
 * Declares the texture tile's preview frame, overlay frame and icon view, which TextureItemBinding
 * fills from mapped slots 8, 5 and 9. It also holds the textureModel slot that setTextureModel
 * writes and executeBindings reads.
 */
package app.imagefit.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import texture.selection.items.ImageTextureItemViewState;

public abstract class TextureItemBindingBase extends ViewDataBinding {

    public final FrameLayout previewFrame, overlayFrame;
    public final AppCompatImageView iconView;

    public TextureItemBindingBase(
            DataBindingComponent dataComponent,
            View view,
            FrameLayout previewFrame,
            FrameLayout overlayFrame,
            AppCompatImageView iconView) {
        super(view, 0, dataComponent);

        this.previewFrame = previewFrame;
        this.overlayFrame = overlayFrame;
        this.iconView = iconView;
    }

    public abstract void setTextureModel(@Nullable ImageTextureItemViewState textureModel);

    /**
     * Public and mutable; a direct write sets no dirty bit and schedules no rebind.
     */
    public ImageTextureItemViewState textureModel;
}
