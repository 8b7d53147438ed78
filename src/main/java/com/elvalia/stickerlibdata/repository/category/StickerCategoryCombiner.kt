/*
 * Merges a stream of bundled asset sticker categories with a stream of locally stored category
 * entities into one list sorted by categoryIndex. combine feeds both streams into combineLatest
 * with one combiner instance, so apply runs again on every new emission. apply changes the asset
 * objects in place: it appends metadata from local entities with the same id and copies their
 * index. The combiner therefore records each asset object's original metadata count and trims back
 * to it before each run. Local entities with no matching asset id are added unchanged.
 */
package com.elvalia.stickerlibdata.repository.category

import io.reactivex.Observable
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.StickerCategory
import io.reactivex.functions.BiFunction
import java.util.IdentityHashMap

class StickerCategoryCombiner : BiFunction<List<AssetStickerCategory>, List<StickerCategoryEntity>, List<StickerCategory>> {

    // Metadata count each asset category had before any local metadata was appended.
    private val originalMetadataSizes = IdentityHashMap<AssetStickerCategory, Int>()

    companion object {

        fun combine(
            assetCategoryObservable: Observable<List<AssetStickerCategory>>,
            localCategoryObservable: Observable<List<StickerCategoryEntity>>
        ): Observable<List<StickerCategory>> {
            // Each call creates its own combiner, so the recorded sizes belong to this stream
            // only; nothing is emitted until both sources have emitted once.
            return Observable.combineLatest(
                assetCategoryObservable,
                localCategoryObservable,
                StickerCategoryCombiner()
            )
        }

    }

    override fun apply(
        assetStickerCategoryList: List<AssetStickerCategory>,
        localStickerCategoryList: List<StickerCategoryEntity>
    ): List<StickerCategory> {
        val combinedStickerCategoryList = ArrayList<StickerCategory>()

        for (assetStickerCategory in assetStickerCategoryList) {
            val metadataList = assetStickerCategory.collectionMetadataList
            // The size is recorded the first time an asset object is seen; for example, 3 items
            // merged up to 5 are trimmed back to 3 on the next run before local metadata is
            // appended again.
            val originalSize = originalMetadataSizes.getOrPut(assetStickerCategory) { metadataList.size }
            while (metadataList.size > originalSize) metadataList.removeAt(metadataList.size - 1)
        }

        //include if there is already asset output.
        val containedAssetStickerCategoryIds = ArrayList<String>()
        for (localStickerCategory in localStickerCategoryList) {
            for (assetStickerCategory in assetStickerCategoryList) {
                // An asset and a local entity match on categoryId alone, and every asset with that
                // id receives the local metadata.
                if (assetStickerCategory.categoryId == localStickerCategory.categoryId) {
                    containedAssetStickerCategoryIds.add(
                        localStickerCategory.categoryId
                    )
                    // Mutates the asset object in place; metadata appended by an earlier run of
                    // apply is removed first.
                    assetStickerCategory.collectionMetadataList.addAll(
                        localStickerCategory.collectionMetadataList
                    )

                    // The local index replaces the asset index, so the stored order decides where
                    // a merged category is sorted.
                    assetStickerCategory.categoryIndex =
                        localStickerCategory.categoryIndex
                }
            }
        }

        //combine assetStickerCategoryList
        combinedStickerCategoryList.addAll(assetStickerCategoryList)
        //combine available localStickerCategoryList
        for (localStickerCategory in localStickerCategoryList) {
            if (!containedAssetStickerCategoryIds.contains(localStickerCategory.categoryId)) {
                combinedStickerCategoryList.add(localStickerCategory)
            }
        }

        // Sorting is stable, so categories with equal indexes keep their order, with assets first;
        // for example, indexes 2, 0 and 1 come out as 0, 1 and 2.
        return combinedStickerCategoryList.sortedWith { stickerCategoryFirst, stickerCategorySecond ->
            stickerCategoryFirst.categoryIndex - stickerCategorySecond.categoryIndex
        }
    }

}
