package filter.events

import androidx.appcompat.app.j_2
import app.premium.PremiumPurchaseHelper
import com.elvalia.imagefxlib.EventParamsUtils
import net.elvalia.analyticslib.eventbox.EventBox

object FilterEvents {

    @JvmStatic
    fun logFilterSaved(combinedFilterName: String) {
        with(EventBox) {
            val data = emptyMap<String, Any?>()
            val payload = emptyMap<String, Any?>()
            val parameters = LinkedHashMap<String, Any?>()
            // The extras are merged before the item fields are added, so item_id and is_rewarded
            // are not in them.
            val extras = EventParamsUtils.mergeParams(parameters, data, payload)
            parameters += "item_id" to combinedFilterName
            // The flag is read at save time, so the event records the premium state at that
            // moment.
            parameters += "is_rewarded" to PremiumPurchaseHelper.isFeatureEnabled("imagefilterlib")
            j_2.f("filter_saved", parameters, extras)
        }
    }
}
