/*
 * Two string ids, read from the R class of package res, since the file imports none.
 */
package res;

/**
 * String ids of the market's tab titles.
 */
public final class StringResources {
    public static final int save_image_lib_footer_sticker = R.string.save_image_lib_footer_sticker;
    public static final int text_lib_menu_font = R.string.text_lib_menu_font;
}
