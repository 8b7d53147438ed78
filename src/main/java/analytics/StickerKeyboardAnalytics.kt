/*
 * Two styles sit side by side: createEventRequest only builds a request for its caller to send,
 * while the two track functions send at once through EventBox.
 */
package analytics

import android.content.Context
import app.sticker.collection.SelectedStickerData
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

/**
 * The sticker keyboard's events: a sticker picked or applied, the store button, a category tab.
 */
object StickerKeyboardAnalytics {

    /**
     * The context is used only to add packageName, so the event records which app hosted the
     * keyboard.
     */
    fun createEventRequest(context: Context, selectedStickerData: SelectedStickerData): EventRequest {
        return EventRequest(
            "sticker_selected",
            mapOf(
                "category_id" to selectedStickerData.categoryId,
                "collection_id" to selectedStickerData.collectionId,
                "app_package" to context.packageName
            )
        )
    }

    fun trackStoreClicked() = EventBox.sendEvent("sticker_store_clicked")

    /**
     * The name goes under the key "category", not "category_id" as in the selection event.
     */
    fun trackCategory(categoryName: String) = EventBox.sendEvent("sticker_category_selected", "category" to categoryName)
}
