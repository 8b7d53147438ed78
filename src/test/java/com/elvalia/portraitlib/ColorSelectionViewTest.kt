/*
 * Builds ColorSelectionView at 600 by 200 and taps cells of its inner RecyclerView. With picking
 * on, onColorChanged receives the tapped entry of PortraitColors.colors. With picking off, no
 * colour is reported and a toast shows can_not_select_color_drip. setSelectedColor and
 * resetSelection are checked through the adapter items' isSelected flags.
 */
package com.elvalia.portraitlib

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorPickerAdapter
import colorpicker.PortraitColors
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Portrait colours: a tapped colour is handed on; while picking is off a tap only shows the message. */
@RunWith(RobolectricTestRunner::class)
class ColorSelectionViewTest {

    /**
     * An exact 600 by 200 measure and layout lets the list create the view holders that tap()
     * clicks.
     */
    private val view = ColorSelectionView(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 600, 200)
    }
    /**
     * The list is taken as the first child of the view's first child, so any change to that
     * nesting breaks this cast.
     */
    private val recyclerView = (view.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
    private var picked: PortraitColor? = null

    private fun tap(position: Int) {
        recyclerView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun tappedColourIsHandedOn() {
        view.onColorChanged = { picked = it }

        tap(1)

        assertEquals(PortraitColors.colors[1], picked)
    }

    @Test
    fun noColourWhilePickingIsOff() {
        view.onColorChanged = { picked = it }
        view.setColorPickingEnabled(false)
        // The view is laid out again after picking is turned off, so the list reflects the new
        // state before the tap.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 200)

        tap(1)

        assertNull(picked)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.can_not_select_color_drip), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storedColourIsShownPickedAndNoneClearsThePick() {
        view.setSelectedColor(PortraitColors.colors[2])
        assertEquals(listOf(2), pickedRows())

        view.resetSelection()
        assertEquals(emptyList<Int>(), pickedRows())
    }

    /**
     * Returns the indices of adapter items whose isSelected is set, for example [2] after
     * selecting PortraitColors.colors[2].
     */
    private fun pickedRows(): List<Int> {
        val adapter = recyclerView.adapter as ColorPickerAdapter
        return adapter.items.indices.filter { adapter.items[it].isSelected }
    }
}
