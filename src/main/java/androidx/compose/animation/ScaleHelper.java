/*
 * Two pure float formulas with no state.
 */
package androidx.compose.animation;

/**
 * Centring helper of the vector icons; the same as a_2.d in this package.
 */
public final class ScaleHelper {
    /**
     * Divides the room left beside the artwork and shifts it: centerOffset(512, 256, 2, 10) = 138.
     */
    public static float centerOffset(float box, float size, float divisor, float offset) {
        // Artwork bigger than the box gives a negative shift: centerOffset(256, 512, 2, 0) = -128.
        return (box - size) / divisor + offset;
    }

    /**
     * Scales the difference and shifts it, as a_2.j in this package: (value - start) * factor + offset.
     */
    public static float scaleAndShift(float value, float start, float factor, float offset) {
        // For example, scaleAndShift(15, 10, 2, 1) = (15 - 10) * 2 + 1 = 11.
        return (value - start) * factor + offset;
    }
}
