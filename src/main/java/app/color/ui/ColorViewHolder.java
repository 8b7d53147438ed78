package app.color.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import app.sketch.SketchBackgroundItemViewState;

import app.sketch2.SketchAdjustBinding;

public final class ColorViewHolder extends RecyclerView.ViewHolder {
    public static final int defaultType = 0;

    public final Function1<Object, Object> listener;

    public final SketchAdjustBinding item;

    /**
     * The item view becomes the holder's root, and clicks on it go to the shared listener.
     */
    public ColorViewHolder(SketchAdjustBinding item, Function1<Object, Object> doubleExposureActionHandler) {
        super(item.getRoot());
        this.item = item;
        this.listener = doubleExposureActionHandler;
        // A click stores the row's index in the bound item, then hands the item to the listener
        // (as the colour rows do).
        item.getRoot().setOnClickListener(v -> {
            SketchBackgroundItemViewState state = item.adjustState;
            if (state != null) {
                state.selectedIndex = getBindingAdapterPosition();
                if (listener != null) {
                    listener.invoke(state);
                }
            }
        });
    }
}
