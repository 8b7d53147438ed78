/*
 * Lists the drawable ids of the four built-in background patterns, in the order given.
 */
package com.toolkit.backgrounds.items;

import com.toolkit.square.R;

/** The built-in background patterns, tiled over the frame. */
public final class PatternResources {
    public static final int[] patterns = {
            R.drawable.square_pattern_01,
            R.drawable.square_pattern_02,
            R.drawable.square_pattern_03,
            R.drawable.square_pattern_04
    };
}
