/*
 * Acts as a one-argument callback whose behavior is picked by b. With 2 it reports a single-card
 * click and opens its deeplink, with 9 it applies a filter result in the photo editor, and with 13
 * it passes an error to an optional handler. c holds the object each case casts to, so b and c
 * must be paired to match. Any other b does nothing and returns Unit.
 */
package androidx.compose.foundation.lazy.layout

import android.net.Uri
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesState
import com.elvalia.imagefilterlib.FilterFragmentResultData
import com.elvalia.imagefxlib.EventParamsUtils
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.Action






class k0_2(@JvmField val c: Any?, @JvmField val b: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (b) {
            2 -> {
                val baseItem = p1 as SingleCardWithTransitiveImagesState
                val deeplink = baseItem.deeplink
                val eventData = LinkedHashMap<String, Any?>()
                val eventPayload = EventParamsUtils.mergeParams(eventData, emptyMap(), emptyMap())
                eventData["hpt_category_type"] = "single_card"
                eventData["hpt_deeplink"] = Uri.parse(deeplink).lastPathSegment
                // Every query parameter of the deeplink is sent along with the event.
                val uri = Uri.parse(deeplink)
                val queryParameters = LinkedHashMap<String, String>()
                // Because the names form a set and getQueryParameter returns the first value, a
                // repeated parameter contributes only its first value.
                for (name in uri.queryParameterNames) {
                    val value = uri.getQueryParameter(name)
                    if (value != null) {
                        queryParameters[name] = value
                    }
                }
                // Added after the fixed keys, so a query parameter named hpt_category_type or
                // hpt_deeplink overwrites them.
                eventData.putAll(queryParameters)
                EventBox.send(EventRequest("hpt_item_clicked", eventData, eventPayload))
                (c as HomePageTemplateFragment).publishDeepLink(deeplink)
                return Unit
            }
            9 -> {
                val result = p1 as FilterFragmentResultData
                (c as PhotoEditorFragment).apply {
                    currentAction = Action.FILTER
                    PhotoEditorAnalytics.trackApply(lastModuleName, lastModuleRef)
                    // The filtered bitmap is set on the editor before the fragment is closed.
                    setBitmap(result.bitmap)
                    closeFragment(true)
                }
                return Unit
            }
            13 -> {
                val throwable = p1 as Throwable
                (c as Function1<Exception, Any?>?)?.invoke(throwable as Exception)
                // Returns true, unlike the other cases, even when c is null and no handler runs.
                return true
            }
        }
        return Unit
    }
}
