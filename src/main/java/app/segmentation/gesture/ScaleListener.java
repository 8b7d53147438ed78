/*
 * Scale listener with no overrides, so it keeps the platform's default callbacks.
 */
package app.segmentation.gesture;

import android.view.ScaleGestureDetector;

public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
}
