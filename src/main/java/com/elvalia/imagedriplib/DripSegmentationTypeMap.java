/*
 * Builds an array indexed by DripSegmentationType ordinal: DRIP_OVERLAY maps to 1, DRIP_BACKGROUND
 * to 2, and any other constant to 0.
 */
package com.elvalia.imagedriplib;

public final class DripSegmentationTypeMap {
    public static final int[] $SwitchMap$com$elvalia$imagedriplib$DripSegmentationType;

    static {
        int[] switchMap = new int[DripSegmentationType.values().length];
        try {
            switchMap[DripSegmentationType.DRIP_OVERLAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            switchMap[DripSegmentationType.DRIP_BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$imagedriplib$DripSegmentationType = switchMap;
    }
}
