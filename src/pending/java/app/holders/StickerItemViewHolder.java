/*
 * Wraps a SingleIconBinding as a RecyclerView row for one sticker and keeps the item click
 * callback. The constructor gives the root view to the base holder, stores both arguments and
 * registers a click listener on that same root view.
 */
package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.SingleIconBinding;

import stickers.StickerCollection;

public final class StickerItemViewHolder extends RecyclerView.d0_2{
	public static final int NO_POSITION;

	public final SingleIconBinding item;
	public final StickerCollection.ItemClickListener callback;

	public StickerItemViewHolder(SingleIconBinding item,
									StickerCollection.ItemClickListener callback){
		super(item.root);
		this.item = item;
		this.callback = callback;

		// The listener object gets this holder and the value 9, so a tap anywhere on the row goes
		// through this holder.
		item.root.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 9));
	}

	static{
		NO_POSITION = 0;
	}
}
