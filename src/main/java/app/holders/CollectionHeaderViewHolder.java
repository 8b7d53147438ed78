/*
 * Wraps an ItemDividerBinding as a RecyclerView row, passing its root view to the base ViewHolder
 * and keeping the binding for later updates.
 */
package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ItemDividerBinding;

public final class CollectionHeaderViewHolder extends RecyclerView.ViewHolder{
	public static final int NO_POSITION;

	public final ItemDividerBinding item;

	public CollectionHeaderViewHolder(ItemDividerBinding item){
		super(item.getRoot());
		this.item = item;
	}

	static{
		NO_POSITION = 0;
	}
}
