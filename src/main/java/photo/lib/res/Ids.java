/*
 * Re-exports the photo settings screen's toolbar and content frame view ids from the photo
 * activity library.
 */
package photo.lib.res;

import com.elvalia.photoactivity.R;

/**
 * The id resources of the photo settings screen.
 */
public final class Ids {
    public static final int toolbar = R.id.toolbar;
    public static final int content_frame = R.id.content_frame;
}
