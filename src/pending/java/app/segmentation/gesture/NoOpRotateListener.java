/*
 * Rotation listener with no overrides, so it keeps the base class behavior.
 */
package app.segmentation.gesture;

import rotation.TwoFingerGestureTracker;

public final class NoOpRotateListener extends TwoFingerGestureTracker.PinchStartListener {
}
