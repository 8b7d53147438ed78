/*
 * Re-exports the collage library's white colour id as a constant.
 */
package app.common;

import com.elvalia.collagelib.R;

/**
 * Colour ids that the collage binding tints its views with.
 */
public final class ColorResources {
    public static final int white = R.color.white;
}
