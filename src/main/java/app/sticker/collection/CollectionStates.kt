/*
 * Models a keyboard page's collection data. AppResult wraps a stream outcome; CollectionState
 * sorts one collection into fetching, downloading, not downloaded, downloaded, empty or error;
 * ResultConsumer carries the resulting rows. Only Collection and the AppResult cases are data
 * classes, so the other states compare by reference; Empty and ErrorCollection are single shared
 * objects.
 */
package app.sticker.collection

import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.LocaleName
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection

/** A keyboard page's collection stream as CollectionFragment reads it. */
sealed class AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>()
    /**
     * Typed on Nothing, so one Error fits an AppResult of any type.
     */
    data class Error(val throwable: Throwable) : AppResult<Nothing>()
}

/** One collection of a keyboard page, in the state that decides its rows in CollectionFragment. */
sealed class CollectionState

class FetchingCollection(val collection: FetchingStickerCollection) : CollectionState()

class DownloadingCollection(val collection: DownloadingStickerCollection) : CollectionState() {
    fun isFree(): Boolean = !collection.isPremium

    /** The collection as stored, for its not-downloaded row. */
    val collectionEntity: StickerCollectionEntity
        get() = collection.run {
            // The getter builds a new entity on every read; entries of localeNames that are not
            // LocaleName, nulls included, are dropped.
            StickerCollectionEntity(collectionId, isPremium, collectionName, collectionStickers, availableAppTypes, localeNames.filterIsInstance<LocaleName>(), isDownloaded)
        }
}

class NotDownloadedCollection(val collectionEntity: StickerCollectionEntity) : CollectionState()

class DownloadedCollection(val collection: Collection) : CollectionState()

object Empty : CollectionState()

object ErrorCollection : CollectionState()

/** A downloaded collection: its header (name in the user's language, new and premium marks) and its stickers. */
data class Collection(
    val collectionId: Int,
    val name: String,
    val isNew: Boolean,
    val isPremium: Boolean,
    val stickerList: List<Sticker>
)

/** A page's rows: headers, stickers and status rows, in display order. */
data class ResultConsumer(val items: List<Any>)
