/*
 * Keeps 0 first as an id with no drawable, which BorderAdapter swaps for its no-texture image.
 */
package com.toolkit.effects;

import com.toolkit.square.R;

/** The textures laid over the frame; index 0 is no texture. */
public final class Textures {
    public static final int[] resourceIds = {
            0,
            R.drawable.square_texture_01,
            R.drawable.square_texture_02,
            R.drawable.square_texture_03
    };
}
