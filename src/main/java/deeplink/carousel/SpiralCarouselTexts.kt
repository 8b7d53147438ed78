/*
 * Maps a deep-link URI to the resource strings for one carousel card: a title, a subtitle, a
 * call-to-action text and a static image, each looked up by exact key match. Only the SPIRAL uri
 * has entries, so every getter returns an empty string for any other link, and isValid turns that
 * into false.
 */
package deeplink.carousel

import com.elvalia.deeplinklib.DeepLinks
import deeplinkinfo.DeepLinkInfo

class SpiralCarouselTexts {

    private val titleMap: Map<String, String> = mapOf(DeepLinks.SPIRAL.uri to "res://hpt_carousel_spiral_text_title")
    private val subtitleMap: Map<String, String> = mapOf(DeepLinks.SPIRAL.uri to "res://hpt_carousel_spiral_text_subtitle")
    private val ctaMap: Map<String, String> = mapOf(DeepLinks.SPIRAL.uri to "res://hpt_carousel_spiral_text_cta")
    private val staticImageMap: Map<String, String> = mapOf(DeepLinks.SPIRAL.uri to "res://hpt_carousel_static_spiral")
    val carouselMap: Map<String, DeepLinkInfo> = mapOf(
        DeepLinks.SPIRAL.uri to DeepLinkInfo("res://hpt_carousel_static_spiral", "res://hpt_carousel_static_spiral", "res://hpt_carousel_static_spiral"),
    )

    /**
     * An unknown link gives "" rather than null, and isValid tests for exactly that.
     */
    fun getTitle(deeplink: String): String {
        return titleMap[deeplink] ?: ""
    }

    fun getSubtitle(deeplink: String): String {
        return subtitleMap[deeplink] ?: ""
    }

    fun getCtaText(deeplink: String): String {
        return ctaMap[deeplink] ?: ""
    }

    fun getStaticImage(deeplink: String): String {
        return staticImageMap[deeplink] ?: ""
    }

    fun isValid(deeplink: String): Boolean {
        // The poster check does not affect the result.
        deeplink.contains(DeepLinks.POSTER.uri)
        // All four lookups must be non-empty, so one missing map entry makes the link invalid.
        return getTitle(deeplink).isNotEmpty() &&
                getSubtitle(deeplink).isNotEmpty() &&
                getCtaText(deeplink).isNotEmpty() &&
                getStaticImage(deeplink).isNotEmpty()
    }
}
