/*
 * Drives a two-photo collage view with real touch events and checks that dragging the shared line
 * moves the common edge in both frames. A small helper builds and sends each touch straight to the
 * view. The test reads the frames' points before and after a down, move and up sequence. The frame
 * list is taken before the drag, so the asserts only hold if the drag changes those same frame
 * objects.
 */
package com.elvalia.collagelib

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import com.elvalia.imagefilterlib.PresetFilterConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Two photos side by side: the line between them is dragged, the frames follow it. */
@RunWith(RobolectricTestRunner::class)
class CollageViewTest {

    /**
     * Sends one touch straight to onTouchEvent, skipping the usual dispatch. Down time and event
     * time are both now, and meta state is 0. The event comes from MotionEvent's shared pool, so
     * it is recycled once the view has handled it.
     */
    private fun touch(view: CollageView, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.onTouchEvent(event)
        event.recycle()
    }

    @Test
    fun draggingTheMiddleLineResizesBothFrames() {
        val photos = arrayListOf(
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888),
        )
        val view = CollageView(
            RuntimeEnvironment.getApplication(), 720, 1280, 0f, 0f, photos, null, null, null,
            false, null, arrayListOf(PresetFilterConfig(), PresetFilterConfig()),
        )
        // The list is read once here, and the asserts after the drag read this same list.
        val frames = view.collages[view.currentCollageIndex].items
        assertEquals(2, frames.size)
        // A first draw onto an offscreen canvas the size of the view comes before any touch, so
        // the touches meet the layout as it was drawn.
        view.draw(android.graphics.Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)))

        // The first layout for two photos is two halves; the handle of the line between them
        // sits at the centre of the collage square (720 wide, 280 below the top of the view).
        touch(view, MotionEvent.ACTION_DOWN, 360f, 640f)
        // Moving from x 360 to 420 is a 60 px drag to the right, so the shared edge should go from
        // 360 to 420. Frame 0 then spans 0 to 420 and frame 1 spans 420 to 720.
        touch(view, MotionEvent.ACTION_MOVE, 420f, 640f)
        touch(view, MotionEvent.ACTION_UP, 420f, 640f)

        // The shared edge moved by the drag in both frames; the outer border stays.
        assertEquals(420f, frames[0].points.maxOf { it.x }, 0.01f)
        // The same 420 must show up as frame 1's left edge, so both frames moved together.
        assertEquals(420f, frames[1].points.minOf { it.x }, 0.01f)
        // The outer borders stay at 0 and at the full width of 720.
        assertEquals(0f, frames[0].points.minOf { it.x }, 0.01f)
        assertEquals(720f, frames[1].points.maxOf { it.x }, 0.01f)
    }
}
