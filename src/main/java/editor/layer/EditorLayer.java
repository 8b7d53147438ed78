/*
 * Holds one layer's editing state: a fixed index, a bounds rectangle starting at zero and changed
 * in place, and public offsets, flags and callbacks left at zero, false or null.
 */
package editor.layer;

import android.graphics.RectF;

import app.callback.CallbackAdapter;
import app.callback.CallbackHandler;

public final class EditorLayer {

    public final int index;
    public final RectF bounds;
    public float offsetX;
    public float offsetY;
    public boolean visible;
    public boolean selected;
    public CallbackAdapter blendMode;
    public CallbackHandler anchorPoint;

    public EditorLayer(int index) {
        this.index = index;
        this.bounds = new RectF();
    }

}
