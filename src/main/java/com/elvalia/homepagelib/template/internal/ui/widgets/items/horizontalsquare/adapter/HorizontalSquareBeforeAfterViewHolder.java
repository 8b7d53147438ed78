/*
 * RecyclerView holder for a before/after image inside a horizontal square list. At construction it
 * routes the view's item taps to the supplied callback. bindItem hands each BeforeAfterImage item
 * to the view, so rebinding changes the content but never the callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState;

public final class HorizontalSquareBeforeAfterViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    /**
     * textStyle is the callback fed by the view's item-click listener set up below.
     */
    public final Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> textStyle;
    public final HorizontalSquareWidgetBeforeAfterImageView beforeAfterImageView;

    public HorizontalSquareBeforeAfterViewHolder(HorizontalSquareWidgetBeforeAfterImageView widgetView, Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> textStyle) {
        super(widgetView);
        this.beforeAfterImageView = widgetView;
        this.textStyle = textStyle;

        beforeAfterImageView.setItemClickListener(it -> {
            textStyle.invoke(it);
            return Unit.INSTANCE;
        });
    }

    /** Shows the item (in no file: written from the adapter that binds it). */
    public final void bindItem(HorizontalSquareState.HorizontalSquareItem.BeforeAfterImage item) {
        // Rebinding only swaps the item; the listener registered at construction keeps forwarding
        // taps.
        beforeAfterImageView.setBeforeAfterItem(item);
    }
}
