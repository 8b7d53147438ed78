/*
 * Re-exports string resource ids, and each equals the R.string field of its name.
 */
package com.elvalia.homepagelib;

/**
 * String resources of the template home page (in no file: the ones the template mapper names).
 */
public final class StringRes {
    public static final int hpt_features_badge_new = R.string.hpt_features_badge_new;
    /**
     * The gallery permission texts come as two action/subtitle pairs, one to allow and one to go
     * to settings, and this class does not choose between them.
     */
    public static final int hpt_gallery_permission_required_action_allow = R.string.hpt_gallery_permission_required_action_allow;
    public static final int hpt_gallery_permission_required_action_go_to_settings = R.string.hpt_gallery_permission_required_action_go_to_settings;
    public static final int hpt_gallery_permission_required_subtitle_allow = R.string.hpt_gallery_permission_required_subtitle_allow;
    public static final int hpt_gallery_permission_required_subtitle_settings = R.string.hpt_gallery_permission_required_subtitle_settings;
    public static final int hpt_tools_icon_badge_new = R.string.hpt_tools_icon_badge_new;
    public static final int hpt_top_bar_badge_text = R.string.hpt_top_bar_badge_text;
}
