/*
 * Checks the deep link router singleton in two ways. A notification link in an intent extra must
 * be handled asynchronously and then removed from the intent. Plain link strings must parse
 * straight to typed result objects: tool defaults, handlers for camera, avatar and cartoon links,
 * unknown paths on the app's host, and links on another host.
 */
package com.elvalia.deeplinklib

import android.content.Intent
import android.os.Looper
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.DeepLinkType
import com.elvalia.deeplinklib.model.cartoon.DeepLinkCartoonType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Every test uses the same instance from getInstance.
 */
@RunWith(RobolectricTestRunner::class)
class LyrebirdDeepLinkTest {

    @Test
    fun notificationLinkOpensTheMotionTab() {
        // The link is given as a string extra under "notificationDeepLink", not as the intent's
        // data.
        val intent = Intent().putExtra(
            "notificationDeepLink",
            "https://app.example/segmentation?tab=motion&hasMotion=true"
        )
        val results = mutableListOf<DeepLinkResult?>()

        // Every result is collected, so a second callback would show up as an extra list entry.
        LyrebirdDeepLink.getInstance().handleDynamicLink(intent) { results.add(it) }
        // The results are read only after the main looper has been idled, so a callback posted to
        // it is counted.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.MOTION, hasMotion = true)),
            results
        )
        // After handling, the extra is gone, so the same intent does not trigger the link again.
        assertFalse(intent.hasExtra("notificationDeepLink"))
    }

    /** The home page opens these tools by their default links and casts each result to the tool's own type. */
    @Test
    fun toolDefaultLinksParseToTheirTools() {
        val deepLink = LyrebirdDeepLink.getInstance()

        // Each tool's default link gives its result type with an empty string as the argument.
        assertEquals(DeepLinkResult.DoubleExposureDeepLinkData(""), deepLink.parseDeepLink(DeepLinks.DOUBLE_EXPOSURE.uri))
        assertEquals(DeepLinkResult.PopArtDeepLinkData(""), deepLink.parseDeepLink(DeepLinks.POP_ART.uri))
        assertEquals(DeepLinkResult.PosterDeepLinkData(""), deepLink.parseDeepLink(DeepLinks.POSTER.uri))
        assertEquals(DeepLinkResult.MagicDeepLinkData(""), deepLink.parseDeepLink(DeepLinks.MAGIC.uri))
        assertEquals(DeepLinkResult.CollageDeepLinkData, deepLink.parseDeepLink(DeepLinks.COLLAGE.uri))
    }

    /** The router takes AdapterHolder's list: its handlers for links the old router left undefined claim them now. */
    @Test
    fun adapterHolderHandlersClaimTheirLinks() {
        val deepLink = LyrebirdDeepLink.getInstance()

        assertEquals(DeepLinkResult.CameraDeepLinkData, deepLink.parseDeepLink(DeepLinks.CAMERA.uri))
        // The collectionID query value becomes the first field, "7", and the second field stays
        // null.
        assertEquals(
            DeepLinkResult.AiAvatarDeepLinkData("7", null),
            deepLink.parseDeepLink("https://app.example/ai_avatar?collectionID=7")
        )
        // The cast throws if another result type comes back, so it checks the type as well as the
        // data.
        val cartoon = deepLink.parseDeepLink(DeepLinks.CARTOON_ANIMAL.uri) as DeepLinkResult.CartoonDeepLinkData
        assertTrue(cartoon.type is DeepLinkCartoonType.Animal)
    }

    @Test
    fun unknownAndForeignLinks() {
        val deepLink = LyrebirdDeepLink.getInstance()

        // A path the router does not know, on the app's own host, still gives a result: an
        // undefined one with type UNDEFINED.
        val undefined = deepLink.parseDeepLink("https://app.example/nothing?x=1")
            as DeepLinkResult.UndefinedDeepLinkData
        assertEquals(DeepLinkType.UNDEFINED, undefined.deepLinkObject.deepLinkType)
        // A link on a different host gives null, not an undefined result.
        assertNull(deepLink.parseDeepLink("https://other.example/drip"))
    }
}
