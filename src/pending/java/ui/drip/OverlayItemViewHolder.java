/*
 * Holds a DripOverlayItemBinding for one list row together with a click callback that takes an
 * Integer and a DripItem. The constructor sets a click listener on the binding's root view, built
 * from this holder and the value 12.
 */
package ui.drip;

import androidx.recyclerview.widget.RecyclerView;

import app.drip.binding.DripOverlayItemBinding;

import drip.model.DripItem;

import hy.q_2;

import vy.p_2;

public final class OverlayItemViewHolder extends RecyclerView.ViewHolder {
    public final DripOverlayItemBinding binding;
    public static final int defaultType = 0;
    public final p_2<Integer, DripItem, q_2> onItemClick;

    public OverlayItemViewHolder(DripOverlayItemBinding dripOverlayItemBinding, p_2<? super Integer, ? super DripItem, q_2> itemClickListener) {
        super(dripOverlayItemBinding.getRoot());
        this.binding = dripOverlayItemBinding;
        // The cast drops the wildcards so the field can carry exact Integer and DripItem types; it
        // compiles as an unchecked cast.
        this.onItemClick = (p_2<Integer, DripItem, q_2>) itemClickListener;
        dripOverlayItemBinding.getRoot().setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 12));
    }
}
