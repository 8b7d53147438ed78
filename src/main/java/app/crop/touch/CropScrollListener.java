/*
 * Scroll handler for the crop screen: each scroll marks the owning CropTouchHandler as scrolled,
 * pans the crop view's bitmap matrix by the scroll distance, then redraws the view.
 */
package app.crop.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elvalia.croppylib.cropview.CropView;

public final class CropScrollListener extends GestureDetector.SimpleOnGestureListener {
	public final CropTouchHandler owner;

	public CropScrollListener(
		CropTouchHandler touchHandler
	) {
		owner = touchHandler;
	}

	@Override
	public final boolean onScroll(
		MotionEvent event,
		MotionEvent event2,
		float distanceX,
		float distanceY
	) {
		CropTouchHandler handler = owner;
		handler.scrolled = true;
		CropView view =
			handler
				.listener
				.cropView;
		// The distances are negated because GestureDetector reports them as previous position
		// minus current, so the image follows the finger.
		view.bitmapMatrix.postTranslate(-distanceX, -distanceY);
		view.invalidate();
		return true;
	}
}
