/*
 * Wraps a ThumbnailActionsBinding as a RecyclerView row and keeps a
 * StickerCollection.ItemClickListener for reacting to taps. The constructor hands the binding's
 * root to the base holder, stores both arguments, then attaches a click listener to the actions
 * layout, so the row is interactive as soon as it is built.
 */
package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ThumbnailActionsBinding;

import stickers.StickerCollection;

public final class CollectionNotDownloadedViewHolder extends RecyclerView.d0_2{
	public static final int NO_POSITION;

	public final ThumbnailActionsBinding item;
	public final StickerCollection.ItemClickListener callback;

	public CollectionNotDownloadedViewHolder(ThumbnailActionsBinding item,
											 StickerCollection.ItemClickListener callback){
		super(item.root);
		this.item = item;
		this.callback = callback;

		// The listener object gets this holder and the value 11, so each row's clicks are tied to
		// its own holder and callback.
		item.actionsLayout.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 11));
	}

	static{
		NO_POSITION = 0;
	}
}
