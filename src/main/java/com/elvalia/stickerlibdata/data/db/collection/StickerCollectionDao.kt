package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Flowable

/**
 * Room DAO for the sticker_collection table, keyed by collectionId.
 */
abstract class StickerCollectionDao {

    /**
     * Inserts a sticker collection in database
     * @param stickerCollection collection to insert
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCollection(stickerCollection: StickerCollectionEntity)

    /**
     * Gets sticker collection by using collection id
     * @param collectionId collection id
     */
    @Query("SELECT * FROM sticker_collection WHERE collectionId = :collectionId")
    abstract fun getStickerCollection(collectionId: Int): Flowable<StickerCollectionEntity>

    /**
     * Clears a specific sticker collection in database
     * @param collectionId collection id
     */
    @Query("DELETE FROM sticker_collection WHERE collectionId = :collectionId")
    abstract fun clearStickerCollection(collectionId: Int)

    /**
     * Clears whole sticker collections
     */
    @Query("DELETE FROM sticker_collection")
    abstract fun clearStickerCollections()

    /**
     * isDownloaded is an integer column, so only the exact value 1 counts as downloaded.
     */
    @Query("SELECT collectionId FROM sticker_collection where isDownloaded = 1")
    abstract fun getDownloadedStickerCollectionIds(): Flowable<List<Int>>

    @Query("SELECT count(*) FROM sticker_collection")
    abstract fun getCollectionCount(): Int

    /**
     * Returns a row count, 0 or 1 for a key lookup; callers test for a value greater than 0.
     */
    @Query("SELECT COUNT(*) FROM sticker_collection WHERE collectionId = :collectionId")
    abstract fun isCollectionExist(collectionId: Int): Int
}
