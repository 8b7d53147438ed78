/*
 * Exposes the library's dimension resource ids; sizes come from resolving them through Resources.
 */
package com.elvalia.imagedriplib;

/**
 * Dimensions of the drip list cells.
 */
public final class DimenResources {
    public static final int backgroundSizeItem = R.dimen.drip_size_item;
    public static final int backgroundItemBorderRadius = R.dimen.drip_item_border_radius;
    public static final int backgroundItemImgBorderRadius = R.dimen.drip_item_img_border_radius;
}
