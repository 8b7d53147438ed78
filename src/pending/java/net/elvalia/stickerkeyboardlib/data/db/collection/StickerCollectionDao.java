/*
 * Declares abstract storage operations on sticker collections keyed by an int collectionId, called
 * by DataReliabilityChecker and LocalCollectionDataSource; subclasses supply the queries.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection;

import j.a.g_2;

public abstract class StickerCollectionDao {
    public abstract void clearStickerCollection(int collectionId);

    public abstract void clearStickerCollections();

    public abstract int getCollectionCount();

    public abstract g_2<StickerCollectionEntity> getStickerCollection(int collectionId);

    public abstract void insertCollection(StickerCollectionEntity stickerCollectionEntity);

    /**
     * Returns an int rather than a boolean; callers treat any value above zero as present.
     */
    public abstract int isCollectionExist(int collectionId);
}
