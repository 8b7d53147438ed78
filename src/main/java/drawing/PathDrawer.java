/*
 * Pairs with PaintSteps.applyColor, which pops the save made here.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Starts a shape of the vector icons.
 */
public final class PathDrawer {
    /**
     * Saves the canvas for the shape's group and starts the path anew at the given point.
     */
    public static void beginPath(Canvas canvas, Path path, float x, float y) {
        canvas.save();
        // reset clears the previous shape, so the path holds only this one.
        path.reset();
        path.moveTo(x, y);
    }
}
