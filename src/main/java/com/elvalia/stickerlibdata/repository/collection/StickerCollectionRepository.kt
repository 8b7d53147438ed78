/*
 * Builds a live status list for sticker collections by combining four per-collection sources:
 * asset, local database, fetch cache and download cache. getCollections subscribes to that
 * combined stream first and then starts a background remote fetch. The fetch writes its results to
 * the local data source and the fetch cache, so subscribers see them as new combined lists.
 * downloadStickers runs on its own: it downloads an entity's sticker files, reports progress to
 * the download cache, marks the entity downloaded and saves it.
 */
package com.elvalia.stickerlibdata.repository.collection

import android.annotation.SuppressLint
import apptype.AppTypeChecker
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingCacheController
import com.elvalia.stickerlibdata.repository.collection.fetching.FetchingCacheController
import downloader.FileDownloader
import handler.RepositoryHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.schedulers.Schedulers
import reporting.ErrorReporter
import app.result.Resource

/**
 * Keeps no mutable state of its own; progress and results live in the two cache controllers, the
 * local data source and the preferences.
 */
class StickerCollectionRepository(
    private val assetCollectionDataSource: AssetCollectionDataSource,
    private val remoteCollectionDataSource: RemoteCollectionDataSource,
    private val localCollectionDataSource: LocalCollectionDataSource,
    private val downloadingCacheController: DownloadingCacheController,
    private val fetchingCacheController: FetchingCacheController,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
    private val fileDownloader: FileDownloader
) {

    @SuppressLint("CheckResult")
    private fun fetchStickerCollections(
        collectionMetadataList: List<CollectionMetadata>,
        repositoryHandler: RepositoryHandler
    ) {
        Observable.fromIterable(collectionMetadataList)
            .filter {
                // Collections the fetch cache already has an entry for are skipped, so repeated
                // getCollections calls do not refetch them.
                !fetchingCacheController.containsCollection(it.collectionId)
            }
            .filter { repositoryHandler.shouldFetch(it.collectionId.toString()) }
            .doOnNext {
                fetchingCacheController.putLoading(it.collectionId)
            }
            .flatMapSingle {
                // A failed request is recorded in the fetch cache and replaced by an empty
                // placeholder that the next filter drops, so one failing collection does not end
                // the stream for the others.
                remoteCollectionDataSource.fetchCollection(it)
                    .onErrorReturn { throwable ->
                        fetchingCacheController.putError(it.collectionId, throwable)

                        RemoteStickerCollection.empty()
                    }
            }
            .filter { !it.isEmpty() }
            .map {
                RemoteStickerCollectionMapper.toStickerCollectionEntity(it)
            }
            .filter {
                // Entities rejected here are neither saved nor marked successful, so their fetch
                // cache entry stays as putLoading left it.
                AppTypeChecker.isAvailable(it.availableAppTypes)
            }
            .flatMapSingle { entity ->
                localCollectionDataSource.saveCollection(entity)
                    .map { entity }
            }
            .doOnNext {
                // Success is recorded only after the save completes and carries the sticker count;
                // for example, 12 stickers gives putSuccess(id, 12).
                fetchingCacheController.putSuccess(
                    it.collectionId,
                    it.collectionStickers.size
                )
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                recordCollectionUpdateTime(it)
            }, {
                // An error reaching here, from the mapper or from saveCollection, ends the fetch
                // for every remaining collection.
                ErrorReporter.report(it)
            })
    }

    fun getCollections(
        collectionMetadataList: List<CollectionMetadata>,
        repositoryHandler: RepositoryHandler
    ): Observable<List<Resource<StickerCollection>>> {
        // The stream never completes; it emits zipped snapshots and passes on a source's error.
        // An empty metadata list yields a stream that emits nothing.
        return Observable.create<List<Resource<StickerCollection>>> { emitter ->
            if (collectionMetadataList.isEmpty()) {
                // Returning here also skips fetchStickerCollections, so no remote fetch starts.
                return@create
            }

            // Asset, local, fetching and downloading sources for each collection, zipped together
            val zippedSourceList = mutableListOf<ObservableSource<*>>()

            collectionMetadataList.forEach { collectionMetadata ->
                zippedSourceList.add(
                    assetCollectionDataSource.getStickerCollection(
                        collectionMetadata.collectionId
                    )
                )

                zippedSourceList.add(
                    localCollectionDataSource
                        .getStickerCollection(collectionMetadata.collectionId)
                        .toObservable()
                )

                zippedSourceList.add(
                    fetchingCacheController
                        .getStickerCollection(collectionMetadata.collectionId)
                )

                zippedSourceList.add(
                    downloadingCacheController
                        .getStickerCollection(collectionMetadata.collectionId)
                )
            }

            // Each source's latest value is combined, so a new list is emitted whenever one of the
            // four sources of a collection emits again (the asset source emits only once); the
            // merger receives them in groups of four per collection, in metadata order.
            val disposable = Observable.combineLatest(zippedSourceList, CollectionListMerger())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // The merger's output is cast unchecked, so it must produce
                    // Resource<StickerCollection> elements.
                    emitter.onNext(it as List<Resource<StickerCollection>>)
                }, { emitter.onError(it) })
            // Disposing the returned stream disposes only this combined subscription; the fetch
            // started next is not tied to it and keeps running.
            emitter.setDisposable(disposable)

            fetchStickerCollections(collectionMetadataList, repositoryHandler)
        }
    }

    /**
     * Only the local data source is changed; the fetch and download caches are left as they are.
     */
    fun removeStickerCollection(collectionId: Int): Completable {
        return localCollectionDataSource.removeStickerCollection(collectionId)
    }

    /**
     * Stores wall-clock milliseconds keyed by collection id.
     */
    private fun recordCollectionUpdateTime(stickerCollectionEntity: StickerCollectionEntity) {
        stickerKeyboardPreferences.setCollectionUpdateTime(
            stickerCollectionEntity.collectionId, System.currentTimeMillis()
        )
    }

    @SuppressLint("CheckResult")
    fun downloadStickers(stickerCollectionEntity: StickerCollectionEntity) {
        // While the download cache holds this collection, a second call starts no second download.
        if (downloadingCacheController.containsCollection(stickerCollectionEntity.collectionId)) {
            return
        }

        var totalDownloadedSticker = 0
        // Progress starts at zero, before any file is requested.
        downloadingCacheController.putLoading(stickerCollectionEntity, totalDownloadedSticker)

        // Starting from just(Unit) delays reading collectionStickers until subscription on the io
        // scheduler.
        Observable.just(Unit)
            .flatMapIterable {
                stickerCollectionEntity.collectionStickers
            }
            .concatMapEager { localSticker ->
                fileDownloader.download(localSticker.stickerUrl)
                    .map { it.absolutePath }
                    .doOnSuccess {
                        // Downloads run concurrently through concatMapEager, so this counter is updated
                        // from several download callbacks; it counts finished files, e.g. 3 of 10
                        // stickers done gives 3.
                        totalDownloadedSticker += 1
                        downloadingCacheController
                            .putLoading(stickerCollectionEntity, totalDownloadedSticker)
                    }
                    .map {
                        // Sets the path on the same sticker object, so the entity's items carry
                        // file paths.
                        localSticker.filePath = it
                        localSticker
                    }
                    .toObservable()
            }
            .toList()
            .map { stickerList ->
                stickerCollectionEntity.collectionStickers = stickerList
                // concatMapEager keeps source order, so the reassigned list matches the original
                // sticker order.
                stickerCollectionEntity
            }
            .flatMap {
                // The flag is set on the in-memory entity before saving, so it stays 1 even if the
                // save fails and putError follows.
                it.isDownloaded = 1

                localCollectionDataSource.saveCollection(it).map { _ ->
                    it
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe({
                downloadingCacheController.putSuccess(it)
            }, {
                // A single failed download fails the whole list, and files already downloaded are
                // not removed here.
                downloadingCacheController.putError(stickerCollectionEntity, it)
            })
    }
}
