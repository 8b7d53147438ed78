/*
 * Abstract data-binding class for an item card. It keeps the card, frame layout, divider and
 * preview image views, plus one bound item state that subclasses set through setItem.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import poster.ImageItemViewState;

public abstract class ItemCardBindingBase extends androidx.databinding.ViewDataBinding {

    public final CardView cardView;

    public final AppCompatImageView previewImageView;

    public final View dividerView;

    /**
     * Null until setItem runs; ItemCardBindingImpl treats a null item as leaving every view
     * visible with no progress text.
     */
    public ImageItemViewState mItem;

    public final FrameLayout frameLayout;
    public ItemCardBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View view, CardView cardView, FrameLayout frameLayout, View dividerView, AppCompatImageView previewImageView) {

        super(view, 0, bindingComponent);
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.dividerView = dividerView;
        this.previewImageView = previewImageView;
    }

    public abstract void setItem(ImageItemViewState imageItemViewState);
}
