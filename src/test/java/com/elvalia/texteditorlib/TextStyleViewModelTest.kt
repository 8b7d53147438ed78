/*
 * Creates a TextStyleViewModel on the Robolectric application with a one-text config and a style
 * under id 0, then changes parts of that style through updateColorFont and updateColorBackground.
 * Results are read back through getTextStyle, hasAllStyles() and the state live data. The method
 * hasAllStyles() turns true after any colour update, while the state's hasAllStyles flag turns
 * true only for a pro part.
 */
package com.elvalia.texteditorlib

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import com.elvalia.texteditorlib.ui.view.TextControllerType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 1: the text editor keeps one style per text; a picked colour replaces only that part of the
 * style, a pro part turns the apply state pro, and the editor sees the texts as changed.
 */
@RunWith(RobolectricTestRunner::class)
class TextStyleViewModelTest {

    /**
     * Only the text is set, and every other part keeps its default.
     */
    private val typed = TextStyleData(text = "Hello")

    private fun viewModel() = TextStyleViewModel(RuntimeEnvironment.getApplication()).apply {
        config = TextEditorFragmentConfig(arrayListOf(TextItemConfig(typed, null)), TextControllerType.ADD_TEXT)
        // Text id 0 gets the style that the updates below change.
        textStyles[0] = typed
    }

    @Test
    fun pickedColourChangesOnlyThatTextsColour() {
        val viewModel = viewModel()
        assertFalse(viewModel.hasAllStyles())

        // An alpha of 128 makes this colour data differ from the default.
        val red = TextStyleColorFontData(alpha = 128F)
        viewModel.updateColorFont(0, red)

        val style = viewModel.getTextStyle(0)!!
        assertEquals("Hello", style.text)
        assertEquals(red, style.textStyleColorData.textStyleColorFontData)
        // The font part still equals the typed style's, so the update replaced only the colour.
        assertEquals(typed.textStyleFontData, style.textStyleFontData)
        assertTrue(viewModel.hasAllStyles())
        // A free colour leaves the state's pro flag false.
        assertFalse(viewModel.state.value!!.hasAllStyles)

        // An unknown text is left alone.
        viewModel.updateColorFont(7, red)
        // An update for an id that has no style does not create one.
        assertEquals(null, viewModel.getTextStyle(7))
    }

    @Test
    fun proBackgroundMakesTheStylePro() {
        val viewModel = viewModel()
        viewModel.updateColorBackground(0, TextStyleColorBackgroundData(availableType = AvailableType.PRO))
        assertTrue(viewModel.state.value!!.hasAllStyles)
    }
}
