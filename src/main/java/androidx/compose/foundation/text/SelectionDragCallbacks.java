/*
 * Receives a drag: onStart with a packed start position, onDrag with each delta, then onCancel or
 * onStop.
 */
package androidx.compose.foundation.text;

public interface SelectionDragCallbacks {
    void onStart(long startPosition);
    void onDrag(long delta);
    void onCancel();
    void onStop();
}
