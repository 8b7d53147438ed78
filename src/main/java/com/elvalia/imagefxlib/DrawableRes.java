/*
 * Exposes the effect screen's none icon as a static constant.
 */
package com.elvalia.imagefxlib;

/** The effect screen's drawables, under their names. */
public final class DrawableRes {
    public static final int ic_none = R.drawable.fx_ic_none;

    private DrawableRes() {
    }
}
