/*
 * Exposes the none icon's drawable id as a public constant.
 */
package com.elvalia.imagefitlib;

/**
 * Icons of the texture list.
 */
public final class DrawableResources {
    public static final int ic_none = R.drawable.ic_none;
}
