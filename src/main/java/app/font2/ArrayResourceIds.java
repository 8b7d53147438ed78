/*
 * Integer IDs of array resources for lookup through Resources methods such as getStringArray().
 * Each is marked @ArrayRes, so lint checks that it is passed where an array resource is expected.
 */
package app.font2;

import androidx.annotation.ArrayRes;

public final class ArrayResourceIds {
  @ArrayRes
  public static final int com_google_android_gms_fonts_certs;

  @ArrayRes
  public static final int com_google_android_gms_fonts_certs_dev = 2130903051;

  @ArrayRes
  public static final int com_google_android_gms_fonts_certs_prod = 2130903052;

  @ArrayRes
  public static final int cta_titles = 2130903054;

  @ArrayRes
  public static final int ph_applovin_test_advertising_ids = 2130903069;

  @ArrayRes
  public static final int preloaded_fonts = 2130903074;

  @ArrayRes
  public static final int sku_monthly_prices = 2130903077;

  @ArrayRes
  public static final int sku_weekly_prices = 2130903078;

  @ArrayRes
  public static final int sku_yearly_prices = 2130903079;

  static {
    // Because this constant is assigned in a static block rather than inline, it is not a
    // compile-time constant and is not inlined into callers.
    com_google_android_gms_fonts_certs = 2130903050;
  }
}
