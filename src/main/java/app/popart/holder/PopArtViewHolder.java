/*
 * Wraps a pop-art filter item's binding in a RecyclerView holder whose item view is the binding's
 * root. It stores onItemClick publicly and sets, once, a click listener on the root: an x_2 made
 * from this holder and 9. OriginMapping turns an Origin constant into a case number through its
 * ordinal.
 */
package app.popart.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.x_2;
import com.elvalia.popartlib.model.Origin;

import app.popart.binding.ItemBindingBase;

import filter2.FilterItemViewState;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Holds one pop-art filter item and reports clicks on the whole item view to onItemClick.
 */
public final class PopArtViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_FLAGS = 0;
    public final ItemBindingBase binding;
    public final Function2<Integer, FilterItemViewState, Unit> onItemClick;

    public PopArtViewHolder(ItemBindingBase binding, Function2<? super Integer, ? super FilterItemViewState, Unit> onItemClick) {
        super(binding.getRoot());
        View itemView = binding.getRoot();
        this.binding = binding;
        // The cast is unchecked; it holds because the listener only ever receives Integer and
        // FilterItemViewState arguments.
        this.onItemClick = (Function2<Integer, FilterItemViewState, Unit>) onItemClick;
        itemView.setOnClickListener(new x_2(this, 9));
    }

    /**
     * Maps Origin ordinals to case numbers, 1 for ASSET and 2 for REMOTE, with 0 for any other
     * constant.
     */
    public static final class OriginMapping {
        public static final int[] $SwitchMap$com$elvalia$popartlib$model$Origin;

        static {
            // The array is sized from Origin at class load, so every ordinal indexes it; slots not
            // assigned below stay 0.
            int[] ordinals = new int[Origin.values().length];
            // Each store sits in its own try so that a constant missing at run time, raising
            // NoSuchFieldError, leaves only its own slot at 0.
            try {
                ordinals[Origin.ASSET.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                ordinals[Origin.REMOTE.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            $SwitchMap$com$elvalia$popartlib$model$Origin = ordinals;
        }
    }
}
