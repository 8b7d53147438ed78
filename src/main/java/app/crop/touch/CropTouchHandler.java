/*
 * Bundles three Android gesture detectors for a CropView, one for scrolls, one for taps and one
 * for pinch scaling, each built with a listener that receives this handler so it can reach the
 * shared scrolled flag and the CropView.TouchCallback.
 */
package app.crop.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.croppylib.cropview.CropView;

public final class CropTouchHandler {
	/**
	 * Set to true by CropScrollListener on each scroll.
	 */
	public boolean scrolled;

	public final GestureDetector tapDetector;

	public final GestureDetector gestureDetector;

	public final ScaleGestureDetector scaleDetector;

	public final CropView.TouchCallback listener;

	public CropTouchHandler(
		Context context,
		CropView.TouchCallback cropListener
	) {
		listener =
			cropListener;
		CropScrollListener scrollListener =
			new CropScrollListener(this);
		DoubleTapListener tapListener =
			new DoubleTapListener(this);
		ScaleListener scaleListener =
			new ScaleListener(this);
		scaleDetector =
			new ScaleGestureDetector(
				context, scaleListener);
		gestureDetector =
			new GestureDetector(
				context, scrollListener);
		tapDetector =
			new GestureDetector(
				context, tapListener);
	}
}
