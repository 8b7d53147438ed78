/*
 * Serves sticker categories as a stream of Resource states: first loading, then one success for
 * each list made by merging bundled asset categories with locally stored ones. When the handler
 * allows it, a background refresh fetches remote categories and keeps those allowed for this app
 * type and the device's country. It then converts them to entities, saves them locally and records
 * the update time in preferences. The local store is the shared state, since the refresh writes to
 * it and the combined stream reads from it.
 */
package com.elvalia.stickerlibdata.repository.category

import android.content.Context

import apptype.AppTypeChecker

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.category.AssetCategoryDataSource
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

import country.CountryCodeProvider

import handler.RepositoryHandler

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import app.result.Resource

class StickerCategoryRepository(
    private val context: Context,
    private val assetCategoryDataSource: AssetCategoryDataSource,
    private val remoteCategoryDataSource: RemoteCategoryDataSource,
    private val localCategoryDataSource: LocalCategoryDataSource,
    private val stickerKeyboardPreferences: StickerKeyboardPreferences,
) {

    fun getStickerCategories(
        repositoryHandler: RepositoryHandler
    ): Observable<Resource<List<StickerCategory>>> {
        return Observable.create { emitter ->

            emitter.onNext(Resource.loading(null))

            // The fetch decision is made once per subscription, with no cached data passed in. The
            // remote chain runs on the io scheduler in its own subscription, separate from the
            // emitter's disposable, and its errors are swallowed.
            if (repositoryHandler.shouldFetch(null)) {
                remoteCategoryDataSource.fetchStickerCategories()
                    .map {
                        filterByAppType(it)
                    }
                    .map {
                        filterByCountry(it)
                    }
                    .map {
                        StickerCategoryMapper.toEntityList(it)
                    }
                    .flatMapCompletable {
                        localCategoryDataSource.saveStickerCategories(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Reached only when the save completes, so a failed fetch or save leaves
                        // the stored update time unchanged.
                        stickerKeyboardPreferences.setServiceUpdateTime(System.currentTimeMillis())
                    }, {
                    })
            }

            /* combine asset and local */
            val combinedCategories = StickerCategoryCombiner.combine(
                assetCategoryDataSource.getAssetCategories(),
                localCategoryDataSource.getStickerCategories().toObservable()
            )

            // Registering this subscription with the emitter means disposing the returned
            // Observable stops it, and any error from the asset or local sources ends the stream
            // with onError.
            emitter.setDisposable(combinedCategories.subscribe({
                emitter.onNext(Resource.success(it))
            }, {
                emitter.onError(it)
            }))
        }
    }

    //Show only stickers that belong to app exclusive
    private fun filterByAppType(stickerCategories: List<RemoteStickerCategory>): List<RemoteStickerCategory> {
        val filteredAppTypeCategories = mutableListOf<RemoteStickerCategory>()
        stickerCategories.forEach { stickerCategory ->
            if (AppTypeChecker.isAvailable(stickerCategory.availableAppTypes)) {
                filteredAppTypeCategories.add(stickerCategory)
            }
        }
        return filteredAppTypeCategories
    }

    //Show only stickers that exist on the user's country
    private fun filterByCountry(stickerCategories: List<RemoteStickerCategory>): List<RemoteStickerCategory> {
        val countryCode = CountryCodeProvider.getCountryCode(context)
        val filteredCountryCategories = mutableListOf<RemoteStickerCategory>()
        stickerCategories.forEach { stickerCategory ->
            var isAvailableCategory = stickerCategory.collectionMetadataList.isNullOrEmpty()
            stickerCategory.collectionMetadataList.forEach { collectionMetadata ->
                if (collectionMetadata.exclusiveCountryCodes.isNullOrEmpty()) {
                    isAvailableCategory = true
                }
                collectionMetadata.exclusiveCountryCodes?.forEach {
                    if (it == countryCode) {
                        isAvailableCategory = true
                    }
                }
            }

            if (isAvailableCategory) {
                filteredCountryCategories.add(stickerCategory)
            }
        }
        return filteredCountryCategories
    }

}
