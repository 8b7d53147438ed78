/*
 * Checks the two resolvers that turn template source strings into typed values.
 * TextSourceFactory.resolveText gives UiText and ImageSourceFactory.resolveImage gives
 * MediaSource, and both return null for a string they cannot map. Both use the Robolectric
 * application context, which gives access to the app's resource ids.
 */
package media.model

import com.elvalia.collage_frame.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The template's text and image sources: "res://" names a resource, "text://" a literal, only https is remote. */
@RunWith(RobolectricTestRunner::class)
class TemplateSourceFactoryTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun textSources() {
        val texts = TextSourceFactory(context)
        assertEquals(UiText.LiteralText("Try it"), texts.resolveText("text://Try it"))
        assertEquals(UiText.ResourceText(R.string.eraser), texts.resolveText("res://eraser"))
        assertNull(texts.resolveText("res://no_such_text"))
        // Without a scheme prefix, the text is not taken as a literal.
        assertNull(texts.resolveText("Try it"))
    }

    @Test
    fun imageSources() {
        val images = ImageSourceFactory(context)
        assertEquals(MediaSource.Resource(R.drawable.hpt_floating_action_icon), images.resolveImage("res://hpt_floating_action_icon"))
        assertEquals(MediaSource.Asset("file:///android_asset/a.webp"), images.resolveImage("file:///android_asset/a.webp"))
        // A remote https source becomes a File whose second value is null.
        assertEquals(MediaSource.File("https://cdn.example/a.webp", null), images.resolveImage("https://cdn.example/a.webp"))
        // The same address over plain http resolves to null.
        assertNull(images.resolveImage("http://cdn.example/a.webp"))
    }
}
