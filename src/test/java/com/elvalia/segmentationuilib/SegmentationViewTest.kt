/*
 * Tests SegmentationView directly on a 200×200 laid-out view holding a 100×80 photo, driven
 * through its public calls and raw touch events. The drag test reads the picture's position from
 * the crop matrix the view writes into its saved state. The export tests check the size of the
 * bitmap that getResultBitmapObservable produces for an image background and for a blurred
 * transparent one.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Parcelable
import android.os.SystemClock
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import background.Background
import background.BackgroundData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SegmentationViewTest {

    private fun laidOutView(): SegmentationView {
        val view = SegmentationView(RuntimeEnvironment.getApplication())
        // An id is needed because saveHierarchyState only stores the state of views that have one,
        // under that id.
        view.id = 1
        val spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        // The exact 200×200 layout gives the view its size before the 100×80 bitmap is set.
        view.layout(0, 0, 200, 200)
        view.setBitmap(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888))
        return view
    }

    /**
     * One finger goes down at (50, 50) and moves to x 90 and then x 120, a rightward drag of 70
     * pixels with y fixed.
     */
    private fun drag(view: SegmentationView) {
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 90f, 50f, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 120f, 50f, 0))
    }

    private fun savedCropMatrix(view: SegmentationView): Matrix {
        val container = SparseArray<Parcelable>()
        view.saveHierarchyState(container)
        // The view's state under id 1 is a SegmentationViewState, whose cropMatrix holds the
        // picture's current placement.
        return (container[1] as SegmentationViewState).cropMatrix
    }

    /**
     * Reads the horizontal translation from the matrix's nine values.
     */
    private fun translateX(matrix: Matrix): Float = FloatArray(9).also { matrix.getValues(it) }[Matrix.MTRANS_X]

    @Test
    fun dragOnBackgroundTabMovesPictureOnlyOverAPickedBackground() {
        val view = laidOutView()
        view.setCurrentSegmentationType(SegmentationType.BACKGROUND)

        view.onBackgroundLoaded(Resource.success(BackgroundData(Background.Original)))
        drag(view)
        // With the Original background the drag leaves the translation at exactly 0.
        assertEquals(0f, translateX(savedCropMatrix(view)), 0f)

        view.onBackgroundLoaded(Resource.success(BackgroundData(Background.Transparent)))
        drag(view)
        // After switching to Transparent the same rightward drag moves the picture right, giving a
        // positive translation.
        assertTrue(translateX(savedCropMatrix(view)) > 0f)
    }

    @Test
    fun resultCoversThePhotoWithTheBackground() {
        val view = laidOutView()
        view.onBackgroundLoaded(
            Resource.success(BackgroundData(Background.Image(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888))))
        )

        // blockingGet waits for the single export result on the test thread.
        val result = view.getResultBitmapObservable().blockingGet()

        assertTrue(result.isSuccess)
        // With a 50×50 image background the export comes out 100×100, not the photo's 100×80.
        assertEquals(100, result.data.width)
        assertEquals(100, result.data.height)
    }

    @Test
    fun blurredTransparentBackgroundIsExportedAtThePhotosSize() {
        val view = laidOutView()
        view.onBackgroundLoaded(Resource.success(BackgroundData(Background.Transparent)))
        // Blur level 5 on a transparent background still exports at the photo's own 100×80.
        view.updateBlurLevel(5, false)

        val result = view.getResultBitmapObservable().blockingGet()

        assertTrue(result.isSuccess)
        assertEquals(100, result.data.width)
        assertEquals(80, result.data.height)
    }
}
