/*
 * Re-exports three layout resource ids from the collage library's R class as constants of this
 * package.
 */
package app.common;

import com.elvalia.collagelib.R;

/**
 * Layout ids of the collage module: its screen, its edit fragment and the layout picker's item.
 */
public final class CollageLayoutIds {
    public static final int activity_collage = R.layout.activity_collage;
    public static final int fragment_collage = R.layout.fragment_collage;
    public static final int recycler_view_item = R.layout.recycler_view_item;
}
