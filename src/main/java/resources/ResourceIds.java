/*
 * Maps resource-style names to fixed integer identifiers; the class contains only static constants
 * and no behaviour.
 */
package resources;

public final class ResourceIds {
    /**
     * These are literals, not lookups, so each one is valid only while it matches the identifier
     * of the resource with the same name.
     */
    public static final int com_google_android_gms_fonts_certs = 2130903050;
    public static final int com_google_android_gms_fonts_certs_dev = 2130903051;
    public static final int com_google_android_gms_fonts_certs_prod = 2130903052;
    public static final int cta_titles = 2130903054;
    public static final int ph_applovin_test_advertising_ids = 2130903069;
    public static final int sku_monthly_prices = 2130903077;
    public static final int sku_weekly_prices = 2130903078;
    public static final int sku_yearly_prices = 2130903079;
    public static final int tabs = 2130903083;
}
