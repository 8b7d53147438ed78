/*
 * Holds one gallery widget view as a RecyclerView row and relays its three kinds of events to the
 * callbacks given by the creator: item taps, the storage-permission allow tap, and
 * StoragePermissionEvent actions. The constructor wires each widget listener once. bindState later
 * pushes a WidgetState.GalleryWidget into the same view, so a recycled holder gets new content but
 * keeps the same callbacks.
 */
package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent;

import com.elvalia.homepagelib.template.internal.ui.widgets.WidgetState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class GalleryViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final GalleryWidgetView galleryWidget;

    public final Function1<GalleryState.GalleryItem, Unit> onItemClickListener;
    public final Function1<Boolean, Unit> onPermissionAllowListener;
    public final Function1<StoragePermissionEvent, Unit> onActionListener;

    public GalleryViewHolder(GalleryWidgetView galleryWidgetView,
                             Function1<? super GalleryState.GalleryItem, Unit> onItemClick,
                             Function1<? super Boolean, Unit> onPermissionAllow,
                             Function1<? super StoragePermissionEvent, Unit> onActionClick) {
        super(galleryWidgetView);
        this.galleryWidget = galleryWidgetView;
        // The unchecked casts drop the wildcard so the fields can be typed plainly. Invoke still
        // only ever receives GalleryItem, Boolean or StoragePermissionEvent values, which a
        // callback on a supertype accepts.
        this.onItemClickListener = (Function1<GalleryState.GalleryItem, Unit>) onItemClick;
        this.onPermissionAllowListener = (Function1<Boolean, Unit>) onPermissionAllow;
        this.onActionListener = (Function1<StoragePermissionEvent, Unit>) onActionClick;

        // Each lambda adapts a stored callback to the widget's listener type. Each must return
        // Unit.INSTANCE, because a Kotlin Function1 returning Unit needs an explicit value when
        // written in Java.
        galleryWidget.setItemClickListener(it -> {
            onItemClickListener.invoke(it);
            return Unit.INSTANCE;
        });

        galleryWidget.setPermissionAllowClickListener(it -> {
            onPermissionAllowListener.invoke(it);
            return Unit.INSTANCE;
        });

        galleryWidget.setActionListener(it -> {
            onActionListener.invoke(it);
            return Unit.INSTANCE;
        });


    }

    /**
     * Shows the gallery widget's state (in no file: written from the widget adapter that calls
     * it).
     */
    public final void bindState(WidgetState.GalleryWidget widget) {
        // Only the shown content changes here; the listeners set in the constructor stay attached
        // across rebinds.
        galleryWidget.bindState(widget);
    }
}
