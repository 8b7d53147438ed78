/*
 * Re-exports the preference screen xml id from the photo activity library.
 */
package photo.lib.res;

import com.elvalia.photoactivity.R;

/**
 * The xml resources of the photo settings screen.
 */
public final class Xmls {
    public static final int photo_preferences = R.xml.photo_preferences;
}
