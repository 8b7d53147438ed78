package filter.events

import androidx.appcompat.app.j_2
import app.premium.PremiumPurchaseHelper
import com.elvalia.imagefxlib.ImageFxCallbacks
import net.elvalia.analyticslib.eventbox.EventBox

object FilterEvents {

    @JvmStatic
    fun logFilterSaved(combinedFilterName: String) {
        with(EventBox) {
            val data = emptyMap<String, Any?>()
            val payload = emptyMap<String, Any?>()
            val parameters = LinkedHashMap<String, Any?>()
            // Event maps are prepared before the item fields are added, so item_id and is_rewarded
            // are written after anything prepareEventMaps puts into parameters.
            val extras = ImageFxCallbacks.prepareEventMaps(parameters, data, payload)
            parameters += "item_id" to combinedFilterName
            // The flag is read at save time, so the event records the premium state at that
            // moment.
            parameters += "is_rewarded" to PremiumPurchaseHelper.isFeatureEnabled("imagefilterlib")
            j_2.f("filter_saved", parameters, extras)
        }
    }
}
