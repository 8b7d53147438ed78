/*
 * Re-exports one drawable resource id as a static int field.
 */
package com.elvalia.segmentationuilib;

/**
 * Drawables of the spiral and background lists.
 */
public final class DrawableResources {
    public static final int ic_error_24px = R.drawable.ic_error_24px;
}
