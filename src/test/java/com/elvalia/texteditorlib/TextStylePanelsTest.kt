/*
 * Creates each style panel alone in a Robolectric activity and drives it through its TabLayout.
 * Selecting a tab in ShadowControllerView changes which child view is visible. Selecting a tab in
 * AlignmentControllerView reports new alignment data through the listener set on it.
 */
package com.elvalia.texteditorlib

import android.app.Activity
import android.view.View
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The text style panels: the shadow panel shows the part whose tab is picked; a picked alignment
 * tab reports that alignment in the text's alignment data.
 */
@RunWith(RobolectricTestRunner::class)
class TextStylePanelsTest {

    @Test
    fun shadowPanelShowsThePickedTabsPart() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ShadowControllerView(activity)
        activity.setContentView(view)

        // The adjust part shows before any tab is picked.
        assertEquals(View.VISIBLE, view.binding.adjustView.visibility)
        // Tab index 2 switches to the colour part and hides both the adjust and the position
        // parts.
        view.binding.tabLayout.getTabAt(2)!!.select()

        assertEquals(View.GONE, view.binding.adjustView.visibility)
        assertEquals(View.GONE, view.binding.positionView.visibility)
        assertEquals(View.VISIBLE, view.binding.colorSelectionView.visibility)
        // The colour list holds the shadow presets.
        assertEquals(true, (view.binding.colorSelectionView.binding.listView.adapter?.itemCount ?: 0) > 1)
    }

    @Test
    fun pickedAlignmentTabIsReported() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AlignmentControllerView(activity)
        activity.setContentView(view)
        var reported: TextStyleAlignmentData? = null
        view.setAlignmentChangeListener { reported = it }
        // Line spacing 1.2 is set before the pick, so the check below shows that the pick carries
        // the other fields over.
        view.setAlignmentData(TextStyleAlignmentData(lineSpaceValue = 1.2f))

        // Tab index 2 is expected to report AlignmentType.RIGHT.
        view.binding.tabLayout.getTabAt(2)!!.select()

        assertEquals(AlignmentType.RIGHT, reported!!.alignmentType)
        assertEquals(1.2f, reported!!.lineSpaceValue, 0f)
    }
}
