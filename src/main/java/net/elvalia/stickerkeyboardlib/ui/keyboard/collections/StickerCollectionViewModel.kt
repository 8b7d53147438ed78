/*
 * Holds the state of one sticker collection page in the keyboard. setArguments2 stores the page
 * arguments and subscribes to the repository's collection stream. The work runs on an io thread,
 * and each result is published on the main thread as a StickerCollectionViewState. That state
 * carries the still-unseen new collection IDs and a preview size derived from the span count.
 * Observers of getCollections and findCollectionIdOfSticker both read the published state, so the
 * latter returns -1 until the first emission arrives.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppHub
import app.sticker3.CollectionNotDownloadedItem
import app.sticker3.StickerKeyboardRepository
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import net.elvalia.stickerkeyboardlib.ui.KeyboardViewModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionFragmentArguments
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign

class StickerCollectionViewModel(application: Application) : KeyboardViewModel(application) {

    /**
     * Stays null until setArguments2 runs; getCollectionId returns "-1" while it is null.
     */
    var arguments: CollectionFragmentArguments? = null

    private val collections = MutableLiveData<StickerCollectionViewState>()

    private val repository = StickerKeyboardRepository.getInstance(application.applicationContext)

    private val preferences: StickerKeyboardPreferences = StickerKeyboardPreferences(application)

    private val premiumManager = AppHub.featureModule

    fun downloadCollection(item: CollectionNotDownloadedItem) {
        repository.downloadCollection(item)
    }

    /**
     * Keeps the metadata entries flagged new whose IDs preferences have not marked as seen.
     * Example: 3 (new), 5 (new, seen) and 7 (not new) give [3]. Any exception is reported and
     * yields an empty list, so no collection is then treated as new.
     */
    @Synchronized
    private fun findNewCollectionIds(arguments: CollectionFragmentArguments): List<Int> {
        return try {
            arguments.collectionMetadataList.filter { it.isNew }.filterNot {
                isCollectionSeen(it.collectionId)
            }.map { it.collectionId }
        } catch (e: Exception) {
            AppHub.reportError(e)
            arrayListOf()
        }
    }

    fun getCollectionId(): String {
        return arguments?.categoryId ?: "-1"
    }

    /**
     * Checks every loaded collection; when several contain the sticker, the last one wins.
     */
    fun findCollectionIdOfSticker(sticker: Sticker): Int {
        var collectionId = -1
        // Only successful resources are searched, and their data is asserted non-null. Collection
        // types other than database entities and asset collections are skipped.
        collections.value?.stickerCollectionsResource?.filter { it.isSuccess }
            ?.map { it.data!! }?.forEach { stickerCollection ->
                if (stickerCollection is StickerCollectionEntity) {
                    if (stickerCollection.collectionStickers.any { it == sticker }) {
                        collectionId = stickerCollection.collectionId
                    }
                } else if (stickerCollection is AssetStickerCollection) {
                    if (stickerCollection.stickerList.any { it == sticker }) {
                        collectionId = stickerCollection.collectionId
                    }
                }
            }
        return collectionId
    }

    fun setArguments2(collectionFragmentArguments: CollectionFragmentArguments) {
        arguments = collectionFragmentArguments
        collectionFragmentArguments.run {
            // The subscription is kept in disposables. Each emission replaces the whole state and
            // recomputes the new IDs from the current preferences on the main thread.
            disposables += repository.observeCollections(collectionMetadataList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { results ->
                    collections.value = StickerCollectionViewState(
                        results,
                        findNewCollectionIds(arguments = this),
                        ImagePreviewSize.Companion().forLevel(spanCount)
                    )
                }
        }
    }

    fun getCollections(): LiveData<StickerCollectionViewState> {
        return collections
    }

    fun isPremiumCollection(id: Int): Boolean {
        return premiumManager.isPremium(id)
    }

    // No collection is excluded.
    fun isCollectionExcluded(id: Int): Boolean {
        return false
    }

    private fun isCollectionSeen(id: Int): Boolean {
        return preferences.isNewCollectionSeen(id)
    }
}
