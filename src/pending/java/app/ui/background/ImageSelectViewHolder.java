/*
 * Holds one color swatch item of a background list, keeping its binding and click callback. Taps
 * on the item's root view go to an ItemTapHandler built with this holder and code 2.
 */
package app.ui.background;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.BackgroundItem;
import app.drip.binding.ColorSwatchBinding;
import app.gradient.ItemTapHandler;

import lang.Unit;

import callback.ItemClickListener;

public final class ImageSelectViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    public final ColorSwatchBinding itemBinding;
    public final ItemClickListener<Integer, BackgroundItem, Unit> onItemClick;
    public ImageSelectViewHolder(final ColorSwatchBinding itemBinding, final ItemClickListener<? super Integer, ? super BackgroundItem, Unit> onItemClick) {
        super(itemBinding.getRoot());
        View itemView = itemBinding.getRoot();
        this.itemBinding = itemBinding;
        // Stored with exact type arguments; a listener declared for supertypes of Integer and
        // BackgroundItem also accepts those types.
        this.onItemClick = (ItemClickListener<Integer, BackgroundItem, Unit>) onItemClick;
        itemView.setOnClickListener(new ItemTapHandler(this, 2));
    }
}
