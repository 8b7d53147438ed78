/*
 * Re-exports two dimension resource ids as static int fields that Java code can read.
 */
package com.elvalia.segmentationuilib;

/**
 * Dimensions of the spiral and background lists.
 */
public final class DimenResources {
    public static final int spiralSizeItem = R.dimen.spiralSizeItem;
    public static final int spiralItemRadius = R.dimen.spiralItemRadius;
}
