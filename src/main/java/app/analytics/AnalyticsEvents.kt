/*
 * Builds parameter maps for analytics events and hands each event name, its parameter map and a
 * merged extras value to j_2.f. Every call creates a fresh LinkedHashMap, so keys keep their
 * insertion order and no state is shared between calls.
 */
package app.analytics

import androidx.appcompat.app.j_2
import androidx.compose.animation.b_2
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.imagefxlib.EventParamsUtils
import deeplink.DeepLinkNames
import net.elvalia.analyticslib.eventbox.EventBox

object AnalyticsEvents {

    @JvmStatic
    fun trackHomeClick(type: Int, moduleName: String?, buttonType: String) {
        val defaults = emptyMap<String, Any?>()
        val overrides = emptyMap<String, Any?>()
        val params = LinkedHashMap<String, Any?>()
        // extras is merged from the still-empty params and two empty maps, before any key is
        // added.
        val extras = EventParamsUtils.mergeParams(params, defaults, overrides)
        val buttonPair = Pair("button", buttonType)
        params[buttonPair.first] = buttonPair.second
        val typePair = Pair("type", type)
        // b_2.f receives the type pair, the map and the module name, and the pair it returns
        // becomes the entry stored after "button".
        val modulePair = b_2.f(typePair, params, typePair.first, "module", moduleName)
        params[modulePair.first] = modulePair.second
        EventBox.let { _ ->
            j_2.f("home_click", params, extras)
        }
    }

    @JvmStatic
    fun trackStoryNavigate(deepLink: DeepLinkResult?) {
        // A null deepLink makes the module value "unknown", and so does a null result from nameOf,
        // since the elvis covers the whole chain.
        val moduleName = deepLink?.let { DeepLinkNames.nameOf(it) } ?: "unknown"

        EventBox.let { _ ->
            val defaults = emptyMap<String, Any?>()
            val overrides = emptyMap<String, Any?>()
            val params = LinkedHashMap<String, Any?>()
            val extras = EventParamsUtils.mergeParams(params, defaults, overrides)
            val modulePair = Pair("module", moduleName)
            params[modulePair.first] = modulePair.second
            j_2.f("story_navigate", params, extras)
        }
    }

    /**
     * Sends "background_item_clicked" with the picked background's id.
     */
    @JvmStatic
    fun logBackgroundClicked(itemId: String) {
        val params = LinkedHashMap<String, Any?>()
        // Merged while the map is still empty; item_id is added to the params only afterwards.
        val extras = EventParamsUtils.mergeParams(params, emptyMap(), emptyMap())
        params["item_id"] = itemId
        j_2.f("background_item_clicked", params, extras)
    }
}
