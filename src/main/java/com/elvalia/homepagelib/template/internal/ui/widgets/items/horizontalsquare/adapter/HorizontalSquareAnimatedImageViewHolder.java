/*
 * RecyclerView holder for an animated image inside a horizontal square list. The constructor
 * connects the view's item taps to the given callback once. bindItem then sets each AnimatedImage
 * item on the view, so a reused holder shows new content with the same click handling.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState;

public final class HorizontalSquareAnimatedImageViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalSquareWidgetAnimatedImageView animatedImageView;
    /**
     * textStyle holds the callback that receives tapped items; it is invoked only from the
     * listener set in the constructor.
     */
    public final Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> textStyle;

    public HorizontalSquareAnimatedImageViewHolder(HorizontalSquareWidgetAnimatedImageView animatedImageView, Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> textStyle) {
        super(animatedImageView);
        this.animatedImageView = animatedImageView;
        this.textStyle = textStyle;

        animatedImageView.setItemClickListener(it -> {
            textStyle .invoke(it);
            return Unit.INSTANCE;
        });
    }

    /** Shows the item (in no file: written from the adapter that binds it). */
    public final void bindItem(HorizontalSquareState.HorizontalSquareItem.AnimatedImage item) {
        // Only the shown item changes here; the click wiring from the constructor stays in place.
        animatedImageView.setItem(item);
    }
}
