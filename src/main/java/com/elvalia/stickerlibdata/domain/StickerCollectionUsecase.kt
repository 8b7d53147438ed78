/*
 * Turns a page's collection metadata into display states for sticker collections. Each request
 * first checks every collection for reliability. For any collection found unreliable, it clears
 * the stored update time and removes the collection. Only after all of these finish does it
 * subscribe to the repository's collection stream. The repository receives a predicate on
 * collection ids, built from a 30-day refresh expiry and the country exclusivity rules. Each
 * emitted list of resources is matched by position against the metadata list and mapped into
 * collection states, and any stream error is folded into an error result.
 */
package com.elvalia.stickerlibdata.domain

import android.content.Context
import app.result.Resource
import app.sticker.collection.AppResult
import app.sticker.collection.Collection
import app.sticker.collection.CollectionState
import app.sticker.collection.DownloadedCollection
import app.sticker.collection.DownloadingCollection
import app.sticker.collection.Empty
import app.sticker.collection.ErrorCollection
import app.sticker.collection.FetchingCollection
import app.sticker.collection.NotDownloadedCollection
import app.sticker3.CollectionNotDownloadedItem

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import io.reactivex.Observable
import locale.LocaleProvider
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.repository.collection.StickerCollectionRepository
import country.CountryCodeProvider
import io.reactivex.Completable
import java.util.concurrent.TimeUnit

