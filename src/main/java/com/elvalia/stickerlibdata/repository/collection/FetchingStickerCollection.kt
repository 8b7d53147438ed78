/*
 * Placeholder StickerCollection that reports how far fetching a collection's data has got,
 * carrying a fetch state and item counts instead of stickers. Equality, hashing and the text form
 * are written out by hand over all five fields, as a data class would generate them. The
 * companion's factories fix the state and counts for each stage, and CollectionListMerger puts
 * these placeholders first in its merged list, where a later entry with the same id takes their
 * place.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.StickerCollection

class FetchingStickerCollection(
    override val collectionId: Int = -1,
    override val isPremium: Boolean = false,
    val collectionDataFetchState: CollectionDataFetchState = CollectionDataFetchState.NONE,
    val downloadedItemCount: Int = 1,
    val totalItemCount: Int = 1
) : StickerCollection {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FetchingStickerCollection) return false

        if (collectionId != other.collectionId) return false
        if (isPremium != other.isPremium) return false
        if (collectionDataFetchState != other.collectionDataFetchState) return false
        if (downloadedItemCount != other.downloadedItemCount) return false
        if (totalItemCount != other.totalItemCount) return false

        return true
    }

    /**
     * Combines the fields in the same order equals compares them, so equal instances always hash
     * alike; isPremium contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = collectionId
        result = 31 * result + (if (isPremium) 1 else 0)
        result = 31 * result + collectionDataFetchState.hashCode()
        result = 31 * result + downloadedItemCount
        result = 31 * result + totalItemCount
        return result
    }

    override fun toString(): String {
        return "FetchingStickerCollection(collectionId=$collectionId, isPremium=$isPremium, collectionDataFetchState=$collectionDataFetchState, downloadedItemCount=$downloadedItemCount, totalItemCount=$totalItemCount)"
    }

    companion object FetchingStickerCollectionFactory {

        /**
         * Gives the same values as the no-argument constructor: id -1, state NONE and counts of 1
         * and 1.
         */
        fun createEmpty(): FetchingStickerCollection {
            return FetchingStickerCollection(
                -1,
                false,
                CollectionDataFetchState.NONE,
                1,
                1
            )
        }

        /**
         * Fetching and error placeholders both use counts of 0 and 0, so only the state tells them
         * apart.
         */
        fun createFetching(collectionId: Int): FetchingStickerCollection {
            return FetchingStickerCollection(
                collectionId,
                false,
                CollectionDataFetchState.FETCHING,
                0,
                0
            )
        }

        fun createError(collectionId: Int): FetchingStickerCollection {
            return FetchingStickerCollection(
                collectionId,
                false,
                CollectionDataFetchState.FETCH_ERROR,
                0,
                0
            )
        }

        /**
         * Only the total is filled in and downloadedItemCount stays 0, so createCompleted(4, 12)
         * reports 0 of 12 items.
         */
        fun createCompleted(collectionId: Int, totalItemCount: Int): FetchingStickerCollection {
            return FetchingStickerCollection(
                collectionId,
                false,
                CollectionDataFetchState.FETCH_COMPLETE,
                0,
                totalItemCount
            )
        }
    }
}
