/*
 * Exposes one of the library's drawable resource ids.
 */
package com.elvalia.imagedriplib;

/**
 * Drawables of the drip list cells.
 */
public final class DrawableResources {
    public static final int ic_error_24px = R.drawable.ic_error_24px;
}
