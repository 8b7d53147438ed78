/*
 * The promo layout's resource id, read once from R when the class loads.
 */
package lib.common.promo;

import com.elvalia.collage_frame.R;

/**
 * Layout ids of the full-screen promo.
 */
public final class Layouts {
    public static final int promo_layout = R.layout.promo_layout;
}
