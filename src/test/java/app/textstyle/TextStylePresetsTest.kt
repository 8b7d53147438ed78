/*
 * Compares the shader data from TextStylePresets.getPresets with the shader data from loadStyles,
 * both built from the application context. It also checks the first stroke's colours and that a
 * second loadStyles call returns the same list.
 */
package app.textstyle

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 1: the text's stroke colours are the background palette, entry for entry, built once. */
@RunWith(RobolectricTestRunner::class)
class TextStylePresetsTest {

    @Test
    fun strokeColoursFollowTheBackgroundPalette() {
        val context = RuntimeEnvironment.getApplication()
        val backgrounds = TextStylePresets.getPresets(context)
        val strokes = TextStylePresets.loadStyles(context)

        assertEquals(backgrounds.map { it.shaderData }, strokes.map { it.shaderData })
        assertEquals(arrayListOf("#ffffff", "#ffffff"), (strokes[0].shaderData as com.elvalia.texteditorlib.sticker.shader.ShaderData.Color).colorHexArray)
        // assertSame checks identity, so the second call must return the list it built before
        // rather than a rebuilt one.
        assertSame(strokes, TextStylePresets.loadStyles(context))
    }
}
