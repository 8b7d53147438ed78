/*
 * Wraps a ViewBindingBase as a RecyclerView row, giving its root view to the base ViewHolder and
 * keeping the binding for binding data.
 */
package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ViewBindingBase;

public final class CollectionFetchingViewHolder extends RecyclerView.ViewHolder{
	public static final int NO_POSITION;

	public final ViewBindingBase item;

	public CollectionFetchingViewHolder(ViewBindingBase item){
		super(item.getRoot());
		this.item = item;
	}

	static{
		NO_POSITION = 0;
	}
}
