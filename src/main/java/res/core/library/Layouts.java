/*
 * Holds the collage_frame full_test_layout id as one static final field.
 */
package res.core.library;

import com.elvalia.collage_frame.R;

/** The lyrebird library's layouts under their names. */
public final class Layouts {
    public static final int full_test_layout = R.layout.full_test_layout;
}
