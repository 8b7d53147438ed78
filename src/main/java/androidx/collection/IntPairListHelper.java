/*
 * One static helper that wraps two ints in an IntPair and appends it.
 */
package androidx.collection;

import java.util.ArrayList;

import app.mosaic.IntPair;

/**
 * Helper of the collage layouts.
 */
public final class IntPairListHelper {
    /**
     * Adds the pair (first, second) to the list, such as a layout group's extras.
     */
    public static void addPair(ArrayList list, int first, int second) {
        // Each call appends at the end, so pairs keep call order and duplicates stay.
        list.add(new IntPair(first, second));
    }
}
