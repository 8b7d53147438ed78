/*
 * Holds only integer id constants, one public static final int per name, with values rising as the
 * names go up in character-code order. The numbering has a few gaps, so ids cannot be computed
 * from one another by adding an offset. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it. Changing a number here therefore reaches those classes
 * only after they are recompiled as well.
 */
package com.elvalia.segmentationuilib;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance holds no
 * state, and every value is reached through the static fields.
 */
public final class ResourceIds {
    /**
     * The sequence starts here and rises by one per entry up to default_icon_animation_duration at
     * 2131427340.
     */
    public static final int abc_config_activityDefaultDur = 2131427328;
    public static final int abc_config_activityShortDur = 2131427329;
    public static final int ad_manager_timeout_seconds = 2131427330;
    public static final int alpha_50 = 2131427331;
    public static final int alpha_55 = 2131427332;
    public static final int alpha_opaque = 2131427333;
    public static final int alpha_zero = 2131427334;
    public static final int app_bar_elevation_anim_duration = 2131427335;
    public static final int background_interstitial_threshold = 2131427336;
    public static final int bottom_sheet_slide_duration = 2131427337;
    public static final int cancel_button_image_alpha = 2131427338;
    public static final int config_tooltipAnimTime = 2131427339;
    public static final int default_icon_animation_duration = 2131427340;
    /**
     * 2131427341 and 2131427342 are skipped between the previous entry and this one, so this name
     * sits three above default_icon_animation_duration rather than one.
     */
    public static final int design_snackbar_text_max_lines = 2131427343;
    public static final int design_tab_indicator_anim_duration_ms = 2131427344;
    public static final int dialogslibEndWheatRotationY = 2131427345;
    public static final int dialogslibRateNoRewardMinLine = 2131427346;
    public static final int dialogslibStartWheatRotationY = 2131427347;
    /**
     * 2131427348 is skipped before this entry.
     */
    public static final int google_play_services_version = 2131427349;
    /**
     * 2131427350 is skipped before this entry.
     */
    public static final int happy_moment_capping_seconds = 2131427351;
    public static final int happy_moment_skip_first = 2131427352;
    public static final int hide_password_duration = 2131427353;
    /**
     * 2131427354 is skipped before this entry; from here to the last field the values run without
     * gaps.
     */
    public static final int ignore_relaunch_capping_seconds = 2131427355;
    public static final int initialThicknessProgress = 2131427356;
    public static final int interstitial_capping_seconds = 2131427357;
    public static final int layoutDirectionRotation = 2131427358;
    public static final int layoutDirectionRotationStarCorner = 2131427359;
    public static final int m3_badge_max_number = 2131427360;
    public static final int m3_btn_anim_delay_ms = 2131427361;
    public static final int m3_btn_anim_duration_ms = 2131427362;
    public static final int m3_card_anim_delay_ms = 2131427363;
    public static final int m3_card_anim_duration_ms = 2131427364;
    public static final int m3_chip_anim_duration = 2131427365;
    /**
     * The sixteen m3_sys_motion_duration entries are numbered in name order, extra_long1 to
     * extra_long4, then long, medium and short. extra_long1 gets the lowest value of the group and
     * short4 the highest, 2131427381.
     */
    public static final int m3_sys_motion_duration_extra_long1 = 2131427366;
    public static final int m3_sys_motion_duration_extra_long2 = 2131427367;
    public static final int m3_sys_motion_duration_extra_long3 = 2131427368;
    public static final int m3_sys_motion_duration_extra_long4 = 2131427369;
    public static final int m3_sys_motion_duration_long1 = 2131427370;
    public static final int m3_sys_motion_duration_long2 = 2131427371;
    public static final int m3_sys_motion_duration_long3 = 2131427372;
    public static final int m3_sys_motion_duration_long4 = 2131427373;
    public static final int m3_sys_motion_duration_medium1 = 2131427374;
    public static final int m3_sys_motion_duration_medium2 = 2131427375;
    public static final int m3_sys_motion_duration_medium3 = 2131427376;
    public static final int m3_sys_motion_duration_medium4 = 2131427377;
    public static final int m3_sys_motion_duration_short1 = 2131427378;
    public static final int m3_sys_motion_duration_short2 = 2131427379;
    public static final int m3_sys_motion_duration_short3 = 2131427380;
    public static final int m3_sys_motion_duration_short4 = 2131427381;
    public static final int m3_sys_motion_path = 2131427382;
    public static final int m3_sys_shape_corner_extra_large_corner_family = 2131427383;
    public static final int m3_sys_shape_corner_extra_small_corner_family = 2131427384;
    public static final int m3_sys_shape_corner_full_corner_family = 2131427385;
    public static final int m3_sys_shape_corner_large_corner_family = 2131427386;
    public static final int m3_sys_shape_corner_medium_corner_family = 2131427387;
    public static final int m3_sys_shape_corner_small_corner_family = 2131427388;
    /**
     * The material_motion entries follow the same name order, running from 2131427389 up to
     * material_motion_path at 2131427395.
     */
    public static final int material_motion_duration_long_1 = 2131427389;
    public static final int material_motion_duration_long_2 = 2131427390;
    public static final int material_motion_duration_medium_1 = 2131427391;
    public static final int material_motion_duration_medium_2 = 2131427392;
    public static final int material_motion_duration_short_1 = 2131427393;
    public static final int material_motion_duration_short_2 = 2131427394;
    public static final int material_motion_path = 2131427395;
    /**
     * maxThicknessProgress comes before max_update_requests because 'T' has a lower character code
     * than '_'. This matches the case-sensitive character-code order seen throughout, for example
     * pre_morphing before pressed.
     */
    public static final int maxThicknessProgress = 2131427396;
    public static final int max_update_requests = 2131427397;
    public static final int monetization_ads_internal_age_max_lines = 2131427398;
    public static final int monetization_ads_internal_body_max_lines = 2131427399;
    public static final int monetization_ads_internal_domain_max_lines = 2131427400;
    public static final int monetization_ads_internal_price_max_lines = 2131427401;
    public static final int monetization_ads_internal_rating_num_stars = 2131427402;
    public static final int monetization_ads_internal_review_count_max_lines = 2131427403;
    public static final int monetization_ads_internal_title_max_lines = 2131427404;
    public static final int monetization_ads_internal_warning_max_lines = 2131427405;
    public static final int monetization_ads_internal_warning_max_lines_landscape_v1 = 2131427406;
    public static final int monetization_instream_internal_domain_max_length = 2131427407;
    public static final int monetization_instream_internal_fullscreen_content_v1_measure_priority_body = 2131427408;
    public static final int monetization_instream_internal_fullscreen_content_v1_measure_priority_media = 2131427409;
    public static final int monetization_instream_internal_fullscreen_content_v1_measure_priority_title = 2131427410;
    public static final int monetization_instream_internal_progress_bar_max = 2131427411;
    public static final int mtrl_badge_max_character_count = 2131427412;
    public static final int mtrl_btn_anim_delay_ms = 2131427413;
    public static final int mtrl_btn_anim_duration_ms = 2131427414;
    public static final int mtrl_calendar_header_orientation = 2131427415;
    public static final int mtrl_calendar_selection_text_lines = 2131427416;
    public static final int mtrl_calendar_year_selector_span = 2131427417;
    public static final int mtrl_card_anim_delay_ms = 2131427418;
    public static final int mtrl_card_anim_duration_ms = 2131427419;
    public static final int mtrl_chip_anim_duration = 2131427420;
    public static final int mtrl_switch_thumb_motion_duration = 2131427421;
    public static final int mtrl_switch_thumb_post_morphing_duration = 2131427422;
    public static final int mtrl_switch_thumb_pre_morphing_duration = 2131427423;
    public static final int mtrl_switch_thumb_pressed_duration = 2131427424;
    public static final int mtrl_switch_thumb_viewport_center_coordinate = 2131427425;
    public static final int mtrl_switch_thumb_viewport_size = 2131427426;
    public static final int mtrl_switch_track_viewport_height = 2131427427;
    public static final int mtrl_switch_track_viewport_width = 2131427428;
    public static final int mtrl_tab_indicator_anim_duration_ms = 2131427429;
    public static final int mtrl_view_gone = 2131427430;
    public static final int mtrl_view_invisible = 2131427431;
    public static final int mtrl_view_visible = 2131427432;
    public static final int onboarding_layout_variant = 2131427433;
    public static final int onetime_start_session = 2131427434;
    public static final int ph_initialization_timeout_seconds = 2131427435;
    public static final int preferences_detail_pane_weight = 2131427436;
    public static final int preferences_header_pane_weight = 2131427437;
    public static final int prevent_ad_fraud_timeout_seconds = 2131427438;
    public static final int rate_us_count = 2131427439;
    public static final int rateus_session_start = 2131427440;
    public static final int relaunch_impressions_count = 2131427441;
    public static final int relaunch_layout_variant = 2131427442;
    public static final int relaunch_onetime_layout_variant = 2131427443;
    public static final int relaunch_skip_first = 2131427444;
    public static final int session_app_open_capping_minutes = 2131427445;
    public static final int session_timeout_seconds = 2131427446;
    public static final int shadowInitialProgress = 2131427447;
    public static final int show_password_duration = 2131427448;
    public static final int status_bar_notification_info_maxnum = 2131427449;
    public static final int toto_capping_hours = 2131427450;
    /**
     * This is the highest value, 2131427451; the 97 entries from ignore_relaunch_capping_seconds
     * through this one are consecutive.
     */
    public static final int warm_splash_duration_ms = 2131427451;
}
