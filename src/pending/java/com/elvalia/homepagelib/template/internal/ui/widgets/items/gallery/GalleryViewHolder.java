package com.elvalia.homepagelib.template.internal.ui.widgets.items.gallery;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent;

import types.Unit;

import functions.UnaryCallback;

/**
 * Holds a gallery widget and routes its item, permission and action events to the three callbacks
 * given at construction.
 */
public final class GalleryViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final GalleryWidgetView galleryWidget;

    public final UnaryCallback<GalleryState.GalleryItem, Unit> onItemClickListener;
    public final UnaryCallback<Boolean, Unit> onPermissionAllowListener;
    public final UnaryCallback<StoragePermissionEvent, Unit> onActionListener;

    public GalleryViewHolder(GalleryWidgetView galleryWidgetView,
                             UnaryCallback<? super GalleryState.GalleryItem, Unit> onItemClick,
                             UnaryCallback<? super Boolean, Unit> onPermissionAllow,
                             UnaryCallback<? super StoragePermissionEvent, Unit> onActionClick) {
        super(galleryWidgetView);
        this.galleryWidget = galleryWidgetView;
        // The wildcard callbacks accept any supertype, so narrowing them to the exact item types
        // is safe for calls made here.
        this.onItemClickListener = (UnaryCallback<GalleryState.GalleryItem, Unit>) onItemClick;
        this.onPermissionAllowListener = (UnaryCallback<Boolean, Unit>) onPermissionAllow;
        this.onActionListener = (UnaryCallback<StoragePermissionEvent, Unit>) onActionClick;

        // The listeners are attached once per holder, so a holder rebound to new data keeps
        // sending events to the same callbacks.
        galleryWidget.setItemClickListener(it -> {
            onItemClickListener.invoke(it);
            return Unit.INSTANCE;
        });

        // The permission flag from the widget is passed on unchanged.
        galleryWidget.setPermissionAllowClickListener(it -> {
            onPermissionAllowListener.invoke(it);
            return Unit.INSTANCE;
        });

        galleryWidget.setActionListener(it -> {
            onActionListener.invoke(it);
            return Unit.INSTANCE;
        });


    }

}
