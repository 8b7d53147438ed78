/*
 * Holds integer identifiers for named boolean settings, one public static final int per name,
 * covering ads, premium offers, analytics, onboarding, work scheduling and UI details. The class
 * only stores the identifiers; the true or false values themselves are not kept here. Every field
 * except showGradientAdapter is set by its declaration.
 */
package app.flags2;

public final class BoolResources {
  /**
   * Each field initialized on its own line is a compile-time constant, so javac copies its number
   * into every class that reads it; changing a value here only reaches those readers once they are
   * rebuilt.
   */
  public static final int abc_action_bar_embed_tabs = 2131034112;

  public static final int abc_config_actionMenuItemAllCaps = 2131034113;

  public static final int auto_interstitials_enabled = 2131034114;

  public static final int banner_cache_enabled = 2131034115;

  public static final int campaign_attribution_enabled = 2131034116;

  public static final int config_materialPreferenceIconSpaceReserved = 2131034117;

  public static final int consent_request_enabled = 2131034118;

  public static final int disable_onboarding_premium_offering = 2131034119;

  public static final int disable_premium_offering = 2131034120;

  public static final int disable_relaunch_premium_offering = 2131034121;

  public static final int enable_contrast_checker = 2131034122;

  public static final int enable_system_alarm_service_default = 2131034123;

  public static final int enable_system_foreground_service_default = 2131034124;

  public static final int enable_system_job_service_default = 2131034125;

  public static final int in_app_updates_enabled = 2131034126;

  public static final int interstitial_muted = 2131034127;

  public static final int is_intro_enabled = 2131034129;

  public static final int is_paywall_fullscreen = 2131034131;

  public static final int mtrl_btn_textappearance_all_caps = 2131034134;

  public static final int ph_splash_light_status_bar = 2131034135;

  public static final int prevent_ad_fraud = 2131034136;

  public static final int rewarded_ad_precache_enabled = 2131034137;

  public static final int send_performance_events = 2131034138;

  /**
   * Declared without an initializer and set in the static block below, so it is not a compile-time
   * constant: readers load it from this class at run time instead of having the number copied in,
   * and it cannot serve as a switch case label.
   */
  public static final int showGradientAdapter;

  public static final int show_contact_support_dialog = 2131034140;

  public static final int show_interstitial_on_happy_moment = 2131034141;

  public static final int show_interstitial_onboarding_basic = 2131034142;

  public static final int show_manage_subscriptions_settings_item = 2131034143;

  public static final int show_relaunch_on_resume = 2131034144;

  public static final int show_start_like_pro_after_intro = 2131034145;

  public static final int show_trial_on_cta = 2131034146;

  public static final int singular_enabled = 2131034147;

  public static final int staging_toto_enabled = 2131034148;

  public static final int testFANColor = 2131034149;

  public static final int toto_enabled = 2131034150;

  public static final int totolytics_enabled = 2131034151;

  public static final int wait_first_interstitial_on_ad_fraud = 2131034152;

  public static final int workmanager_test_configuration = 2131034153;

  static {
    // Runs once during class initialization; as a blank final field, this must be its only
    // assignment or compilation fails.
    showGradientAdapter = 2131034139;
  }
}
