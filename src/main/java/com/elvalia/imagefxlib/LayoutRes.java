/*
 * Republishes four effect-screen layout ids as static constants under their resource names.
 */
package com.elvalia.imagefxlib;

/** The effect screen's layouts, under their names. */
public final class LayoutRes {
    public static final int fragment_light_fx = R.layout.fragment_light_fx;
    public static final int item_fx_image = R.layout.item_fx_image;
    public static final int item_fx_none = R.layout.item_fx_none;
    public static final int layout_fx_selection = R.layout.layout_fx_selection;

    /**
     * The class holds only constants, and the private constructor blocks instances.
     */
    private LayoutRes() {
    }
}
