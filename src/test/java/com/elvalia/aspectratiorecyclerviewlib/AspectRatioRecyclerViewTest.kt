/*
 * Builds the aspect-ratio list inside a bare Robolectric activity and lays it out at a fixed 600
 * px width. It then taps the second item and checks the listener callback, then checks the item
 * colours after a fresh layout. The measure and layout pass must come before the tap, because
 * getChildAt only returns children the list has already laid out.
 */
package com.elvalia.aspectratiorecyclerviewlib

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioItemViewState
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The aspect ratio picker: a tap selects that ratio, tells the listener and recolours the items. */
@RunWith(RobolectricTestRunner::class)
class AspectRatioRecyclerViewTest {
    @Test
    fun tapSelectsTheRatioAndTellsTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = AspectRatioRecyclerView(activity)
        activity.setContentView(view)
        // Width is EXACTLY 600 and height is UNSPECIFIED, so the list sizes itself to its items
        // and has room to lay out at least the first two children.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 600, view.measuredHeight)
        var picked: AspectRatioItemViewState? = null
        view.setItemSelectedListener { picked = it }

        // Child index 1 has to hold the 1:1 ratio, so the list's item order is part of what this
        // test checks.
        view.getChildAt(1).performClick()

        assertEquals(AspectRatio.ASPECT_INS_1_1, picked!!.aspectRatioItem.aspectRatio)
        // The list is measured and laid out again so the rebinding after the selection reaches the
        // visible children before their text colour is read.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, 600, view.measuredHeight)
        val active = ContextCompat.getColor(activity, R.color.color_aspect_active)
        val passive = ContextCompat.getColor(activity, R.color.color_aspect_passive)
        // Only the tapped item turns active, and the first child is passive.
        assertEquals(passive, view.getChildAt(0).findViewById<TextView>(R.id.textViewAspectName).currentTextColor)
        assertEquals(active, view.getChildAt(1).findViewById<TextView>(R.id.textViewAspectName).currentTextColor)
    }
}
