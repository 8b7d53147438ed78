/*
 * Holds the collage_frame fragment_container view id as one static field.
 */
package res.core.library;

import com.elvalia.collage_frame.R;

/** The lyrebird library's view ids under their names. */
public final class Ids {
    public static final int fragment_container = R.id.fragment_container;
}
