/*
 * Holds integer identifiers of array resources as constants for resource lookups. Four of them are
 * assigned in the static block instead of at declaration.
 */
package com.telriro.premiumhelper;

public final class PremiumArrayResources {
    public static final int ph_applovin_test_advertising_ids;
    public static final int sku_monthly_prices;
    public static final int sku_weekly_prices;
    public static final int sku_yearly_prices;
    public static final int com_google_android_gms_fonts_certs = 0x7f03000a;
    public static final int com_google_android_gms_fonts_certs_dev = 0x7f03000b;
    public static final int com_google_android_gms_fonts_certs_prod = 0x7f03000c;
    public static final int cta_titles = 0x7f03000e;

    static {
        // Fields set here are not compile-time constants, so other classes read them at run time
        // instead of having the value copied in.
        ph_applovin_test_advertising_ids = 0x7f03001d;
        sku_monthly_prices = 0x7f030025;
        sku_weekly_prices = 0x7f030026;
        sku_yearly_prices = 0x7f030027;
    }
}
