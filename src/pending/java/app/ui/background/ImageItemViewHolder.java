/*
 * Holds one swatch item of a background list, keeping its binding and click callback. Taps on the
 * item's root view go to an ItemClickHandler built with this holder and code 1.
 */
package app.ui.background;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.BackgroundItem;
import app.gradient.ItemClickHandler;

import app.drip.binding.SwatchItemBinding;

import lang.Unit;

import callback.ItemClickListener;

public final class ImageItemViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    public final SwatchItemBinding itemBinding;
    public final ItemClickListener<Integer, BackgroundItem, Unit> onItemClick;

    public ImageItemViewHolder(final SwatchItemBinding itemBinding, final ItemClickListener<? super Integer, ? super BackgroundItem, Unit> onItemClick) {
        super(itemBinding.getRoot());
        View itemView = itemBinding.getRoot();
        this.itemBinding = itemBinding;
        // Stored with exact type arguments; a listener declared for supertypes of Integer and
        // BackgroundItem also accepts those types.
        this.onItemClick = (ItemClickListener<Integer, BackgroundItem, Unit>) onItemClick;
        itemView.setOnClickListener(new ItemClickHandler(this, 1));
    }
}
