/*
 * Re-exports the photo activity library's back-arrow drawable id in this package.
 */
package photo.lib.res;

import com.elvalia.photoactivity.R;

/**
 * The drawable resources of the photo settings screen.
 */
public final class Drawables {
    public static final int ic_arrow_back = R.drawable.ic_arrow_back;
}
