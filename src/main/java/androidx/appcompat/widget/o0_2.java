/*
 * Three static helpers with no shared state; each works only on its arguments.
 */
package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * Helpers the shrinker left under this name: centring of scaled artwork, a hash step and the
 * start of an icon's path group.
 */
public final class o0_2 {
    /**
     * Offset that centres artwork of the given size, scaled by scale, in box: for example
     * a(0.5, 512, 512, 2, 10) = 10 + (512 - 256) / 2 = 138.
     */
    public static float a(float scale, float size, float box, float divisor, float offset) {
        // When the artwork fills the box there is no shift: a(1, 512, 512, 2, 0) = 0.
        return (box - size * scale) / divisor + offset;
    }

    /**
     * One step of a data class hash: the long's hash is added, then the sum multiplied.
     */
    public static int f(int result, int multiplier, long value) {
        // Long.hashCode XORs the long's upper and lower 32 bits, so f(0, 31, 1L) = (0 + 1) * 31 =
        // 31.
        return (result + Long.hashCode(value)) * multiplier;
    }

    /**
     * Opens a group for the next shape: saves the canvas, sets the colour and clears the path.
     */
    public static void i(String color, Paint paint, Canvas canvas, Path path) {
        // The saved state covers only canvas transforms and clips; the matching restore does not
        // undo the paint colour set next.
        canvas.save();
        // parseColor throws IllegalArgumentException on an unknown colour string, after the save
        // has already run.
        paint.setColor(Color.parseColor(color));
        path.reset();
    }
}
