/*
 * Drives a MaskEditView with real touch events on a 100x100 layout and reads the undo and redo
 * counts from its onUndoRedoCountChange callback after each step, checking which brush the newest
 * stroke on the undo list carries.
 */
package com.elvalia.maskeditlib

import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.elvalia.maskeditlib.ui.view.data.BrushType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A brush stroke goes on the undo list; undo and redo move it between the lists, a new stroke drops the redo list. */
@RunWith(RobolectricTestRunner::class)
class MaskEditViewTest {

    /**
     * One horizontal drag at height y from x 10 to 90, sent as a down, a move and an up event 10
     * ms apart.
     */
    private fun stroke(view: MaskEditView, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50f, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 90f, y, 0))
    }

    @Test
    fun strokesUndoAndRedo() {
        val view = MaskEditView(RuntimeEnvironment.getApplication())
        // Measuring and laying out gives the view the same 100x100 size as the two bitmaps set
        // next.
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 100)
        view.srcBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.maskBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8)
        // Starting at (-1, -1) makes the first assertion fail if the callback never ran.
        var counts = Pair(-1, -1)
        view.onUndoRedoCountChange = { undo, redo -> counts = Pair(undo, redo) }

        view.brushType = BrushType.PAINT
        stroke(view, 50f)
        assertEquals(Pair(1, 0), counts)
        assertEquals(BrushType.PAINT, view.currentDrawingDataList[0].brushType)

        view.undo()
        assertEquals(Pair(0, 1), counts)
        view.redo()
        assertEquals(Pair(1, 0), counts)

        // After this undo the redo list holds the paint stroke; the new clear stroke must leave
        // (1, 0), not (1, 1), and be the stroke at index 0.
        view.undo()
        view.brushType = BrushType.CLEAR
        stroke(view, 20f)
        assertEquals(Pair(1, 0), counts)
        assertEquals(BrushType.CLEAR, view.currentDrawingDataList[0].brushType)
        assertEquals(100, view.getResult()!!.width)
    }
}
