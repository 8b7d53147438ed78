package app.poster;

import app.poster.touch.RotateGestureDetector;

/**
 * Receives rotation callbacks for the owning handler; only callbacks overridden here differ from
 * the no-op defaults.
 */
public final class PosterScaleListener2 extends RotateGestureDetector.SimpleOnRotateGestureListener {

    public final PosterGestureHandler owner;

    public PosterScaleListener2(PosterGestureHandler owner) {
        this.owner = owner;
    }

}
