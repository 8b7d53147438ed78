/*
 * Resets a path, which discards its earlier contours but keeps its fill type, and then adds one
 * straight segment.
 */
package androidx.compose.ui.semantics;

import android.graphics.Path;

/**
 * Path helper of the vector icons.
 */
public final class IconPathHelper {
    /**
     * Starts the path anew with a line from the first point to the second.
     */
    public static void startWithLine(Path path, float startX, float startY, float endX, float endY) {
        path.reset();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
    }
}
