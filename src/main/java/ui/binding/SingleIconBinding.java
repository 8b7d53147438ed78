/*
 * Abstract data binding with one image icon bound to a StickerCollectionItemViewState. The
 * concrete subclass implements setItem, and the public item field starts null because nothing here
 * assigns it.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.sticker.collection.StickerCollectionItemViewState;

public abstract class SingleIconBinding extends ViewDataBinding {

    public final AppCompatImageView icon;
    public StickerCollectionItemViewState item;

    public SingleIconBinding(DataBindingComponent component, View root, AppCompatImageView icon) {
        super(root, 0, component);
        this.icon = icon;
    }

    public abstract void setItem(StickerCollectionItemViewState item);

}
