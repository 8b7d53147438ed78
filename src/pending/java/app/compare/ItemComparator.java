package app.compare;

import androidx.compose.ui.node.t_2;

import app.gallery.GalleryMedia;

import java.util.Comparator;

/**
 * Orders GalleryMedia newest first, because the arguments are passed to h in swapped order.
 */
public final class ItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Throws ClassCastException if either item is not a GalleryMedia.
        return t_2.h(((GalleryMedia) t2).getDateAdded(), ((GalleryMedia) t).getDateAdded());
    }
}
