/*
 * RecyclerView holder for a before/after image item in a horizontal list. At construction it
 * registers a listener on the view that passes each tapped HorizontalState.Item to the given
 * callback.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter;

import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HorizontalBeforeAfterViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final HorizontalWidgetBeforeAfterImageView beforeAfterImageView;
    public final Function1<? super HorizontalState.Item, Unit> listener;

    public HorizontalBeforeAfterViewHolder(HorizontalWidgetBeforeAfterImageView widgetView, Function1<? super HorizontalState.Item, Unit> listener) {
        super(widgetView);
        this.beforeAfterImageView = widgetView;
        this.listener = listener;

        // Registered once per holder, so reuse for another item keeps the same callback; the
        // lambda returns Unit.INSTANCE as the Kotlin type requires.
        beforeAfterImageView.setItemClickListener(it -> {
            listener.invoke(it);
            return Unit.INSTANCE;
        });
    }

}
