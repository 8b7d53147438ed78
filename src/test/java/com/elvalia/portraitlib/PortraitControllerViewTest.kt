/*
 * Builds a portrait controller view, starts it on the colour type with the default tab config, and
 * checks the tab row and the open colour panel. Once the view has a size, one back press closes
 * that panel and leaves nothing more for back to handle.
 */
package com.elvalia.portraitlib

import android.view.ContextThemeWrapper
import android.view.View
import com.elvalia.portraitlib.view.main.PortraitControllerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The portrait controller: its tabs come from the start state; back first closes the open panel. */
@RunWith(RobolectricTestRunner::class)
class PortraitControllerViewTest {

    /**
     * Wraps the application in a MaterialComponents theme so the view's themed widgets can be
     * inflated.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light
    )

    @Test
    fun startTabIsPickedNotByUserAndBackClosesThePanelOnce() {
        val view = PortraitControllerView(context)
        val picked = mutableListOf<Pair<PortraitSegmentationType, Boolean>>()
        // The listener feeds each type back through updateSegmentationType, as a host would, and
        // records the type with its user flag.
        view.segmentationTypeSelectedListener = { type, fromUser ->
            picked += type to fromUser
            view.updateSegmentationType(type)
        }

        view.setupInitialState(PortraitSegmentationType.PORTRAIT_COLOR, PortraitSegmentationTabConfig.createDefault())

        assertEquals(2, view.binding.tabLayout.tabCount)
        assertEquals(1, view.binding.tabLayout.selectedTabPosition)
        // There is exactly one callback: the start state selects the colour tab in code, so
        // fromUser is false.
        assertEquals(listOf(PortraitSegmentationType.PORTRAIT_COLOR to false), picked)
        assertEquals(ViewSlideState.SLIDED_IN, view.colorSelectionView.slideState)

        // Gives the view a 600x400 size before back is tried.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 400)
        assertTrue(view.canHandleBack())
        view.handleBack()
        assertEquals(ViewSlideState.SLIDED_OUT, view.colorSelectionView.slideState)
        assertFalse(view.canHandleBack())
    }
}
