/*
 * Builds a fixed catalogue of six asset sticker categories and serves it to callers.
 * getAssetStickerCategories in the companion constructs each category with a string id, a 1-based
 * index, an icon drawable, a grid span count and the collection ids it takes from
 * AssetCollectionDataSource. getAssetCategories wraps that list in an Observable that emits it
 * once and then completes. provideCategoryName maps the same string ids to fixed snake_case names.
 * The id constants are the one link between the built categories and the name lookup.
 */
package com.elvalia.stickerlibdata.data.asset.category

import com.elvalia.stickerlibdata.data.asset.collection.AssetCollectionDataSource
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.internal.operators.observable.ObservableCreate
import res.StickerDrawables

class AssetCategoryDataSource {

    companion object {
        /**
         * Each id is a string, and provideCategoryName matches against these same constants, so
         * editing a value here changes both the built category and its name.
         */
        private const val CATEGORY_ID_EMOJIS = "1"
        private const val CATEGORY_ID_CUTE_SELFIES = "2"
        private const val CATEGORY_ID_LOVE_IS_IN_THE_AIR_1 = "3"
        private const val CATEGORY_ID_GRIME_ART = "4"
        private const val CATEGORY_ID_ANGELIC = "5"
        private const val CATEGORY_ID_WATERCOLOR_1 = "6"

        /**
         * The whole catalogue goes out as a single onNext holding the full list, followed straight
         * away by onComplete. Nothing calls onError here.
         */
        private fun emitAssetCategories(subscriber: ObservableEmitter<List<AssetStickerCategory>>) {
            subscriber.onNext(getAssetStickerCategories())
            subscriber.onComplete()
        }

        /**
         * Each call builds new objects. A caller that changes the mutable categoryIndex or edits a
         * returned ArrayList therefore does not affect lists that other calls return.
         */
        fun getAssetStickerCategories(): List<AssetStickerCategory> {
            // The emoji category is the only one that keeps the default spanCount of 7. It holds
            // eight collections, one per emoji group in the order shown, and every one of them
            // uses the same single-space folder name.
            val emojis = AssetStickerCategory(
                categoryId = CATEGORY_ID_EMOJIS,
                categoryIndex = 1,
                iconRes = StickerDrawables.emoji_icon_64x64,
                collectionMetadataList = arrayListOf(
                    // face
                    CollectionMetadata(
                        AssetCollectionDataSource.COLLECTION_ID_EMOJI_FACE,
                        collectionFolderName = " "
                    ),

                    // animals and nature
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_ANIMALS_NATURE,
                        collectionFolderName = " "
                    ),

                    // food and drink
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FOOD_DRINK,
                        collectionFolderName = " "
                    ),

                    // activity
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_ACTIVITY,
                        collectionFolderName = " "
                    ),

                    // travel and places
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_TRAVEL_PLACES,
                        collectionFolderName = " "
                    ),

                    // objects
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_OBJECTS,
                        collectionFolderName = " "
                    ),

                    // symbols
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_SYMBOLS,
                        collectionFolderName = " "
                    ),

                    // flags
                    CollectionMetadata(
                        collectionId = AssetCollectionDataSource.COLLECTION_ID_EMOJI_FLAG,
                        collectionFolderName = " "
                    ),
                )
            )

            // Each of the remaining categories wraps exactly one collection and sets its own span
            // count in place of the default 7. For example, cute selfies uses 4 columns.
            val cuteSelfies = AssetStickerCategory(
                categoryId = CATEGORY_ID_CUTE_SELFIES,
                categoryIndex = 2,
                iconRes = StickerDrawables.cute_selfies_sticker_3,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        AssetCollectionDataSource.COLLECTION_ID_CUTE_SELFIES,
                        collectionFolderName = " "
                    )
                )
            )

            val loveIsInTheAir1 = AssetStickerCategory(
                categoryId = CATEGORY_ID_LOVE_IS_IN_THE_AIR_1,
                categoryIndex = 3,
                iconRes = StickerDrawables.love_air1_1,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        AssetCollectionDataSource.COLLECTION_ID_LOVE_IS_IN_THE_AIR_1,
                        collectionFolderName = " "
                    )
                )
            )

            val grimeArt = AssetStickerCategory(
                categoryId = CATEGORY_ID_GRIME_ART,
                categoryIndex = 4,
                iconRes = StickerDrawables.grime_art_sticker_1,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        AssetCollectionDataSource.COLLECTION_ID_GRIME_ART,
                        collectionFolderName = " "
                    )
                )
            )

            val angelic = AssetStickerCategory(
                categoryId = CATEGORY_ID_ANGELIC,
                categoryIndex = 5,
                iconRes = StickerDrawables.angelic_sticker_25,
                spanCount = 4,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        AssetCollectionDataSource.COLLECTION_ID_ANGELIC,
                        collectionFolderName = " "
                    )
                )
            )

            // Watercolor uses 5 columns, unlike the 4 used by the other single-collection
            // categories.
            val watercolor1 = AssetStickerCategory(
                categoryId = CATEGORY_ID_WATERCOLOR_1,
                categoryIndex = 6,
                iconRes = StickerDrawables.watercolor1_sticker_1,
                spanCount = 5,
                collectionMetadataList = arrayListOf(
                    CollectionMetadata(
                        AssetCollectionDataSource.COLLECTION_ID_WATERCOLOR_1,
                        collectionFolderName = " "
                    )
                )
            )

            // The list order follows categoryIndex from 1 to 6, so the emojis category comes first
            // at position 0 with index 1.
            return arrayListOf(
                emojis,
                cuteSelfies,
                loveIsInTheAir1,
                grimeArt,
                angelic,
                watercolor1
            )
        }
    }

    /**
     * The Observable is cold: nothing is built until a subscriber arrives. Each subscription then
     * calls emitAssetCategories, which builds a fresh list.
     */
    fun getAssetCategories(): Observable<List<AssetStickerCategory>> {
        return ObservableCreate<List<AssetStickerCategory>> { subscriber ->
            emitAssetCategories(subscriber)
        }
    }

    /**
     * The names come only from this mapping, not from each category's categoryName field, which
     * the built categories leave at its default. For example, "3" returns "love_is_in_the_air_1".
     */
    fun provideCategoryName(categoryId: String): String {
        return when (categoryId) {
            CATEGORY_ID_EMOJIS -> {
                "emojis"
            }
            CATEGORY_ID_CUTE_SELFIES -> {
                "cute_selfies"
            }
            CATEGORY_ID_LOVE_IS_IN_THE_AIR_1 -> {
                "love_is_in_the_air_1"
            }
            CATEGORY_ID_GRIME_ART -> {
                "grime_art"
            }
            CATEGORY_ID_ANGELIC -> {
                "angelic"
            }
            CATEGORY_ID_WATERCOLOR_1 -> {
                "watercolor_1"
            }
            else -> "unknown"
        }
    }
}
