/*
 * Re-exposes the drip library's layout-direction integer resource id as a public constant.
 */
package com.elvalia.imagedriplib;

/**
 * Integer values of the drip screens.
 */
public final class IntegerResources {
    public static final int layoutDirectionRotation = R.integer.drip_layout_direction_rotation;
}
