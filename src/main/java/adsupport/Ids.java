/*
 * Re-exports the ad library's view ids as constants, so callers outside that library can look up a
 * native ad layout's views through this class.
 */
package adsupport;

import com.elvalia.adlib.R;

/** The views of a native ad layout. */
public final class Ids {
    /**
     * These are ids only: findViewById with one returns null when the inflated layout lacks it.
     */
    public static final int appinstall_app_icon = R.id.appinstall_app_icon;
    public static final int appinstall_body = R.id.appinstall_body;
    public static final int appinstall_call_to_action = R.id.appinstall_call_to_action;
    public static final int appinstall_headline = R.id.appinstall_headline;
    public static final int appinstall_media = R.id.appinstall_media;
    public static final int fanlinearlayout = R.id.fanlinearlayout;
}
