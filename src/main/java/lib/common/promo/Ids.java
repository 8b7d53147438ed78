/*
 * View ids of the promo layout, each copied from the R field of the same name when the class
 * loads, so the layout's views can be found by these names.
 */
package lib.common.promo;

import com.elvalia.collage_frame.R;

/**
 * View ids of the full-screen promo layout.
 */
public final class Ids {
    /**
     * Each value is exactly the R value, so renaming an id in the layout means renaming its field
     * here too.
     */
    public static final int fs_promo_layout = R.id.fs_promo_layout;
    public static final int fs_promo_content_container = R.id.fs_promo_content_container;
    public static final int fs_promo_sub_container = R.id.fs_promo_sub_container;
    public static final int fs_promo_close_button = R.id.fs_promo_close_button;
    public static final int fs_promo_icon = R.id.fs_promo_icon;
    public static final int fs_promo_header = R.id.fs_promo_header;
    public static final int fs_sub_header = R.id.fs_sub_header;
    public static final int fs_message = R.id.fs_message;
    public static final int fs_promo_imageview = R.id.fs_promo_imageview;
    public static final int fs_button_action = R.id.fs_button_action;
}
