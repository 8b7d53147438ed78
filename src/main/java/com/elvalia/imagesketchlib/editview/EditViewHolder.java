/*
 * RecyclerView holder that keeps an item's color binding and an action handler. Its constructor
 * attaches one click listener to the whole item view, built from this holder and the value 2, so
 * taps anywhere on the item reach it.
 */
package com.elvalia.imagesketchlib.editview;

import androidx.recyclerview.widget.RecyclerView;

import app.sketch2.SketchColorItemBinding;

import kotlin.jvm.functions.Function1;
import com.elvalia.imagefxlib.ImageFxClickListener;

public final class EditViewHolder extends RecyclerView.ViewHolder {
    public static final int STABILITY = 0;

    public final SketchColorItemBinding binding;

    public final Function1<Object, Object> actionHandler;

    public EditViewHolder(SketchColorItemBinding sketchColorItemBinding, Function1<Object, Object> doubleExposureActionHandler) {
        super(sketchColorItemBinding.getRoot());
        this.binding = sketchColorItemBinding;
        this.actionHandler = doubleExposureActionHandler;
        this.itemView.setOnClickListener(new ImageFxClickListener(this, 2));
    }
}
