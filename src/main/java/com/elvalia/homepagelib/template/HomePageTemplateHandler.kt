/*
 * Adapts a two-argument callback into typed handlers chosen by caseIndex; only index 0 is handled
 * here, and any other index does nothing. Index 0 treats its arguments as a clicked carousel item
 * and a view key. It builds an analytics event from the item's type, deep link, query parameters
 * and media states, and sends it through EventBox. It then passes the deep link to the target
 * fragment.
 */
package com.elvalia.homepagelib.template

import android.net.Uri
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import mediastate.mediaStateName
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

class HomePageTemplateHandler(val target: Any?, val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (caseIndex) {
            // Both casts are non-nullable, so a null or wrongly typed argument throws
            // ClassCastException or NullPointerException before any event is built.
            0 -> onCarouselItemClicked(first as CarouselItem, second as String)
            // Cases 1 to 3 (the text editor's background colour, the server-driven screens)
            // wait in HomePageTemplateHandler.2.kt.
        }
    }

    private fun onCarouselItemClicked(eventItem: CarouselItem, carouselViewKey: String) {
        val eventParams = LinkedHashMap<String, Any?>()
        val referralParams: Map<String, Any?> = emptyMap()
        val utmParams: Map<String, Any?> = emptyMap()
        eventParams.putAll(referralParams)

        val eventMetaData = LinkedHashMap<String, Any?>()
            .apply { putAll(utmParams) }

        eventParams["hpt_category_type"] = "carousel"

        val type = when (eventItem) {
            is CarouselItem.AnimatedMedia -> "animated"
            is CarouselItem.BeforeAfterMedia -> "before_after"
            is CarouselItem.CrossPromo -> "cross_promo"
            is CarouselItem.StaticMedia -> "static"
        }
        eventParams["hpt_carousel_type"] = type

        eventParams["hpt_deeplink"] = Uri.parse(eventItem.deeplink).lastPathSegment

        // Each query parameter becomes its own event key, so id=5 adds id mapped to 5. Null values
        // are dropped. A parameter named like an hpt_ key set above overwrites that entry.
        eventParams += Uri.parse(eventItem.deeplink).queryParameterNames
            .associateWith { Uri.parse(eventItem.deeplink).getQueryParameter(it) }
            .filterValues { it != null }
            .mapKeys { it.key }
            .mapValues { it.value!! }

        eventParams["hpt_media_state"] = when (eventItem) {
            is CarouselItem.AnimatedMedia -> mediaStateName(eventItem.mediaState)
            is CarouselItem.BeforeAfterMedia ->
                "${mediaStateName(eventItem.mediaStateBefore)}_${mediaStateName(eventItem.mediaStateAfter)}"
            is CarouselItem.CrossPromo -> mediaStateName(eventItem.mediaState)
            is CarouselItem.StaticMedia -> mediaStateName(eventItem.mediaState)
        }
        eventParams["hpt_placeholder_state"] = when (eventItem) {
            is CarouselItem.AnimatedMedia -> mediaStateName(eventItem.placeholderMediaState)
            is CarouselItem.BeforeAfterMedia -> mediaStateName(eventItem.placeholderMediaState)
            is CarouselItem.CrossPromo -> mediaStateName(eventItem.placeholderMediaState)
            is CarouselItem.StaticMedia -> mediaStateName(eventItem.placeholderMediaState)
        }
        eventParams["hpt_carousel_view_key"] = carouselViewKey

        EventBox.send(
            EventRequest(
                "hpt_item_clicked",
                eventParams,
                eventMetaData
            )
        )
        (target as HomePageTemplateFragment).publishDeepLink(eventItem.deeplink)
    }
}
