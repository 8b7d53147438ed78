/*
 * Hands out one DAO per table group, so callers take the database instance and then reach
 * categories, collections and market entries only through these getters, which the implementation
 * class overrides.
 */
package com.elvalia.stickerlibdata.data.db;

import androidx.room.RoomDatabase;

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao;

/**
 * The sticker keyboard's Room database: categories, collections and market entries.
 * StickerKeyboardDatabase_Impl is its hand-written implementation.
 */
public abstract class StickerKeyboardDatabase extends RoomDatabase {
    public abstract StickerCategoryDao getStickerCategoryDao();

    public abstract StickerCollectionDao getStickerCollectionDao();

    public abstract StickerMarketDao getStickerMarketDao();
}
