/*
 * RecyclerView holder for a static image inside a horizontal square list. The constructor wires
 * the view's item taps to the given callback once. bindItem then passes each StaticImage item to
 * the view, so a reused holder keeps its click handling while showing new content.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState;

public final class HorizontalSquareStaticViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalSquareWidgetStaticImageView staticImageView;
    /**
     * textStyle stores the callback that the click listener below invokes with each tapped item.
     */
    public final Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> textStyle;

    public HorizontalSquareStaticViewHolder(HorizontalSquareWidgetStaticImageView widgetView, Function1<? super HorizontalSquareState.HorizontalSquareItem, Unit> textStyle) {
        super(widgetView);
        this.staticImageView = widgetView;
        this.textStyle = textStyle;

        staticImageView.setItemClickListener(it -> {
            textStyle.invoke(it);
            return Unit.INSTANCE;
        });
    }

    /** Shows the item (in no file: written from the adapter that binds it). */
    public final void bindItem(HorizontalSquareState.HorizontalSquareItem.StaticImage item) {
        // Only the bound item changes on reuse; the constructor's listener is not re-registered.
        staticImageView.bindItem(item);
    }
}
