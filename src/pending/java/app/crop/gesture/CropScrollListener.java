/*
 * On each scroll, marks the owning handler as scrolled, moves the CropView's image matrix by the
 * drag distance and redraws. It reaches the view through the owner's callback.
 */
package app.crop.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elvalia.croprectlib.cropview.CropView;

public final class CropScrollListener extends GestureDetector.SimpleOnGestureListener {

    public final CropGestureHandler owner;

    public CropScrollListener(CropGestureHandler handler) {
        owner = handler;
    }

    @Override
    public final boolean onScroll(MotionEvent mEvent, MotionEvent e, float distCalcX, float distCalcY) {
        owner.scrolled = true;
        CropView.GestureCallback callback = owner.callback;
        CropView cropView = callback.cropView;

        // GestureDetector gives the previous position minus the current one, so a 10 px drag to
        // the right arrives as -10 and becomes a +10 translation.
        float deltaX = -distCalcX;
        float deltaY = -distCalcY;

        cropView.imageMatrix.postTranslate(deltaX, deltaY);
        cropView.invalidate();

        // Returning true marks the scroll as consumed.
        return true;
    }
}
