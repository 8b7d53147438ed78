/*
 * Hosts SketchEditFragment directly in a bare FragmentActivity on a 60 x 40 grey bitmap. It
 * records every value of the view model's sketch mode LiveData, clicks the second mode, and waits
 * for a Success result. It then presses apply and checks the bitmap handed to onExportSuccess. The
 * recorded values show that an Empty result came before the Success.
 */
package com.elvalia.imagesketchlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sketch.SketchResult

/**
 * Job 5: the sketch screen on a photo: picking a sketch mode has the sketch made (by the sketch
 * service's stand-in) and shown; applying hands the listener the photo with the sketch over it.
 */
@RunWith(RobolectricTestRunner::class)
class SketchEditFragmentTest {

    /**
     * Polls for up to 20 seconds, idling the main looper between checks, then asserts so that a
     * timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun appliedSketchGoesToTheListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A generated id gives the added fragment a container the activity's view tree can find.
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        var result: SketchEditFragmentResultData? = null
        // The input bitmap and the export callback are set before the transaction, so they are in
        // place when the fragment's view is created.
        val fragment = SketchEditFragment().apply {
            bitmap = photo
            onExportSuccess = { result = it }
        }
        // commitNow adds the fragment synchronously, so its binding can be read on the next line.
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val modeList = fragment.binding.modeLayout.findViewById<RecyclerView>(R.id.sketchModeRecyclerView)
        waitFor { modeList.findViewHolderForAdapterPosition(1) != null }

        // The second mode of the list: SKETCH_SINGLE.
        val results = ArrayList<SketchResult?>()
        // observeForever records every value, including the intermediate ones that the final value
        // would hide.
        fragment.sketchViewModel.sketchModeLiveData.observeForever { results.add(it?.sketchResult) }
        modeList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { fragment.sketchViewModel.sketchModeLiveData.value?.sketchResult is SketchResult.Success }
        // While the sketch is made the result is Empty, the running request (the screen shows its
        // progress and starts no second request).
        assertTrue(results.toString(), results.any { it is SketchResult.Empty })
        assertEquals(SketchMode.SKETCH_SINGLE, fragment.sketchViewModel.sketchModeLiveData.value!!.sketchMode)

        // The left panel applies the sketch; the result reaches the test only through
        // onExportSuccess.
        fragment.binding.leftPanel.performClick()
        waitFor { result != null }

        val sketch = result!!.bitmap!!
        // The exported picture keeps the photo's 60 x 40 size.
        assertEquals(60, sketch.width)
        assertEquals(40, sketch.height)
        // The photo layer and the sketch layer are both drawn into the result.
        val drawnOps = shadowOf(sketch).description
        // The shadow description of the result includes what was drawn from the top bitmap, so a
        // match shows that layer was drawn into it.
        assertTrue(drawnOps, drawnOps.contains(shadowOf(fragment.binding.sketchView.topBitmap!!).description))
        assertNotNull(fragment.binding.sketchView.viewState)
    }
}
