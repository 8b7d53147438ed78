/*
 * Checks how ImageSpiralAdjustmentView wires its controls. seek2 reports saturation as one minus
 * its share of max, seek1 reports hue as raw progress, and imgCheck fires onCheckClickedListener.
 */
package com.elvalia.segmentationuilib.views.spiral.adjustment

import android.widget.SeekBar
import com.elvalia.segmentationuilib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageSpiralAdjustmentViewTest {

    @Test
    fun saturationIsTheInvertedShareOfTheSecondBarAndHueIsRaw() {
        val view = ImageSpiralAdjustmentView(RuntimeEnvironment.getApplication())
        var saturation = -1f
        var hue = -1
        var checked = false
        view.spiralSaturationProgressListener = { saturation = it }
        view.hueProgressListener = { hue = it }
        view.onCheckClickedListener = { checked = true }

        val second = view.findViewById<SeekBar>(R.id.seek2)
        // max is set before progress, so 25 is a quarter of it and 1 - 25/100 = 0.75.
        second.max = 100
        second.progress = 25
        // SeekBar clamps progress to its max, so hue 120 is only reached if seek1 allows at least
        // 120.
        view.findViewById<SeekBar>(R.id.seek1).progress = 120
        view.findViewById<android.view.View>(R.id.imgCheck).performClick()

        assertEquals(0.75f, saturation, 0.0001f)
        assertEquals(120, hue)
        assertEquals(true, checked)
    }
}
