package com.elvalia.homepagelib.template

import android.app.Application
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.CarouselState.CarouselItem
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premiumhelper.serverdriven.ui.ServerDrivenActivity
import com.telriro.premiumhelper.serverdriven.ui.b_2
import com.telriro.premiumhelper.serverdriven.ui.c_2
import mediastate.mediaStateName
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * Dispatches by caseIndex; target and the two arguments are cast to the type each case expects, so
 * a mismatch throws ClassCastException.
 */
class HomePageTemplateHandler(val target: Any?, val caseIndex: Int) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (caseIndex) {
            // Case 0 expects a CarouselItem and a String view key, with target a
            // HomePageTemplateFragment.
            0 -> onCarouselItemClicked(first as CarouselItem, second as String)
            1 -> onColorBackgroundSelected(first as TextStyleColorBackgroundData)
            // Cases 2 and above treat first and second as the caller's Composer and changed flags.
            2 -> runComposable({ ServerDrivenContent(target as ServerDrivenActivity) }, first, second)
            else -> runComposable({
                @Suppress("UNCHECKED_CAST")
                com.evritec.composeremote.component.a(target as Map<String, Any?>)
            }, first, second)
        }
    }

    /**
     * Sends the click analytics event first, then publishes the item's deep link.
     */
    private fun onCarouselItemClicked(eventItem: CarouselItem, carouselViewKey: String) {
        val eventParams = LinkedHashMap<String, Any?>()
        val referralParams: Map<String, Any?> = emptyMap()
        val utmParams: Map<String, Any?> = emptyMap()
        // Referral and UTM maps are empty, so these merges add nothing yet.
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

        // Each query parameter becomes its own event parameter, null values are dropped, and a key
        // can overwrite an hpt_ entry set above.
        eventParams += Uri.parse(eventItem.deeplink).queryParameterNames
            .associateWith { Uri.parse(eventItem.deeplink).getQueryParameter(it) }
            .filterValues { it != null }
            .mapKeys { it.key }
            .mapValues { it.value!! }

        // Before/after items join both states with an underscore, "before_after".
        eventParams["hpt_media_state"] = when (eventItem) {
            is CarouselItem.AnimatedMedia -> mediaStateName(eventItem.mediaState)
            is CarouselItem.BeforeAfterMedia ->
                "${mediaStateName(eventItem.beforeMediaState)}_${mediaStateName(eventItem.afterMediaState)}"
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

    private fun onColorBackgroundSelected(textStyleColorBackgroundData: TextStyleColorBackgroundData) {
        val fragment = target as TextEditorFragment
        // The preview is updated before the view model; the view model call is skipped when
        // textStyleViewModel is null.
        fragment.binding.previewText.setBackgroundColorData(textStyleColorBackgroundData)
        fragment.textStyleViewModel?.updateColorBackground(
            fragment.binding.previewText.getActiveTextId(), textStyleColorBackgroundData
        )
    }

    // A composable lambda compiles to (Composer, Int) -> Unit, so it is run with the caller's composer.
    @Suppress("UNCHECKED_CAST")
    private fun runComposable(content: @Composable () -> Unit, composer: Any?, changed: Any?) {
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
    }
}

@Composable
private fun ServerDrivenContent(activity: ServerDrivenActivity) {
    val application: Application = activity.application
    val viewModel: c_2 = viewModel(factory = b_2(application))
    com.telriro.premium.delegate.d_2(activity, viewModel.d, com.telriro.premium.delegate.c_2())
    com.telriro.premiumhelper.serverdriven.ui.a(viewModel.f.collectAsStateWithLifecycle().value)
}
