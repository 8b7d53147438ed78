/*
 * Declares the four views of a blur-option item card plus the blurModel slot. BlurItemBinding
 * implements setBlurModel by writing that slot and scheduling a rebind, and reads the slot back in
 * executeBindings.
 */
package app.imagefit.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import texture.selection.items.NoneTextureItemViewState;

public abstract class BlurItemBindingBase extends ViewDataBinding {

    public final CardView cardRoot;
    public final FrameLayout itemContainer, contentFrame;
    public final AppCompatImageView previewImage;

    public BlurItemBindingBase(
            DataBindingComponent dataComponent,
            View view,
            CardView cardRoot,
            FrameLayout itemContainer,
            FrameLayout contentFrame,
            AppCompatImageView previewImage) {
        super(view, 0, dataComponent);

        this.cardRoot = cardRoot;
        this.itemContainer = itemContainer;
        this.contentFrame = contentFrame;
        this.previewImage = previewImage;
    }

    public abstract void setBlurModel(@Nullable NoneTextureItemViewState blurModel);

    /**
     * Public and non-final, so assigning it directly sets no dirty bit and no rebind follows until
     * one is requested.
     */
    public NoneTextureItemViewState blurModel;
}
