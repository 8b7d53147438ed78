/*
 * Holds a DripSelectionItemBinding for one list row together with a click callback that takes an
 * Integer and a DripItem. The constructor sets a click listener on the binding's root view, built
 * from this holder and the value 10.
 */
package ui.drip;

import androidx.recyclerview.widget.RecyclerView;

import app.drip.binding.DripSelectionItemBinding;

import drip.model.DripItem;

import hy.q_2;

import vy.p_2;

public final class RemoteItemViewHolder extends RecyclerView.ViewHolder {
    public final DripSelectionItemBinding binding;
    public static final int defaultType = 0;
    public final p_2<Integer, DripItem, q_2> onItemClick;

    public RemoteItemViewHolder(DripSelectionItemBinding dripSelectionItemBinding, p_2<? super Integer, ? super DripItem, q_2> itemClickListener) {
        super(dripSelectionItemBinding.getRoot());
        this.binding = dripSelectionItemBinding;
        // The cast drops the wildcards so the field can carry exact Integer and DripItem types; it
        // compiles as an unchecked cast.
        this.onItemClick = (p_2<Integer, DripItem, q_2>) itemClickListener;
        dripSelectionItemBinding.getRoot().setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 10));
    }
}
