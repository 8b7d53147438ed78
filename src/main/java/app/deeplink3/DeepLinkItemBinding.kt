/*
 * Maps deep link uri strings to resource uri strings, or, when built by bind(), holds a row's root
 * layout and two text views in the same three fields. The no-argument constructor fills three
 * insertion-ordered maps, and getAfterUri, getTextUri and hasPreview read them by casting the
 * fields back to LinkedHashMap. Those lookups therefore require an instance from the no-argument
 * constructor. bind() looks up two TextViews by id and throws, naming the missing id, when either
 * is absent.
 */
package app.deeplink3

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elvalia.deeplinklib.DeepLinks
import com.telriro.premiumhelper.R

import java.util.LinkedHashMap

import deeplinkinfo.DeepLinkInfo

/**
 * The three fields are typed Any so that either constructor can assign them; their real type
 * depends on which constructor ran.
 */
class DeepLinkItemBinding {
    // Holds the deep link tables, or the views when built by bind().
    val textLinks: Any
    /**
     * LinkedHashMap of uri to after-image resource uri, or the details TextView.
     */
    val afterLinks: Any
    /**
     * LinkedHashMap of uri to DeepLinkInfo, or the summary TextView; none of this class's methods
     * reads it.
     */
    val previewLinks: Any

    constructor() {
        // linkedMapOf builds a LinkedHashMap, which the lookups' casts need, and keeps these 16
        // entries in the order written.
        textLinks = linkedMapOf(
            DeepLinks.SPIRAL.uri to "res://hpt_horizontals_spiral_text",
            DeepLinks.POSTER.uri to "res://hpt_horizontals_poster_text",
            DeepLinks.MAGIC.uri to "res://hpt_horizontals_magic_text",
            DeepLinks.SKETCH.uri to "res://hpt_horizontals_sketch_text",
            DeepLinks.DRIP.uri to "res://hpt_horizontals_drip_text",
            DeepLinks.DOUBLE_EXPOSURE.uri to "res://hpt_horizontals_double_exposure_text",
            DeepLinks.LIGHT_FX.uri to "res://hpt_horizontals_light_fx_text",
            DeepLinks.MOTION.uri to "res://hpt_horizontals_motion_text",
            DeepLinks.BACKGROUND.uri to "res://hpt_horizontals_background_text",
            DeepLinks.DUOTONE.uri to "res://hpt_horizontals_duotone_text",
            DeepLinks.FILTER.uri to "res://hpt_horizontals_filter_text",
            DeepLinks.MIRROR.uri to "res://hpt_horizontals_mirror_text",
            DeepLinks.POP_ART.uri to "res://hpt_horizontals_cysatix_text",
            DeepLinks.STICKER.uri to "res://hpt_horizontals_sticker_text",
            DeepLinks.COLLAGE.uri to "res://hpt_horizontals_collage_text",
            DeepLinks.SCRAP_BOOK.uri to "res://hpt_horizontals_scrapbook_text"
        )
        // Holds the same 16 keys as textLinks, so hasPreview's two lookups agree on every key.
        afterLinks = linkedMapOf(
            DeepLinks.SPIRAL.uri to "res://hpt_media_spiral_after",
            DeepLinks.POSTER.uri to "res://hpt_media_poster_after",
            DeepLinks.MAGIC.uri to "res://hpt_media_magic_after",
            DeepLinks.SKETCH.uri to "res://hpt_media_sketch_after",
            DeepLinks.DRIP.uri to "res://hpt_media_drip_after",
            DeepLinks.DOUBLE_EXPOSURE.uri to "res://hpt_media_2x_after",
            DeepLinks.LIGHT_FX.uri to "res://hpt_media_light_fx_after",
            DeepLinks.MOTION.uri to "res://hpt_media_motion_after",
            DeepLinks.BACKGROUND.uri to "res://hpt_media_background_after",
            DeepLinks.DUOTONE.uri to "res://hpt_media_duotone_after",
            DeepLinks.FILTER.uri to "res://hpt_media_filter_after",
            DeepLinks.MIRROR.uri to "res://hpt_media_mirror_after",
            DeepLinks.POP_ART.uri to "res://hpt_media_cysatix_after",
            DeepLinks.STICKER.uri to "res://hpt_media_sticker_after",
            DeepLinks.COLLAGE.uri to "res://hpt_media_collage_after",
            DeepLinks.SCRAP_BOOK.uri to "res://hpt_media_scrapbook_after"
        )

        // Each DeepLinkInfo takes three resource uri strings; for most keys that is a before image
        // followed by the after image twice.
        previewLinks = linkedMapOf(
            DeepLinks.SPIRAL.uri to DeepLinkInfo("res://hpt_media_spiral_before", "res://hpt_media_spiral_after", "res://hpt_media_spiral_after"),
            DeepLinks.POSTER.uri to DeepLinkInfo("res://hpt_media_poster_before", "res://hpt_media_poster_after", "res://hpt_media_poster_after"),
            DeepLinks.MAGIC.uri to DeepLinkInfo("res://hpt_media_magic_before", "res://hpt_media_magic_after", "res://hpt_media_magic_after"),
            DeepLinks.SKETCH.uri to DeepLinkInfo("res://hpt_media_sketch_before", "res://hpt_media_sketch_after", "res://hpt_media_sketch_after"),
            DeepLinks.DRIP.uri to DeepLinkInfo("res://hpt_media_drip_before", "res://hpt_media_drip_after", "res://hpt_media_drip_after"),
            DeepLinks.DOUBLE_EXPOSURE.uri to DeepLinkInfo("res://hpt_media_2x_before", "res://hpt_media_2x_after", "res://hpt_media_2x_after"),
            DeepLinks.LIGHT_FX.uri to DeepLinkInfo("res://hpt_media_light_fx_before", "res://hpt_media_light_fx_after", "res://hpt_media_light_fx_after"),
            DeepLinks.MOTION.uri to DeepLinkInfo("res://hpt_media_motion_before", "res://hpt_media_motion_after", "res://hpt_media_motion_after"),
            DeepLinks.BACKGROUND.uri to DeepLinkInfo("res://hpt_media_background_before", "res://hpt_media_background_after", "res://hpt_media_background_after"),
            DeepLinks.DUOTONE.uri to DeepLinkInfo("res://hpt_media_duotone_before", "res://hpt_media_duotone_after", "res://hpt_media_duotone_after"),
            DeepLinks.FILTER.uri to DeepLinkInfo("res://hpt_media_filter_before", "res://hpt_media_filter_after", "res://hpt_media_filter_after"),
            DeepLinks.MIRROR.uri to DeepLinkInfo("res://hpt_media_mirror_before", "res://hpt_media_mirror_after", "res://hpt_media_mirror_after"),
            DeepLinks.POP_ART.uri to DeepLinkInfo("res://hpt_media_cysatix_before", "res://hpt_media_cysatix_after", "res://hpt_media_cysatix_after"),
            DeepLinks.STICKER.uri to DeepLinkInfo("res://hpt_media_sticker_before", "res://hpt_media_sticker_after", "res://hpt_media_sticker_after"),
            DeepLinks.COLLAGE.uri to DeepLinkInfo("res://hpt_media_collage_before", "res://hpt_media_collage_after", "res://hpt_media_collage_after"),
            DeepLinks.SCRAP_BOOK.uri to DeepLinkInfo("res://hpt_media_scrapbook_after", "res://hpt_media_scrapbook_after", "res://hpt_media_scrapbook_after"),
        )
    }

