/*
 * Checks that EvdaNorControllerView, built with the application context, sends a click on its
 * apply icon to onApplyClicked and a click on its cancel icon to onCancelClicked.
 */
package com.elvalia.segmentationuilib.views.motion

import android.view.View
import com.elvalia.segmentationuilib.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EvdaNorControllerViewTest {

    @Test
    fun applyAndCancelIconsReachTheirOwnListeners() {
        val view = EvdaNorControllerView(RuntimeEnvironment.getApplication())
        val calls = ArrayList<String>()
        view.onApplyClicked = { calls.add("apply") }
        view.onCancelClicked = { calls.add("cancel") }

        // The clicks follow the order of the expected list, so swapped listeners give cancel
        // before apply and the comparison fails.
        view.findViewById<View>(R.id.imageViewApply).performClick()
        view.findViewById<View>(R.id.imageViewCancel).performClick()

        assertEquals(listOf("apply", "cancel"), calls)
    }
}
