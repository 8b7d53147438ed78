/*
 * Serves sticker market items from local storage while refreshing them from the remote source, and
 * downloads the stickers of a market group into local storage. getStickerMarketItems merges stored
 * market entities with the ids of downloaded collections through DownloadStateMerger and emits
 * each result as success. When the handler allows it, the same method also fetches remote items,
 * filters them by app type and then by country, maps them and saves them. downloadStickers keeps
 * its state per market group id in FetchingMarketCacheController, moving from loading through
 * per-sticker progress to success or error. Callers read the group's progress from that
 * controller, and an entry that is not an error blocks a new download for the group.
 */
package com.elvalia.stickerlibdata.repository.market

import app.result.Resource
import country.CountryCodeProvider
import android.content.Context
import apptype.AppTypeChecker
import io.reactivex.Observable
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.db.market.LocalMarketDataSource
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import com.elvalia.stickerlibdata.repository.collection.RemoteStickerCollectionMapper
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingMarketCacheController
import com.elvalia.stickerlibdata.repository.market.fetching.FetchingResult
import reporting.ErrorReporter
import io.reactivex.schedulers.Schedulers
import handler.RepositoryHandler
import downloader.FileDownloader

class StickerMarketRepository(
    private val context: Context,
    private val remoteMarketDataSource: RemoteMarketDataSource,
    private val fileDownloader: FileDownloader,
    private val remoteCollectionDataSource: RemoteCollectionDataSource,
    private val localCollectionDataSource: LocalCollectionDataSource,
    private val localCategoryDataSource: LocalCategoryDataSource,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val fetchingMarketCacheController: FetchingMarketCacheController,
    private val localMarketDataSource: LocalMarketDataSource,
) {

    /**
     * DownloadStateMerger combines the latest list from each local source, and every combination
     * is emitted as success. An error from this local stream is consumed without emitting
     * anything.
     */
    fun getStickerMarketItems(repositoryHandler: RepositoryHandler): Observable<Resource<List<StickerMarketEntity>>> {
        return Observable.create { emitter ->
            emitter.setDisposable(Observable.combineLatest<List<StickerMarketEntity>, List<Int>, List<StickerMarketEntity>>(
                localMarketDataSource.getStickerMarketEntities().toObservable(),
                localCollectionDataSource.getDownloadedStickerCollectionIds().toObservable(),
                DownloadStateMerger()
            ).subscribeOn(Schedulers.io())
                .subscribe({
                    emitter.onNext(Resource.success(it))
                }, {
                }))

            // The refresh never calls the emitter, so its result can reach the caller only through
            // what the local sources emit after the save.
            if (repositoryHandler.shouldFetch(null)) {
                remoteMarketDataSource.fetchRemoteMarketItems()
                    .map(this::filterAvailableItems)
                    .map(this::filterByCountry)
                    .map(StickerMarketMapper::toEntities)
                    .flatMapCompletable { remoteItems ->
                        localMarketDataSource.saveStickerMarketEntities(remoteItems)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // The update time is stored only after the save completes, so a failed
                        // fetch or save leaves the previous time in place.
                        stickerKeyboardPreferences.setMarketServiceUpdateTime(System.currentTimeMillis())
                    }, {
                        // Failures are reported with the original message wrapped in a new
                        // Throwable, and nothing is emitted to the caller.
                        ErrorReporter.reportError(
                            Throwable("Error occured while fetching sticker market items: ${it.message}")
                        )
                    })
            }
        }
    }

    /**
     * Keeps only the items whose category's availableAppTypes pass AppTypeChecker.isAvailable, in
     * their input order. Empty input gives an empty list.
     */
    private fun filterAvailableItems(list: List<RemoteStickerMarketItem>): List<RemoteStickerMarketItem> {
        val newList: ArrayList<RemoteStickerMarketItem> = arrayListOf()
        list.forEach { remoteMarketItem ->
            val isAvailable = AppTypeChecker.isAvailable(remoteMarketItem.remoteStickerCategory.availableAppTypes)
            if (isAvailable) {
                newList.add(remoteMarketItem)
            }
        }
        return newList
    }

    /**
     * An item is kept if its category has no collection metadata, if any metadata entry has null
     * or empty exclusiveCountryCodes, or if any entry lists exactly the device's ISO code. For
     * example, with entries ["DE"] and ["FR"], a device in "FR" keeps the item and a device in
     * "US" drops it.
     */
    private fun filterByCountry(list: List<RemoteStickerMarketItem>): List<RemoteStickerMarketItem> {
        val countryIsoCode = CountryCodeProvider.getCountryIsoCode(context)
        val newList: ArrayList<RemoteStickerMarketItem> = arrayListOf()

        list.forEach { remoteMarketItem ->
            var isAvailable = remoteMarketItem.remoteStickerCategory
                .collectionMetadataList.isNullOrEmpty()

            // Once isAvailable becomes true it stays true, so the result does not depend on the
            // order of the entries.
            remoteMarketItem.remoteStickerCategory.collectionMetadataList
                .forEach { collectionMetadata ->
                    isAvailable = isAvailable || collectionMetadata.exclusiveCountryCodes
                        .isNullOrEmpty()

                    collectionMetadata.exclusiveCountryCodes?.forEach { exclusiveCountry ->
                        if (countryIsoCode == exclusiveCountry) {
                            isAvailable = true
                        }
                    }
                }

            if (isAvailable) {
                newList.add(remoteMarketItem)
            }
        }

        return newList
    }

    /**
     * This counter is local to the call and captured by every lambda below. It counts successful
     * sticker downloads across all collections of the group.
     */
    fun downloadStickers(marketItem: StickerMarketEntity) {
        var totalDownloadedSticker = 0

        // Skip when a cached result for this group exists and did not fail
        if (fetchingMarketCacheController.hasResult(marketItem.marketGroupId)) {
            val result = fetchingMarketCacheController.getResult(marketItem.marketGroupId)
            // A loading entry also counts as not failed, so a download still in progress for the
            // group is not started again. A null result or an error falls through and restarts the
            // download.
            if (result?.isError() == false) {
                return
            }
        }

        // The entry is reset to loading with 0 of 0 before any network work, so later calls see it
        // and return early at the check above.
        fetchingMarketCacheController.putResult(
            marketItem.marketGroupId,
            Resource.loading(
                FetchingResult(
                    marketItem.marketGroupId,
                    0,
                    0
                )
            )
        )

        // flatMapSingle subscribes to a fetch for every metadata entry without waiting for the
        // earlier ones, so collections can arrive in any order.
        Observable.fromIterable(marketItem.collectionMetadataList)
            .flatMapSingle { collectionMetadata ->
                remoteCollectionDataSource
                    .fetchCollection(collectionMetadata)
                    .onErrorReturn {
                        // A failed fetch records an error for the group with the current count and
                        // a total of 0. It then substitutes an empty collection so the other
                        // collections carry on, and the filter below drops that empty collection.
                        fetchingMarketCacheController.putResult(
                            marketItem.marketGroupId,
                            Resource.error(
                                FetchingResult(
                                    marketItem.marketGroupId,
                                    totalDownloadedSticker,
                                    0
                                ),
                                it
                            )
                        )
                        RemoteStickerCollection.empty()
                    }
            }
            .filter { collection ->
                collection.isEmpty().not()
            }
            .map { collection ->
                RemoteStickerCollectionMapper.toStickerCollectionEntity(collection)
            }
            .subscribeOn(Schedulers.io())
            .subscribe({ collectionEntity ->
                Observable.fromIterable(collectionEntity.collectionStickers)
                    .flatMapSingle { localImage ->
                        fileDownloader
                            .download(localImage.stickerUrl)
                            .doOnSuccess {
                                // The count goes up before the error check, so it keeps growing
                                // even after an error has been recorded.
                                totalDownloadedSticker++

                                // Progress does not replace an error already recorded for the group.
                                if (fetchingMarketCacheController.getResult(marketItem.marketGroupId)?.isError() == true) {
                                    return@doOnSuccess
                                }
                                // The progress total is the sticker count of this one collection
                                // only.
                                fetchingMarketCacheController.putResult(
                                    marketItem.marketGroupId,
                                    Resource.loading(
                                        FetchingResult(
                                            marketItem.marketGroupId,
                                            totalDownloadedSticker,
                                            collectionEntity.collectionStickers.size
                                        )
                                    )
                                )
                            }
                            .map { file ->
                                localImage.filePath = file.absolutePath
                                localImage
                            }
                    }
                    .toList()
                    .map { localImageList ->
                        collectionEntity.collectionStickers = localImageList
                        // toList gathers the stickers in the order their downloads finish, which
                        // can differ from the original order.
                        collectionEntity
                    }
                    .flatMap { collectionLocal ->
                        collectionLocal.isDownloaded = 1
                        // isDownloaded is set only once every sticker of the collection has
                        // downloaded. A single failed download skips the save and goes to the
                        // error handler below.
                        localCollectionDataSource.saveCollection(collectionLocal).map { collectionLocal }
                    }
                    .flatMapCompletable { collectionLocal ->
                        updateCollectionTime(collectionLocal)
                        // The collection time is written before the category save, whatever that
                        // save's outcome. The category is saved once for each collection that
                        // finishes.
                        localCategoryDataSource.saveStickerCategory(marketItem.getStickerCategoryEntity())
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Each collection that finishes writes its own success, unless an error
                        // was already recorded for the group.
                        if (fetchingMarketCacheController.getResult(marketItem.marketGroupId)?.isError() == true) {
                            return@subscribe
                        }
                        fetchingMarketCacheController.putResult(
                            marketItem.marketGroupId,
                            Resource.success(
                                FetchingResult(
                                    marketItem.marketGroupId,
                                    totalDownloadedSticker,
                                    collectionEntity.collectionStickers.size
                                )
                            )
                        )
                    }, {
                        // A failed download or save records an error with a total of 0. Because
                        // later progress and success writes check isError first, this error stays
                        // for the group until a new downloadStickers call resets it to loading.
                        fetchingMarketCacheController.putResult(
                            marketItem.marketGroupId,
                            Resource.error(
                                FetchingResult(
                                    marketItem.marketGroupId,
                                    totalDownloadedSticker,
                                    0
                                ),
                                it
                            )
                        )
                    })
            }, {
                // Fetch errors are already turned into empty collections, so this handler gets
                // failures from the filter and mapping steps or from the stream itself.
                fetchingMarketCacheController.putResult(
                    marketItem.marketGroupId,
                    Resource.error(
                        FetchingResult(
                            marketItem.marketGroupId,
                            totalDownloadedSticker,
                            0
                        ),
                        it
                    )
                )
            })
    }

    /**
     * Stores the current time in the preferences, keyed by the collection's id.
     */
    private fun updateCollectionTime(stickerCollection: StickerCollectionEntity) {
        stickerKeyboardPreferences.setCollectionUpdateTime(
            stickerCollection.collectionId,
            System.currentTimeMillis()
        )
    }
}
