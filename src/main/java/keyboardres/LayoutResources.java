/*
 * Layout resource ids of the keyboard's screens, rows and tab view. Each is copied from the R
 * field of the same name when the class loads, so other code can name a layout through these
 * fields.
 */
package keyboardres;

import net.elvalia.stickerkeyboardlib.R;

/**
 * Layouts of the sticker keyboard.
 */
public final class LayoutResources {
    /**
     * Each value is exactly the R value, so renaming a layout file means renaming its field here
     * as well.
     */
    public static final int fragment_native_ad = R.layout.fragment_native_ad;
    public static final int fragment_sticker_collection = R.layout.fragment_sticker_collection;
    public static final int fragment_sticker_keyboard = R.layout.fragment_sticker_keyboard;
    public static final int item_collection_downloading = R.layout.item_collection_downloading;
    public static final int item_collection_fetching = R.layout.item_collection_fetching;
    public static final int item_collection_header = R.layout.item_collection_header;
    public static final int item_collection_loading = R.layout.item_collection_loading;
    public static final int item_collection_not_downloaded = R.layout.item_collection_not_downloaded;
    public static final int item_sticker_collection = R.layout.item_sticker_collection;
    public static final int view_keyboard_tab_item = R.layout.view_keyboard_tab_item;
}
