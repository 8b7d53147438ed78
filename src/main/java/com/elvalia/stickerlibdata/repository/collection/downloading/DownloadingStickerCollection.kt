/*
 * Pairs a stored sticker collection with download progress, so consumers can tell whether all of
 * its stickers have been fetched. The companion builds instances from a StickerCollectionEntity,
 * copying its fields across and setting downloadedItemCount and totalItemCount. isDownloadComplete
 * compares those two counts, and CollectionListMerger keeps only instances for which that check is
 * false.
 */
package com.elvalia.stickerlibdata.repository.collection.downloading

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

class DownloadingStickerCollection(
    override val collectionId: Int,
    override val isPremium: Boolean,
    val collectionName: String,
    var collectionStickers: List<LocalSticker>,
    var availableAppTypes: List<String>,
    val localeNames: List<*>,
    val isDownloaded: Int,
    val downloadedItemCount: Int,
    val totalItemCount: Int
) : StickerCollection {

    companion object DownloadingStickerCollectionFactory {

        /**
         * Both counts equal the sticker count, so the result always reports a finished download;
         * fromEntity below builds the same values.
         */
        fun fromEntityComplete(collectionEntity: StickerCollectionEntity): DownloadingStickerCollection {
            return DownloadingStickerCollection(
                collectionEntity.collectionId,
                collectionEntity.isPremium,
                collectionEntity.collectionName,
                collectionEntity.collectionStickers,
                collectionEntity.availableAppTypes,
                collectionEntity.localeNames,
                collectionEntity.isDownloaded,
                collectionEntity.collectionStickers.size,
                collectionEntity.collectionStickers.size
            )
        }

        /**
         * The total comes from the sticker list and the done count from the caller: with 10
         * stickers and 3 downloaded, isDownloadComplete is false.
         */
        fun fromEntityWithProgress(collectionEntity: StickerCollectionEntity, downloadedItemCount: Int): DownloadingStickerCollection {
            return DownloadingStickerCollection(
                collectionEntity.collectionId,
                collectionEntity.isPremium,
                collectionEntity.collectionName,
                collectionEntity.collectionStickers,
                collectionEntity.availableAppTypes,
                collectionEntity.localeNames,
                collectionEntity.isDownloaded,
                downloadedItemCount,
                collectionEntity.collectionStickers.size
            )
        }

        fun fromEntity(collectionEntity: StickerCollectionEntity): DownloadingStickerCollection {
            return DownloadingStickerCollection(
                collectionEntity.collectionId,
                collectionEntity.isPremium,
                collectionEntity.collectionName,
                collectionEntity.collectionStickers,
                collectionEntity.availableAppTypes,
                collectionEntity.localeNames,
                collectionEntity.isDownloaded,
                collectionEntity.collectionStickers.size,
                collectionEntity.collectionStickers.size
            )
        }

        /**
         * Id -1 with empty lists and zero counts; since 0 equals 0, this placeholder counts as
         * complete.
         */
        fun createEmpty(): DownloadingStickerCollection {
            return DownloadingStickerCollection(
                -1,
                false,
                "",
                mutableListOf(),
                mutableListOf(),
                mutableListOf<Any>(),
                0,
                0,
                0
            )
        }
    }

    fun isDownloadComplete(): Boolean {
        // Exact equality only, so a done count above the total also reads as incomplete.
        return downloadedItemCount == totalItemCount
    }
}
