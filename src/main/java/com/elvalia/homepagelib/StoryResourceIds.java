/*
 * Holds fixed int identifiers, one per named resource, as public static final compile-time
 * constants. Java inlines such constants into the classes that use them, so a changed value only
 * reaches those callers once they are recompiled. The list mixes story-named entries with others,
 * such as font certificates, price lists and test advertising ids.
 */
package com.elvalia.homepagelib;

public final class StoryResourceIds {
  /**
   * Each value is one more than the one before, except where a step is skipped. No two constants
   * share a value, so any of them can serve as a switch label.
   */
  public static final int background_stories = 2130903040;

  public static final int bg_blur_stories = 2130903041;

  public static final int bg_eraser_stories = 2130903042;

  public static final int bg_mixer_stories = 2130903043;

  public static final int camera_stories = 2130903044;

  public static final int collage_blur_stories = 2130903045;

  public static final int collage_stories = 2130903046;

  public static final int color_effect_stories = 2130903047;

  public static final int color_session_stories = 2130903048;

  public static final int color_splash_stories = 2130903049;

  public static final int com_google_android_gms_fonts_certs = 2130903050;

  public static final int com_google_android_gms_fonts_certs_dev = 2130903051;

  public static final int com_google_android_gms_fonts_certs_prod = 2130903052;

  public static final int cross_promo_stories = 2130903053;

  public static final int cta_titles = 2130903054;

  public static final int dialogslib_cross_promo_ss_items = 2130903055;

  public static final int double_exposure_stories = 2130903056;

  public static final int drip_stories = 2130903057;

  public static final int duotone_stories = 2130903058;

  public static final int edit_stories = 2130903059;

  public static final int face_camera_stories = 2130903060;

  public static final int filter_stories = 2130903061;

  public static final int fit_stories = 2130903062;

  public static final int fx_stories = 2130903063;

  /**
   * One step is skipped here: the value between fx_stories and magic_stories belongs to no
   * constant in this class.
   */
  public static final int magic_stories = 2130903065;

  public static final int make_up_stories = 2130903066;

  public static final int mirror_stories = 2130903067;

  public static final int motion_stories = 2130903068;

  public static final int ph_applovin_test_advertising_ids = 2130903069;

  public static final int pip_stories = 2130903070;

  public static final int cysatix_stories = 2130903071;

  public static final int portrait_stories = 2130903072;

  public static final int poster_stories = 2130903073;

  public static final int scrap_book_stories = 2130903075;

  public static final int sketch_stories = 2130903076;

  public static final int sku_monthly_prices = 2130903077;

  public static final int sku_weekly_prices = 2130903078;

  public static final int sku_yearly_prices = 2130903079;

  public static final int spiral_stories = 2130903080;

  public static final int square_stories = 2130903081;

  public static final int sticker_stories = 2130903082;

  public static final int text_stories = 2130903084;

  /**
   * The last constant; the next value up, like the skipped ones, has no name here.
   */
  public static final int toonify_stories = 2130903085;
}
