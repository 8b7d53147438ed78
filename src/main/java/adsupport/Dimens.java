/*
 * Re-exports the ad library's dimension resource ids as public int constants, so code outside that
 * library can name them through this class. Nothing here reads an actual size.
 */
package adsupport;

import com.elvalia.adlib.R;

/** The heights of the native ad picture for the screen shapes. */
public final class Dimens {
    /**
     * Each value is an R.dimen id, which is a key into the resources rather than a size; a caller
     * turns it into pixels with a call such as Resources.getDimensionPixelSize.
     */
    public static final int admob_native_ad_image_extra_dimen_1 = R.dimen.admob_native_ad_image_extra_dimen_1;
    public static final int admob_native_ad_image_extra_dimen_1_back = R.dimen.admob_native_ad_image_extra_dimen_1_back;
    public static final int admob_native_ad_image_extra_dimen_2 = R.dimen.admob_native_ad_image_extra_dimen_2;
    public static final int admob_native_ad_image_extra_dimen_2_back = R.dimen.admob_native_ad_image_extra_dimen_2_back;
    public static final int admob_native_ad_image_extra_dimen_3 = R.dimen.admob_native_ad_image_extra_dimen_3;
    public static final int admob_native_ad_image_extra_dimen_3_back = R.dimen.admob_native_ad_image_extra_dimen_3_back;
    public static final int admob_native_ad_image_extra_dimen_4 = R.dimen.admob_native_ad_image_extra_dimen_4;
    public static final int admob_native_ad_image_extra_dimen_4_back = R.dimen.admob_native_ad_image_extra_dimen_4_back;
    /**
     * The small group is numbered 1 to 4 like the extra group, but it has no _back entries.
     */
    public static final int admob_native_ad_image_small_dimen_1 = R.dimen.admob_native_ad_image_small_dimen_1;
    public static final int admob_native_ad_image_small_dimen_2 = R.dimen.admob_native_ad_image_small_dimen_2;
    public static final int admob_native_ad_image_small_dimen_3 = R.dimen.admob_native_ad_image_small_dimen_3;
    public static final int admob_native_ad_image_small_dimen_4 = R.dimen.admob_native_ad_image_small_dimen_4;
}
