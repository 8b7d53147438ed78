/*
 * Exposes the collage_frame library's facebook_redirect_url string id as a field of this class.
 */
package app.res.values;

import com.elvalia.collage_frame.R;

/**
 * String resource ids, one per name, as the app's resource table gives them.
 */
public final class StringIds {
    public static final int facebook_redirect_url = R.string.facebook_redirect_url;
}
