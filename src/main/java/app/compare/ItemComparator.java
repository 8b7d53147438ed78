package app.compare;


import app.gallery.GalleryMedia;

import java.util.Comparator;

/**
 * Orders GalleryMedia newest first, because the arguments are passed to compareValues in swapped order.
 */
public final class ItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        // Throws ClassCastException if either item is not a GalleryMedia.
        return kotlin.comparisons.ComparisonsKt.compareValues(((GalleryMedia) t2).getDateAdded(), ((GalleryMedia) t).getDateAdded());
    }
}
