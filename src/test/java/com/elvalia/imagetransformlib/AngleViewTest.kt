/*
 * Exercises AngleView directly by building touch events and recording every degree its listener
 * reports; the last recorded value stands for the current degree. It checks the cap on dragging,
 * and it checks that switching TransformationType reports the degree stored for that type.
 */
package com.elvalia.imagetransformlib

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import com.elvalia.imagetransformlib.ui.TransformationType
import com.elvalia.imagetransformlib.ui.view.AngleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The transform angle ruler: a drag sets the degree (25 px a degree, at most 20), kept per transform type. */
@RunWith(RobolectricTestRunner::class)
class AngleViewTest {
    private fun drag(view: AngleView, fromX: Float, toX: Float) {
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 50f, 0))
        var x = fromX
        // Moves 25 px per event, so toX - fromX must be a multiple of 25; otherwise x steps past
        // toX and the loop does not end.
        val step = if (toX < fromX) -25f else 25f
        var i = 1
        while (x != toX) {
            x += step
            view.onTouchEvent(MotionEvent.obtain(t, t + 10L * i++, MotionEvent.ACTION_MOVE, x, 50f, 0))
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 10L * i, MotionEvent.ACTION_UP, x, 50f, 0))
    }

    @Test
    fun dragSetsTheDegreeAndEachTypeKeepsItsOwn() {
        val view = AngleView(Robolectric.buildActivity(Activity::class.java).setup().get())
        val degrees = mutableListOf<Double>()
        view.setOnAngleDetectorListener(object : AngleView.OnAngleDetectorListener {
            override fun onAngleChanged(degree: Double) { degrees += degree }
        })

        // A 1000 px drag to the left is 40 steps, which would be 40 degrees at 25 px each, so the
        // reported 20 shows the cap; leftward gives a positive degree.
        drag(view, 1000f, 0f)
        assertEquals(20.0, degrees.last(), 0.0)

        // A type with nothing stored yet reports 0 as soon as it is selected.
        view.setStatus(TransformationType.VERTICAL)
        assertEquals(0.0, degrees.last(), 0.0)
        drag(view, 0f, 100f)
        val vertical = degrees.last()
        // Dragging right by 100 px (four steps) gives a negative degree; only the sign is checked,
        // and the value is kept to compare later.
        assertEquals(true, vertical < 0.0)

        view.setStatus(TransformationType.HORIZONTAL)
        // Going back to HORIZONTAL reports its 20 again, and VERTICAL then reports its own earlier
        // value, so each type keeps its degree.
        assertEquals(20.0, degrees.last(), 0.0)
        view.setStatus(TransformationType.VERTICAL)
        assertEquals(vertical, degrees.last(), 0.0)
    }
}
