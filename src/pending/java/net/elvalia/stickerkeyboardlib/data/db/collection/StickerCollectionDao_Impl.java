/*
 * Stores sticker collections in one SQLite table through Room: an insert-or-replace adapter writes
 * rows, two prepared deletes remove one row or all rows, two count queries answer size and
 * existence, and one watched select turns a row back into a StickerCollectionEntity. Each write or
 * delete runs in its own transaction that is marked successful only after the statement returns,
 * so a thrown error leaves the table unchanged. List fields pass through the shared type converter
 * in both directions, so the bind indices, the INSERT column list and the cursor reads must
 * describe the same seven columns.
 */
package net.elvalia.stickerkeyboardlib.data.db.collection;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import e.u.b;
import e.u.k_2;
import e.u.l_2;
import e.u.o_2;
import e.u.r.c;
import e.w.a.f_2;

import j.a.g_2;

import java.util.concurrent.Callable;

public final class StickerCollectionDao_Impl extends StickerCollectionDao {
    public final RoomDatabase __db;
    public final b<StickerCollectionEntity> __insertionAdapterOfStickerCollectionEntity;
    /**
     * Deletes the row for one id; the id is bound on each call in clearStickerCollection before
     * the statement runs.
     */
    public final o_2 __preparedStmtOfClearStickerCollection;
    /**
     * Deletes every row, with no parameter to bind.
     */
    public final o_2 __preparedStmtOfClearStickerCollections;

    /**
     * Each list column is stored as Gson JSON text through this converter.
     */
    public final StickerCollectionTypeConverter __stickerCollectionTypeConverter = new StickerCollectionTypeConverter();

