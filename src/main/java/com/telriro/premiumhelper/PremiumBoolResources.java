/*
 * Holds integer identifiers of boolean resources as public constants. Some are set where they are
 * declared and the rest in the static block, and across both groups the values rise with the
 * alphabetical order of the field names.
 */
package com.telriro.premiumhelper;

public final class PremiumBoolResources {
    /**
     * A field with an initializer is a compile-time constant, so classes that use it get the value
     * copied in when compiled, and changing it means rebuilding those classes.
     */
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    /**
     * A blank final like this one gets no value here, so it is not a constant expression, and
     * other classes read it from this class at run time.
     */
    public static final int auto_interstitials_enabled;
    public static final int banner_cache_enabled;
    public static final int campaign_attribution_enabled;
    public static final int config_materialPreferenceIconSpaceReserved = 0x7f050005;
    public static final int consent_request_enabled;
    public static final int disable_onboarding_premium_offering;
    public static final int disable_premium_offering;
    public static final int disable_relaunch_premium_offering;
    public static final int enable_contrast_checker;
    public static final int enable_system_alarm_service_default = 0x7f05000b;
    public static final int enable_system_foreground_service_default = 0x7f05000c;
    public static final int enable_system_job_service_default = 0x7f05000d;
    public static final int in_app_updates_enabled;
    public static final int interstitial_muted;
    public static final int is_intro_enabled;
    public static final int is_paywall_fullscreen;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050016;
    public static final int ph_splash_light_status_bar = 0x7f050017;
    public static final int prevent_ad_fraud;
    public static final int rewarded_ad_precache_enabled;
    public static final int send_performance_events;
    public static final int show_contact_support_dialog;
    public static final int show_interstitial_on_happy_moment;
    public static final int show_interstitial_onboarding_basic;
    public static final int show_manage_subscriptions_settings_item;
    public static final int show_relaunch_on_resume;
    public static final int show_start_like_pro_after_intro;
    public static final int show_trial_on_cta;
    public static final int singular_enabled;
    public static final int staging_toto_enabled;
    public static final int toto_enabled;
    public static final int totolytics_enabled;
    public static final int wait_first_interstitial_on_ad_fraud;
    public static final int workmanager_test_configuration = 0x7f050029;

    static {
        // Each blank final declared above must be assigned exactly once in this block or
        // compilation fails; the assignments follow the declaration order.
        auto_interstitials_enabled = 0x7f050002;
        banner_cache_enabled = 0x7f050003;
        campaign_attribution_enabled = 0x7f050004;
        consent_request_enabled = 0x7f050006;
        disable_onboarding_premium_offering = 0x7f050007;
        disable_premium_offering = 0x7f050008;
        disable_relaunch_premium_offering = 0x7f050009;
        enable_contrast_checker = 0x7f05000a;
        in_app_updates_enabled = 0x7f05000e;
        interstitial_muted = 0x7f05000f;
        is_intro_enabled = 0x7f050011;
        is_paywall_fullscreen = 0x7f050013;
        // Values from this block and the initialised declarations share one ascending sequence;
        // e.g. mtrl_btn_textappearance_all_caps at 0x7f050016 falls between is_paywall_fullscreen
        // and this field.
        prevent_ad_fraud = 0x7f050018;
        rewarded_ad_precache_enabled = 0x7f050019;
        send_performance_events = 0x7f05001a;
        show_contact_support_dialog = 0x7f05001c;
        show_interstitial_on_happy_moment = 0x7f05001d;
        show_interstitial_onboarding_basic = 0x7f05001e;
        show_manage_subscriptions_settings_item = 0x7f05001f;
        show_relaunch_on_resume = 0x7f050020;
        show_start_like_pro_after_intro = 0x7f050021;
        show_trial_on_cta = 0x7f050022;
        singular_enabled = 0x7f050023;
        staging_toto_enabled = 0x7f050024;
        toto_enabled = 0x7f050026;
        totolytics_enabled = 0x7f050027;
        wait_first_interstitial_on_ad_fraud = 0x7f050028;
    }
}
