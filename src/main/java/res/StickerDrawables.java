/*
 * Six drawable ids as static final fields; R is unqualified and not imported, so Java resolves it
 * to an R class in package res itself.
 */
package res;

/**
 * Drawable ids of the sticker keyboard's built-in categories (their tab icons).
 */
public final class StickerDrawables {
    public static final int emoji_icon_64x64 = R.drawable.emoji_icon_64x64;
    public static final int cute_selfies_sticker_3 = R.drawable.cute_selfies_sticker_3;
    public static final int love_air1_1 = R.drawable.love_air1_1;
    public static final int grime_art_sticker_1 = R.drawable.grime_art_sticker_1;
    public static final int angelic_sticker_25 = R.drawable.angelic_sticker_25;
    public static final int watercolor1_sticker_1 = R.drawable.watercolor1_sticker_1;
}
