/*
 * Market layout ids, each copied from the R field of the same name when the class loads, so
 * callers can refer to them by these names.
 */
package marketres;

import net.elvalia.marketlibrary.R;

/**
 * Layouts of the market.
 */
public final class LayoutResources {
    public static final int fragment_fonts = R.layout.fragment_fonts;
    public static final int fragment_main_market = R.layout.fragment_main_market;
    public static final int fragment_market = R.layout.fragment_market;
    public static final int fragment_market_detail = R.layout.fragment_market_detail;
    public static final int fragment_sticker_market_detail = R.layout.fragment_sticker_market_detail;
    public static final int fragment_stickers = R.layout.fragment_stickers;
    public static final int item_fonts = R.layout.item_fonts;
    public static final int item_sticker = R.layout.item_sticker;
}
