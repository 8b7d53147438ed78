/*
 * Exposes the three detectors a touch handler is built from: multi-touch, gesture and scale.
 */
package app.drip;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import gesture.MultiTouchDetector;

public interface DripGestureHandler {

    MultiTouchDetector getMultiTouchDetector();

    GestureDetector getGestureDetector();

    ScaleGestureDetector getScaleGestureDetector();
}
