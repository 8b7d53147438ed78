/*
 * Re-exports the settings screen layout id from the photo activity library.
 */
package photo.lib.res;

import com.elvalia.photoactivity.R;

/**
 * The layout resources of the photo settings screen.
 */
public final class Layouts {
    public static final int prefs_settings = R.layout.prefs_settings;
}
