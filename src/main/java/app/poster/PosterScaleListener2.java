/*
 * A TouchTracker listener that only keeps its handler, overriding nothing itself.
 */
package app.poster;

import app.poster.touch.TouchTracker;

public final class PosterScaleListener2 extends TouchTracker.Listener {

    public final PosterGestureHandler owner;

    public PosterScaleListener2(PosterGestureHandler owner) {
        this.owner = owner;
    }

}
