/*
 * Checks that each of ImageBackgroundAdjustmentView's three SeekBars feeds only its own listener.
 * Setting progress in code fires the change callback during the call, so the values can be read
 * straight after.
 */
package com.elvalia.segmentationuilib.views.background.adjustment

import android.widget.SeekBar
import com.elvalia.segmentationuilib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageBackgroundAdjustmentViewTest {

    @Test
    fun eachBarReachesItsOwnListener() {
        val view = ImageBackgroundAdjustmentView(RuntimeEnvironment.getApplication())
        var blur = -1
        var saturation = -1f
        var shadow = -1
        view.blurProgressListener = { blur = it }
        view.backgroundSaturationProgressListener = { saturation = it }
        view.shadowAlphaProgressListener = { shadow = it }

        view.findViewById<SeekBar>(R.id.seek3).progress = 40
        view.findViewById<SeekBar>(R.id.seek1).progress = 100
        view.findViewById<SeekBar>(R.id.seek2).progress = 7

        assertEquals(40, blur)
        // With the SeekBar default max of 100, progress 100 on seek1 is expected to come out as
        // saturation 0f.
        assertEquals(0f, saturation, 0.0001f)
        assertEquals(7, shadow)
    }
}
