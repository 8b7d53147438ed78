/*
 * Holds one selection item of a background list, keeping its binding and click callback. Taps on
 * the item's root view go to a ViewClickListener built with this holder and code 1.
 */
package app.ui.background;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import model.BackgroundItem;
import app.drip.binding.SelectionBinding;

import com.elvalia.texteditorlib.ui.fragment.ViewClickListener;

import lang.Unit;

import callback.ItemClickListener;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;
    public final SelectionBinding itemBinding;
    public final ItemClickListener<Integer, BackgroundItem, Unit> onItemClick;
    public ImageViewHolder(final SelectionBinding itemBinding, final ItemClickListener<? super Integer, ? super BackgroundItem, Unit> onItemClick) {
        super(itemBinding.getRoot());
        View itemView = itemBinding.getRoot();
        this.itemBinding = itemBinding;
        // Stored with exact type arguments; a listener declared for supertypes of Integer and
        // BackgroundItem also accepts those types.
        this.onItemClick = (ItemClickListener<Integer, BackgroundItem, Unit>) onItemClick;
        itemView.setOnClickListener(new ViewClickListener(this, 1));
    }
}