class StickerCollectionUsecase(
    private val context: Context,
    private val stickerCollectionRepository: StickerCollectionRepository,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val reliabilityChecker: DataReliabilityChecker
) {

    companion object {
        /**
         * A collection whose stored update time is older than this counts as expired in
         * isCollectionUpdateExpired.
         */
        private val collectionRefreshIntervalMillis =
            TimeUnit.DAYS.toMillis(30)
    }

    /**
     * getCollections is called right away, but andThen subscribes to its Observable only after
     * clearUnreliableCollections completes. An error from the checks reaches subscribers instead
     * of any collections.
     */
    fun getStickerCollections(collectionMetadataList: List<CollectionMetadata>) =
        clearUnreliableCollections(collectionMetadataList)
            .andThen(
                stickerCollectionRepository.getCollections(collectionMetadataList) { collectionId ->
                    if (collectionId == null) {
                        // A null id gets true without consulting any metadata.
                        true
                    } else {
                        // first throws NoSuchElementException when no metadata entry has this id,
                        // so ids passed back by the repository must come from the list given here.
                        collectionMetadataList
                            .first { it.collectionId == collectionId.toInt() }
                            .let {
                                isClearable(it)
                            }
                    }
                }
            )

    /**
     * The page's collections (in the order of [collectionMetadataList]) as the states
     * CollectionFragment turns into rows; a collection that failed to load is an ErrorCollection.
     */
    fun collectionFlow(collectionMetadataList: List<CollectionMetadata>): Observable<AppResult<List<CollectionState>>> =
        getStickerCollections(collectionMetadataList).map<AppResult<List<CollectionState>>> { resources ->
            AppResult.Success(resources.mapIndexed { index, resource -> resource.toState(collectionMetadataList[index]) })
        }.onErrorReturn { AppResult.Error(it) }

    private fun Resource<StickerCollection>.toState(metadata: CollectionMetadata): CollectionState {
        // A resource without data becomes ErrorCollection when it is in the error state and Empty
        // otherwise, so its metadata is not used.
        val collection = data ?: return if (isError) ErrorCollection else Empty
        // A collection shows as new only while the metadata marks it new and preferences have not
        // recorded it as seen.
        val isNew = metadata.isNew && !stickerKeyboardPreferences.isNewCollectionSeen(metadata.collectionId)
        return when {
            collection is AssetStickerCollection -> DownloadedCollection(Collection(collection.collectionId,
                if (collection.collectionNameRes == -1) "" else context.getString(collection.collectionNameRes),
                isNew, collection.isPremium, collection.stickerList))
            collection is DownloadingStickerCollection -> DownloadingCollection(collection)
            collection is FetchingStickerCollection -> FetchingCollection(collection)
            // This branch must stay above the plain entity branch below, or downloaded entities
            // would become NotDownloadedCollection.
            collection is StickerCollectionEntity && collection.isStickersDownloaded -> {
                val language = LocaleProvider.getLanguage(context)
                // Takes the last locale entry whose language matches the one from LocaleProvider,
                // ignoring case. With no match, the entity's own collectionName is used.
                val name = collection.localeNames.lastOrNull { it.lang.equals(language, true) }?.collectionName ?: collection.collectionName
                DownloadedCollection(Collection(collection.collectionId, name, isNew, collection.isPremium, collection.collectionStickers))
            }
            collection is StickerCollectionEntity -> NotDownloadedCollection(collection)
            else -> Empty
        }
    }

    private fun clearUnreliableCollections(collectionMetadataList: List<CollectionMetadata>): Completable {
        // The checks run on each subscription to the returned Completable, not when this method is
        // called. An empty metadata list merges nothing and completes at once.
        return Completable.create { emitter ->
            val completables = mutableListOf<Completable>()

            collectionMetadataList.forEach { collection ->
                val completable = reliabilityChecker
                    .isCollectionReliable(collection.collectionId)
                    .flatMapCompletable { isReliable ->

                        when (isReliable) {
                            true -> {
                                // Data is valid
                                Completable.complete()
                            }

                            // The update-time preference is cleared synchronously inside
                            // flatMapCompletable, before the merge subscribes to the removal
                            // Completable returned below.
                            false -> {
                                // Data is corrupt. Clear it
                                stickerKeyboardPreferences.clearCollectionUpdateTime(
                                    collection.collectionId
                                )

                                stickerCollectionRepository.removeStickerCollection(
                                    collection.collectionId
                                )
                            }
                        }
                    }

                // The chains collected here are not yet subscribed; merge subscribes to all of
                // them together and fails on the first error.
                completables.add(completable)
            }

            // Completion and any error from a check or removal are passed on to the emitter.
            Completable.merge(completables)
                .subscribe({ emitter.onComplete() }, { emitter.tryOnError(it) })
        }
    }

    /**
     * True only when the collection is both expired and available here. For example, one updated
     * 31 days ago with no exclusive countries gives true, while one updated 10 days ago gives
     * false whatever the country.
     */
    private fun isClearable(collectionMetadata: CollectionMetadata): Boolean {
        return isCollectionUpdateExpired(collectionMetadata) &&
            isAvailableInCountry(collectionMetadata)
    }

    private fun isCollectionUpdateExpired(collectionMetadata: CollectionMetadata): Boolean {
        val collectionUpdateTime = stickerKeyboardPreferences.getCollectionUpdateTime(
            collectionMetadata.collectionId
        )

        val curTime = System.currentTimeMillis()
        // The comparison is strict: a gap of exactly 30 days is not expired.
        return curTime - collectionUpdateTime > collectionRefreshIntervalMillis
    }

    private fun isAvailableInCountry(collectionMetadata: CollectionMetadata): Boolean {
        // A collection is available when the current country is in its exclusive list or the list
        // is null or empty. A non-empty list without the current country makes it unavailable, so
        // it is never clearable.
        return isExclusiveToCurrentCountry(collectionMetadata) || hasNoExclusiveCountries(
            collectionMetadata
        )
    }

    private fun isExclusiveToCurrentCountry(collectionMetadata: CollectionMetadata): Boolean {
        val countryCode = CountryCodeProvider.getCountryCode(context)

        // Codes compare ignoring case, so "de" matches "DE"; a null list yields false.
        return collectionMetadata.exclusiveCountryCodes?.any { exclusiveCountryCode ->
            exclusiveCountryCode.equals(countryCode, ignoreCase = true)
        } ?: false
    }

    private fun hasNoExclusiveCountries(collectionMetadata: CollectionMetadata): Boolean {
        return collectionMetadata.exclusiveCountryCodes.isNullOrEmpty()
    }

    /**
     * Passes the item's collection entity on to the repository's downloadStickers and returns
     * Unit.
     */
    fun removeNotDownloadedCollection(collectionNotDownloadedItem: CollectionNotDownloadedItem) {
        stickerCollectionRepository.downloadStickers(
            collectionNotDownloadedItem.collectionEntity
        )
    }
}
