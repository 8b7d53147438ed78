/*
 * Holds the collage_frame texture_09 drawable id as one static final field.
 */
package res.core.library;

import com.elvalia.collage_frame.R;

/** The lyrebird library's drawables under their names. */
public final class Drawables {
    public static final int texture_09 = R.drawable.texture_09;
}