    public StickerCollectionDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfStickerCollectionEntity = new b<StickerCollectionEntity>(roomDatabase) {
            @Override
            public void bind(f_2 statement, StickerCollectionEntity stickerCollectionEntity) {
                // The index numbers follow the column order in createQuery: 1 collectionId … 7
                // isDownloaded. Keep the two in step.
                statement.bindLong(1, (long) stickerCollectionEntity.getCollectionId());
                // The boolean is stored as an integer, 1 or 0. Reading treats any nonzero value as
                // true.
                statement.bindLong(2, (long) (stickerCollectionEntity.isPremium() ? 1 : 0));
                if (stickerCollectionEntity.getCollectionName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, stickerCollectionEntity.getCollectionName());
                }
                // A null from the converter is written as NULL, and getStickerCollection cannot
                // read such a row back into an entity.
                String stickersJson = StickerCollectionDao_Impl.this.__stickerCollectionTypeConverter.stickerListToJson(stickerCollectionEntity.getCollectionStickers());
                if (stickersJson == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, stickersJson);
                }
                // availableAppTypes and localeNames follow the same null-or-JSON pattern as the
                // sticker list above.
                String appTypesJson = StickerCollectionDao_Impl.this.__stickerCollectionTypeConverter.stringListToJson(stickerCollectionEntity.getAvailableAppTypes());
                if (appTypesJson == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, appTypesJson);
                }
                String localeNamesJson = StickerCollectionDao_Impl.this.__stickerCollectionTypeConverter.localNameListToJson(stickerCollectionEntity.getLocaleNames());
                if (localeNamesJson == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, localeNamesJson);
                }
                // isDownloaded is stored as it is, so a value other than 0/1 round-trips. Only 1
                // counts as downloaded.
                statement.bindLong(7, (long) stickerCollectionEntity.isDownloaded());
            }

            @Override
            public String createQuery() {
                // There are seven placeholders, one for each bindLong or bindString index used in
                // bind, so adding a column means changing all three places.
                return "INSERT OR REPLACE INTO `sticker_collection` (`collectionId`,`isPremium`,`collectionName`,`collectionStickers`,`availableAppTypes`,`localeNames`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__preparedStmtOfClearStickerCollection = new o_2(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker_collection WHERE collectionId = ?";
            }
        };
        this.__preparedStmtOfClearStickerCollections = new o_2(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM sticker_collection";
            }
        };
    }

    @Override
    public void clearStickerCollection(int collectionId) {
        this.__db.assertNotSuspendingTransaction();
        // The statement is shared and pooled, so release it in finally even when the delete
        // throws.
        f_2 acquire = this.__preparedStmtOfClearStickerCollection.acquire();
        // The id is bound before the transaction begins, so a binding failure never opens a
        // transaction.
        acquire.bindLong(1, (long) collectionId);
        this.__db.beginTransaction();
        try {
            // An id with no row deletes nothing and still counts as success, so removing a
            // collection twice is harmless.
            acquire.executeUpdateDelete();
            // If executeUpdateDelete throws, this line is skipped, and endTransaction then rolls
            // the delete back instead of committing it.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearStickerCollection.release(acquire);
        }
    }

    @Override
    public void clearStickerCollections() {
        // The same guard, transaction and release order as clearStickerCollection, applied to the
        // whole table.
        this.__db.assertNotSuspendingTransaction();
        f_2 acquire = this.__preparedStmtOfClearStickerCollections.acquire();
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClearStickerCollections.release(acquire);
        }
    }

    @Override
    public int getCollectionCount() {
        // This counts rows in sticker_collection.
        k_2 statement = k_2.e("SELECT count(*) FROM sticker_collection", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = c.b(this.__db, statement, false, null);
        try {
            // count(*) always returns one row, so the 0 fallback only covers a cursor with no
            // rows; an empty table reads 0 from the row itself.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            statement.i();
        }
    }

    @Override
    public g_2<StickerCollectionEntity> getStickerCollection(int collectionId) {
        // The statement is built and bound once, so the returned flowable stays fixed to this
        // collectionId for its whole life.
        final k_2 _statement = k_2.e("SELECT * FROM sticker_collection WHERE collectionId = ?", 1);
        _statement.bindLong(1, (long) collectionId);
        // This watches the sticker_collection table. Any write to it re-runs the query and emits
        // again.
        return l_2.a(this.__db, false, new String[]{"sticker_collection"}, new Callable<StickerCollectionEntity>() {
            @Override
            public void finalize() {
                _statement.i();
            }

            @Override
            public StickerCollectionEntity call() {
                StickerCollectionEntity stickerCollectionEntity = null;
                Cursor cursor = c.b(StickerCollectionDao_Impl.this.__db, _statement, false, null);
                try {
                    // Columns are found by name, so the column order of SELECT * does not matter
                    // here, unlike the fixed indices in bind.
                    int collectionIdIndex = e.u.r.b.b(cursor, "collectionId");
                    int isPremiumIndex = e.u.r.b.b(cursor, "isPremium");
                    int collectionNameIndex = e.u.r.b.b(cursor, "collectionName");
                    int collectionStickersIndex = e.u.r.b.b(cursor, "collectionStickers");
                    int availableAppTypesIndex = e.u.r.b.b(cursor, "availableAppTypes");
                    int localeNamesIndex = e.u.r.b.b(cursor, "localeNames");
                    int isDownloadedIndex = e.u.r.b.b(cursor, "isDownloaded");
                    // With no matching row this returns null. Room's flowable then emits nothing
                    // for that run, so a missing id never produces a value.
                    if (cursor.moveToFirst()) {
                        int id = cursor.getInt(collectionIdIndex);
                        // For example, a stored isPremium of 2 gives true, and only 0 gives false.
                        boolean isPremium = true;
                        if (cursor.getInt(isPremiumIndex) == 0) {
                            isPremium = false;
                        }
                        // The JSON converters reject null input. A row with a NULL list column
                        // fails here.
                        stickerCollectionEntity = new StickerCollectionEntity(id, isPremium, cursor.getString(collectionNameIndex), StickerCollectionDao_Impl.this.__stickerCollectionTypeConverter.jsonToStickerList(cursor.getString(collectionStickersIndex)), StickerCollectionDao_Impl.this.__stickerCollectionTypeConverter.jsonToStringList(cursor.getString(availableAppTypesIndex)), StickerCollectionDao_Impl.this.__stickerCollectionTypeConverter.jsonToLocaleNameList(cursor.getString(localeNamesIndex)), cursor.getInt(isDownloadedIndex));
                    }
                    return stickerCollectionEntity;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    @Override
    public void insertCollection(StickerCollectionEntity stickerCollectionEntity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // A failing insert skips setTransactionSuccessful, so endTransaction leaves any
            // earlier row for that id in place.
            this.__insertionAdapterOfStickerCollectionEntity.insert(stickerCollectionEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int isCollectionExist(int collectionId) {
        // The result is the number of rows with this id; DataReliabilityChecker only tests whether
        // it is greater than 0, so a count of 0 means nothing is stored.
        k_2 statement = k_2.e("SELECT COUNT(*) FROM sticker_collection WHERE collectionId = ?", 1);
        statement.bindLong(1, (long) collectionId);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = c.b(this.__db, statement, false, null);
        try {
            // With no row the count falls back to 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            // The statement is released after the cursor closes, and both steps run even when
            // reading the count throws.
            statement.i();
        }
    }
}
