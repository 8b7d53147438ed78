/*
 * Exposes the three detectors that a gesture set builds: two-finger rotation, general gestures and
 * pinch scaling.
 */
package app.segmentation.gesture;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import rotation.TwoFingerGestureTracker;

public interface GestureHandler {
    TwoFingerGestureTracker getRotateDetector();

    GestureDetector getGestureDetector();

    ScaleGestureDetector getScaleDetector();
}
