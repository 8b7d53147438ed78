/*
 * Implements StickerMarketDao against a RoomDatabase. Both insert methods share one insert
 * adapter, which binds all 15 columns. It turns list fields into JSON text with
 * MarketTypeConverter and the downloaded flag into 0 or 1. Writes and the clear block the calling
 * thread inside a writable transaction. The read runs SELECT * inside a Room flow that re-queries
 * whenever sticker_market changes, and the flow is bridged into an RxJava Flowable.
 */
package com.elvalia.stickerlibdata.data.db.market

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.rx2.asObservable

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "RemoveRedundantQualifierName")
public class StickerMarketDao_Impl(
    __db: RoomDatabase,
) : StickerMarketDao() {
    /**
     * Supplies connections for every call, the query context for the read flow and the table
     * invalidation that drives re-queries.
     */
    private val __db: RoomDatabase

    /**
     * One converter instance serves both the bind path and the read path.
     */
    private val __marketTypeConverter: MarketTypeConverter = MarketTypeConverter()

    /**
     * Built once in init and shared by insertMarketEntities and insertMarketEntity.
     */
    private val __insertAdapterOfStickerMarketEntity:
            EntityInsertAdapter<StickerMarketEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfStickerMarketEntity =
            object : EntityInsertAdapter<StickerMarketEntity>() {
                // The column order here fixes the 1-based placeholder indices used in bind. OR
                // REPLACE overwrites an existing row that clashes on a key instead of failing.
                protected override fun createQuery(): String =
                    "INSERT OR REPLACE INTO `sticker_market` (`marketGroupId`,`marketGroupPreviewImage`,`marketDetailCoverImage`,`availableType`,`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`,`collectionId`,`isDownloaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

                protected override fun bind(statement: SQLiteStatement, entity: StickerMarketEntity) {
                    statement.bindText(1, entity.marketGroupId)
                    statement.bindText(2, entity.marketGroupPreviewImage)
                    statement.bindText(3, entity.marketDetailCoverImage)
                    // The property availableMarketType is stored in the column availableType; the
                    // read path maps it back by that column name.
                    statement.bindText(4, entity.availableMarketType)
                    statement.bindText(5, entity.categoryId)
                    val _tmp: String = __marketTypeConverter.collectionMetadataListToJson(entity.collectionMetadataList)
                    statement.bindText(6, _tmp)
                    statement.bindText(7, entity.categoryName)
                    statement.bindText(8, entity.iconUrl)
                    statement.bindLong(9, entity.categoryIndex.toLong())
                    statement.bindText(10, entity.displayType)
                    statement.bindLong(11, entity.spanCount.toLong())
                    // An empty list is stored as an empty string, and jsonToStringList reads it
                    // back as an empty list.
                    val _tmp_1: String = __marketTypeConverter.stringListToJson(entity.ABGroup)
                    statement.bindText(12, _tmp_1)
                    val _tmp_2: String = __marketTypeConverter.stringListToJson(entity.availableAppTypes)
                    statement.bindText(13, _tmp_2)
                    statement.bindLong(14, entity.collectionId.toLong())
                    // SQLite has no boolean type, so true is stored as 1 and false as 0.
                    val _tmp_3: Int = if (entity.isDownloaded) 1 else 0
                    statement.bindLong(15, _tmp_3.toLong())
                }
            }
    }

    public override fun insertMarketEntities(marketEntities: List<StickerMarketEntity>): Unit {
        // The arguments ask for a writable connection inside a transaction, so the whole list is
        // inserted as one unit before the call returns.
        performBlocking(__db, false, true) {
            __insertAdapterOfStickerMarketEntity.insert(it, marketEntities)
        }
    }

    public override fun insertMarketEntity(marketEntity: StickerMarketEntity): Unit {
        performBlocking(__db, false, true) {
            __insertAdapterOfStickerMarketEntity.insert(it, marketEntity)
        }
    }

    public override fun clearStickerMarketEntities(): Unit {
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM sticker_market ")
            try {
                // A DELETE yields no rows, so one step executes it completely.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun getStickerMarketEntities(): Flowable<List<StickerMarketEntity>> {
        val _sql: String = "SELECT * FROM sticker_market"
        // Holds no state between runs, so the flow can call it again on each table change and get
        // a fresh list.
        val _fun: (SQLiteConnection) -> List<StickerMarketEntity> = { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name, so the column order of SELECT * does not matter;
                // a missing column throws.
                val _columnIndexOfMarketGroupId: Int = getColumnIndexOrThrow(_stmt, "marketGroupId")
                val _columnIndexOfMarketGroupPreviewImage: Int = getColumnIndexOrThrow(_stmt,
                        "marketGroupPreviewImage")
                val _columnIndexOfMarketDetailCoverImage: Int = getColumnIndexOrThrow(_stmt,
                        "marketDetailCoverImage")
                val _columnIndexOfAvailableMarketType: Int = getColumnIndexOrThrow(_stmt, "availableType")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfCollectionMetadata: Int = getColumnIndexOrThrow(_stmt, "collectionMetadataList")
                val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
                val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
                val _columnIndexOfCategoryIndex: Int = getColumnIndexOrThrow(_stmt, "categoryIndex")
                val _columnIndexOfDisplayType: Int = getColumnIndexOrThrow(_stmt, "displayType")
                val _columnIndexOfSpanCount: Int = getColumnIndexOrThrow(_stmt, "spanCount")
                val _columnIndexOfABGroup: Int = getColumnIndexOrThrow(_stmt, "abGroup")
                val _columnIndexOfAvailableAppTypes: Int = getColumnIndexOrThrow(_stmt, "availableAppTypes")
                val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
                val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
                val _result: MutableList<StickerMarketEntity> = mutableListOf()
                // step returns true for each row and false once the rows run out, so an empty
                // table gives an empty list.
                while (_stmt.step()) {
                    val _item: StickerMarketEntity
                    val _tmpMarketGroupId: String
                    _tmpMarketGroupId = _stmt.getText(_columnIndexOfMarketGroupId)
                    val _tmpMarketGroupPreviewImage: String
                    _tmpMarketGroupPreviewImage = _stmt.getText(_columnIndexOfMarketGroupPreviewImage)
                    val _tmpMarketDetailCoverImage: String
                    _tmpMarketDetailCoverImage = _stmt.getText(_columnIndexOfMarketDetailCoverImage)
                    val _tmpAvailableMarketType: String
                    _tmpAvailableMarketType = _stmt.getText(_columnIndexOfAvailableMarketType)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpCollectionMetadataList: List<CollectionMetadata>
                    val _tmp: String
                    _tmp = _stmt.getText(_columnIndexOfCollectionMetadata)
                    _tmpCollectionMetadataList = __marketTypeConverter.jsonToCollectionMetadataList(_tmp)
                    val _tmpCategoryName: String
                    _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
                    val _tmpIconUrl: String
                    _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
                    val _tmpCategoryIndex: Int
                    // Integers come back as Long; toInt keeps only the low 32 bits of values
                    // outside the Int range.
                    _tmpCategoryIndex = _stmt.getLong(_columnIndexOfCategoryIndex).toInt()
                    val _tmpDisplayType: String
                    _tmpDisplayType = _stmt.getText(_columnIndexOfDisplayType)
                    val _tmpSpanCount: Int
                    _tmpSpanCount = _stmt.getLong(_columnIndexOfSpanCount).toInt()
                    val _tmpABGroup: List<String>
                    val _tmp_1: String
                    _tmp_1 = _stmt.getText(_columnIndexOfABGroup)
                    _tmpABGroup = __marketTypeConverter.jsonToStringList(_tmp_1)
                    val _tmpAvailableAppTypes: List<String>
                    val _tmp_2: String
                    _tmp_2 = _stmt.getText(_columnIndexOfAvailableAppTypes)
                    _tmpAvailableAppTypes = __marketTypeConverter.jsonToStringList(_tmp_2)
                    val _tmpCollectionId: Int
                    _tmpCollectionId = _stmt.getLong(_columnIndexOfCollectionId).toInt()
                    // isDownloaded is not passed to this constructor call; it is read below and
                    // assigned to the item afterwards.
                    _item = StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableMarketType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId)
                    val _tmpIsDownloaded: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
                    // Any nonzero stored value reads as true, not only 1.
                    _tmpIsDownloaded = _tmp_4 != 0
                    _item.isDownloaded = _tmpIsDownloaded
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // createFlow watches sticker_market and runs _fun again after each write to it.
        // asObservable delivers results on the database's query context. LATEST keeps only the
        // newest list when the subscriber falls behind.
        return createFlow(__db, false, arrayOf("sticker_market"), _fun)
            .filterNotNull()
            .asObservable(__db.getQueryContext())
            .toFlowable(BackpressureStrategy.LATEST)
    }

    public companion object {
        /**
         * Empty because MarketTypeConverter is created directly in this class rather than supplied
         * through the database.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