    fun getAfterUri(deeplink: String): String {
        return (afterLinks as LinkedHashMap<*, *>)[deeplink] as String? ?: ""
    }

    /**
     * Works like getAfterUri over textLinks, with "" for an unknown link.
     */
    fun getTextUri(deeplink: String): String {
        return (textLinks as LinkedHashMap<*, *>)[deeplink] as String? ?: ""
    }

    /**
     * Returns true only when both lookups find a non-empty value, which, given the two tables,
     * means exactly the 16 listed uris.
     */
    fun hasPreview(deeplink: String) : Boolean {
        deeplink.startsWith(DeepLinks.POSTER.uri)
        return getAfterUri(deeplink).isNotEmpty()
                && getTextUri(deeplink).isNotEmpty()
    }

    /**
     * Stores views in the fields that otherwise hold maps, so calling a lookup method on this
     * instance fails its LinkedHashMap cast with ClassCastException.
     */
    constructor(rootView: LinearLayout, logDetails: TextView, logSummary: TextView) {
        this.textLinks = rootView
        this.afterLinks = logDetails
        this.previewLinks = logSummary
    }

    companion object {
        /**
         * Lets Java callers use DeepLinkItemBinding.bind(view) without going through Companion.
         */
        @JvmStatic
        fun bind(rootView: View): DeepLinkItemBinding {

            // The id is kept in a var so that, on failure, it still holds whichever lookup failed
            // for the error message.
            var id = R.id.log_item_details
            val logDetails: TextView? = rootView.findViewById(id)

            if (logDetails != null) {
                id = R.id.log_item_summary
                val logSummary: TextView? = rootView.findViewById(id)
                if (logSummary != null)
                    // The root itself must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return DeepLinkItemBinding(rootView as LinearLayout, logDetails, logSummary)
            }
            // getResourceName turns the failed id into its "package:type/entry" name; it throws if
            // the id is unknown to these resources.
            val missingId = rootView.resources.getResourceName(id)
            // NullPointerException is thrown here instead of returning null, so callers never
            // receive a partly bound item.
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
    }
}
