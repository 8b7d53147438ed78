package androidx.collection;

import java.util.ArrayList;

import app.mosaic.IntPair;

/**
 * Helper of the collage layouts (the shrinker left it under this name).
 */
public final class f0_2 {
    /**
     * Adds the pair (first, second) to the list, such as a layout group's extras.
     */
    public static void d(ArrayList list, int first, int second) {
        list.add(new IntPair(first, second));
    }
}
