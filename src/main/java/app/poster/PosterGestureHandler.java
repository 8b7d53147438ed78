/*
 * Builds a scale detector, a TouchTracker and a gesture detector for one ImagePosterView, giving
 * each a listener that holds this handler so callbacks can reach the view and the other detectors.
 */
package app.poster;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import app.poster.touch.TouchTracker;

import com.elvalia.imageposterlib.ui.ImagePosterView;

public final class PosterGestureHandler {

    public final ImagePosterView posterView;
    public final ScaleGestureDetector scaleDetector;
    public final TouchTracker rotateDetector;
    public final GestureDetector gestureDetector;

    public PosterGestureHandler(
            Context context,
            ImagePosterView posterView
    ) {

        this.posterView = posterView;

        // The listeners receive this while the detector fields are still unset, so they must not
        // read those fields during construction.
        PosterGestureListener l1 = new PosterGestureListener(this);
        PosterScaleListener l2 = new PosterScaleListener(this);
        this.scaleDetector =
                new ScaleGestureDetector(context, l2);

        PosterScaleListener2 l3 =
                new PosterScaleListener2(this);
        this.rotateDetector =
                new TouchTracker(context, l3);

        this.gestureDetector =
                new GestureDetector(context, l1);
    }

}
