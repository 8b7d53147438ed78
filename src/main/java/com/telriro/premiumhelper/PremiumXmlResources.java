/*
 * Holds integer identifiers of XML resources as constants; only ph_settings is set in the static
 * block, so callers read it at run time instead of inlining it.
 */
package com.telriro.premiumhelper;

public final class PremiumXmlResources {
    public static final int image_share_filepaths = 0x7f160002;
    public static final int paths = 0x7f160004;
    public static final int ph_backup_rules = 0x7f160005;
    public static final int ph_data_extraction_rules = 0x7f160006;
    public static final int ph_settings;
    public static final int com_android_billingclient_phenotype = 0x7f160000;
    public static final int debug_panel_file_paths = 0x7f160001;

    static {
        ph_settings = 0x7f160007;
    }
}
