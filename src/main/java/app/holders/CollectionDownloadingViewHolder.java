/*
 * Wraps an ActionIconsBinding as a RecyclerView row, handing its root view to the base ViewHolder
 * and keeping the binding for later updates.
 */
package app.holders;

import androidx.recyclerview.widget.RecyclerView;

import ui.binding.ActionIconsBinding;

public final class CollectionDownloadingViewHolder extends RecyclerView.ViewHolder{
	public static final int NO_POSITION;

	public final ActionIconsBinding item;

	public CollectionDownloadingViewHolder(ActionIconsBinding item){
		super(item.getRoot());
		this.item = item;
	}

	static{
		NO_POSITION = 0;
	}
}
