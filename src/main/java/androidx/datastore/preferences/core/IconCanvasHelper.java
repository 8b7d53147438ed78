/*
 * Static helper whose only effect on the canvas is a balanced save and restore; it returns its
 * second argument unchanged.
 */
package androidx.datastore.preferences.core;

import android.graphics.Canvas;

/**
 * Canvas helper of the vector icons.
 */
public final class IconCanvasHelper {
    /**
     * An empty group: a save at once restored, so the canvas is as it was. Returns code, which the
     * icons pass on as the first paint option.
     */
    public static int emptyGroup(Canvas canvas, int code) {
        canvas.save();
        canvas.restore();
        return code;
    }
}
