package app.animation;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Abstract renderer that draws its content on a provided {@link Canvas}.
 */
public abstract class Renderer {
    /**
     * Receives the target bounds.
     *
     * @param bounds the bounds as a {@link RectF}.
     */
    public abstract void onBoundsChanged(RectF bounds);

    /**
     * Draws onto the provided {@link Canvas}.
     *
     * @param canvas Target drawing surface.
     */
    public abstract void draw(Canvas canvas);

    /**
     * Begins the renderer's animation; paired with stop.
     */
    public abstract void start();

    /**
     * Ends the animation begun by start.
     */
    public abstract void stop();
}
