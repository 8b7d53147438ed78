/*
 * Drives SyvaVexView's touch handling directly. The view is laid out at 400 by 400, with a 40 by
 * 40 photo as both bitmaps of a successful mask result. touch, drag and tap feed it synthetic
 * events using a clock that moves forward between them. The test then reads maskMatrix and
 * transformMatrix to see which layer a drag moved.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import app.mask2.MaskState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The double exposure view: a drag moves the mask; after a tap the focus is the image and a drag moves the image. */
@RunWith(RobolectricTestRunner::class)
class SyvaVexViewTest {

    private val view = SyvaVexView(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 400)
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        // setHdrResultCompleted gives the view a result, so touches have layers to move.
        setHdrResultCompleted(MaskState.Success(photo, photo, null, "mask.png"))
    }

    /**
     * Event times only grow, so the view sees real durations between gestures.
     */
    private var time = SystemClock.uptimeMillis()

    private fun touch(action: Int, x: Float, y: Float) {
        view.onTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        time += 20
    }

    private fun drag() {
        val down = time
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        for (i in 1..5) {
            // Five moves of 20 by 10 each, ending 100 by 50 from the down point, at 200, 150.
            view.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, 100f + 20f * i, 100f + 10f * i, 0))
            time += 20
        }
        view.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, 200f, 150f, 0))
        // The 400 ms gap keeps the next gesture from joining this one.
        time += 400
    }

    private fun tap() {
        val down = time
        touch(MotionEvent.ACTION_DOWN, 50f, 50f)
        // Down and up at the same point and the same time: a tap with no movement.
        view.onTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, 50f, 50f, 0))
        time += 400
    }

    @Test
    fun dragMovesTheMaskThenAfterATapTheImage() {
        drag()
        assertNotEquals(Matrix(), view.maskMatrix)
        // The first drag moves only the mask; the image transform stays the identity.
        assertEquals(Matrix(), view.transformMatrix)

        val mask = Matrix(view.maskMatrix)
        tap()
        drag()
        // After the tap, the mask stays as it was and the drag moves the image instead.
        assertEquals(mask, view.maskMatrix)
        assertNotEquals(Matrix(), view.transformMatrix)
    }
}
