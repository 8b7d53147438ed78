/*
 * Turns a SegmentationType ordinal into a switch case number: SPIRAL 1, BACKGROUND 2, MOTION 3,
 * any other constant 0.
 */
package segmentation;

import com.elvalia.segmentationuilib.SegmentationType;

public final class SegmentationTypeMap {

    public static final int[] $SwitchMap$com$elvalia$segmentationuilib$SegmentationType;

    static {
        int[] map = new int[SegmentationType.values().length];
        try {
            // A separate try per constant means one missing at run time leaves its slot 0 without
            // blocking the others.
            map[SegmentationType.SPIRAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SegmentationType.BACKGROUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SegmentationType.MOTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elvalia$segmentationuilib$SegmentationType = map;
    }

}
