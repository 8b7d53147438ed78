/*
 * Builds a ColorControllerView in a Robolectric activity, gives it default colour data, and drives
 * its lists by clicking rows in their RecyclerViews. The first test sets the three selection
 * listeners and checks the shader each click delivers against red and the preset palette. The
 * second sets an opacity listener and moves the font opacity slider after a pick. The main looper
 * is idled after setup and before each click so the lists have bound their rows.
 */
package com.elvalia.texteditorlib

import android.app.Activity
import android.os.Looper
import android.widget.ProgressBar
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.textstyle.TextStylePresets
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The text tool's colour panel: a colour picked in the font, stroke or background list reaches the
 * listener the text controller sets; a slider drag after a pick keeps the picked colour.
 */
@RunWith(RobolectricTestRunner::class)
class ColorControllerViewTest {

    /**
     * Two equal stops make a solid red, the value row 5 of the font list is expected to carry.
     */
    private val red = ShaderData.Color(arrayListOf("#ff0000", "#ff0000"))

    private fun panel(): ColorControllerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = ColorControllerView(activity)
        activity.setContentView(panel)
        // Default colour data gives the panel its starting state; idling afterwards runs the
        // queued adapter and layout work so that rows exist.
        panel.setColorData(TextStyleColorData())
        shadowOf(Looper.getMainLooper()).idle()
        return panel
    }

    private fun RecyclerView.clickRow(position: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // non-null assertion turns that into a failure rather than a skipped click.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** A drag of the thumb: the progress change as the user makes it. */
    private fun SeekBar.drag(progress: Int) {
        // setProgressInternal is private in ProgressBar, so it is reached by reflection. Its
        // fromUser argument is true and its animate argument is false, so the listener sees a user
        // change, which the public setProgress would not report.
        ProgressBar::class.java.getDeclaredMethod(
            "setProgressInternal", Int::class.java, Boolean::class.java, Boolean::class.java
        ).apply { isAccessible = true }.invoke(this, progress, true, false)
    }

    @Test
    fun aColourPickedInEachPanelReachesTheListener() {
        val panel = panel()
        var font: TextStyleColorFontData? = null
        var stroke: TextStyleColorStrokeData? = null
        var background: TextStyleColorBackgroundData? = null
        panel.setColorFontSelectionListener { data, _ -> font = data }
        panel.setColorStrokeSelectionListener { data, _ -> stroke = data }
        panel.setColorBackgroundSelectionListener { data, _ -> background = data }

        // Font colours: white, black, greys, then red at row 5.
        panel.binding.fontController.binding.recyclerSelection.clickRow(5)
        assertEquals(red, font!!.shaderData)

        // Stroke and background lists start with "none"; row 1 is the first palette colour.
        val palette = TextStylePresets.getPresets(panel.context)
        // Row 0 of the stroke and background lists is "none", so row n maps to palette[n - 1]: row
        // 2 is palette[1] here, and row 3 is palette[2] for the background.
        panel.binding.tabLayout.getTabAt(1)!!.select()
        panel.binding.strokeController.binding.strokeList.clickRow(2)
        assertEquals(palette[1].shaderData, stroke!!.shaderData)

        panel.binding.tabLayout.getTabAt(2)!!.select()
        panel.binding.backgroundController.binding.recyclerSelection.clickRow(3)
        assertEquals(palette[2].shaderData, background!!.shaderData)
    }

    @Test
    fun anOpacityDragAfterAPickKeepsThePickedColour() {
        val panel = panel()
        var font: TextStyleColorFontData? = null
        // The selection listener does nothing and only the opacity listener records data, so the
        // red checked below must have been carried over from the pick.
        panel.setColorFontSelectionListener { _, _ -> }
        panel.setColorFontOpacityChangeListener { font = it }

        val fontPanel = panel.binding.fontController.binding
        fontPanel.recyclerSelection.clickRow(5)
        fontPanel.opacitySeekBar.drag(50)

        assertEquals(red, font!!.shaderData)
        // Progress 50 gives alpha 127.5, half of 255, so the slider's 0 to 100 scale maps to a 0
        // to 255 alpha, while the label shows the raw progress.
        assertEquals(127.5f, font!!.alpha, 0.01f)
        assertEquals("50", fontPanel.opacityValueText.text.toString())
    }
}
