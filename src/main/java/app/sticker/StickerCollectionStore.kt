/*
 * Turns sticker collection entities into list items, records each one by collection id as a
 * loading resource, and broadcasts that same state to subscribers of updates.
 */
package app.sticker

import app.result.Resource

import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

import io.reactivex.subjects.PublishSubject

import java.util.concurrent.ConcurrentHashMap

class StickerCollectionStore {

    private val collectionsById: ConcurrentHashMap<Int, Resource<StickerCollectionItem>> = ConcurrentHashMap()
    /**
     * A PublishSubject replays nothing, so only subscribers present at a put see that collection.
     */
    val updates = PublishSubject.create<Resource<StickerCollectionItem>>()

    /**
     * Synchronized so each map write and its emission stay paired and in order across threads; a
     * repeated id replaces the earlier entry.
     */
    @Synchronized
    fun putCollection(collectionEntity: StickerCollectionEntity, index: Int) {

        val stickerCollection = StickerCollectionItem(
            collectionId = collectionEntity.collectionId,
            isPremium = collectionEntity.isPremium,
            collectionName = collectionEntity.collectionName,
            collectionStickers = collectionEntity.collectionStickers,
            availableAppTypes = collectionEntity.availableAppTypes,
            localeNames = collectionEntity.localeNames,
            index = index,
            stickerCount = collectionEntity.collectionStickers.size
        )

        collectionsById[stickerCollection.collectionId] = Resource(Status.LOADING, stickerCollection, null)
        updates.onNext(Resource(Status.LOADING, stickerCollection, null))
    }
}
