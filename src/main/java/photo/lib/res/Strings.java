/*
 * Each field copies its id from the photo activity library's R and keeps the resource's own name,
 * so renaming a field here does not rename the resource.
 */
package photo.lib.res;

import com.elvalia.photoactivity.R;

/**
 * The string resources of the photo settings screen.
 */
public final class Strings {
    public static final int photo_actvity_app_recommand = R.string.photo_actvity_app_recommand;
    public static final int photo_activity_share_title = R.string.photo_activity_share_title;
    public static final int app_version = R.string.app_version;
}
