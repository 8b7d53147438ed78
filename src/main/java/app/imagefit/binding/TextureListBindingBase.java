/*
 * Holds final references to a texture list panel's cancel and apply images and its RecyclerView.
 * They are assigned once in the constructor after the root view and binding component are passed
 * to ViewDataBinding.
 */
package app.imagefit.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class TextureListBindingBase extends ViewDataBinding {

    public final AppCompatImageView cancelImage, applyImage;
    public final RecyclerView itemList;

    public TextureListBindingBase(DataBindingComponent dataComponent, View view, AppCompatImageView cancelImage, AppCompatImageView applyImage, RecyclerView itemList) {
        super(view, 0, dataComponent);

        this.cancelImage = cancelImage;
        this.applyImage = applyImage;
        this.itemList = itemList;
    }


}
