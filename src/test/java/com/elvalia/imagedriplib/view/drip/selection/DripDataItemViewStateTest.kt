/*
 * Builds one drip item's view state and checks the corner radii of its start and end backgrounds
 * against the configuration's item radius.
 */
package com.elvalia.imagedriplib.view.drip.selection

import android.graphics.drawable.GradientDrawable
import com.elvalia.imagedriplib.view.drip.model.DripDataModel
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.model.Origin
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** In a left-to-right list the start cell (leftmost) rounds its left corners and the end cell its right ones. */
@RunWith(RobolectricTestRunner::class)
class DripDataItemViewStateTest {

    @Test
    fun startAndEndCellsRoundTheirOuterCorners() {
        val context = RuntimeEnvironment.getApplication()
        val state = DripDataItemViewState(DripDataModel(DripItem(dripId = "d1"), Origin.ASSET), null, true, DripItemViewConfiguration())
        val r = context.resources.getDimension(DripItemViewConfiguration().itemRadius)

        // GradientDrawable radii come in x,y pairs: top-left, top-right, bottom-right,
        // bottom-left. So the start cell rounds its top-left and bottom-left corners, and the end
        // cell the other two.
        assertArrayEquals(floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r), (state.createStartBackground(context) as GradientDrawable).cornerRadii, 0f)
        assertArrayEquals(floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f), (state.createEndBackground(context) as GradientDrawable).cornerRadii, 0f)
    }
}
