/*
 * Implements the category DAO on a RoomDatabase. One insert adapter binds each
 * StickerCategoryEntity into an INSERT OR REPLACE on sticker_category. Each read prepares its SQL,
 * maps every row column by column back into an entity and closes the statement in a finally block.
 * The full list is exposed as a Flowable that queries again when sticker_category changes, while
 * the other calls block the calling thread through performBlocking. clearAndInsertCategories runs
 * the base class's clear, list insert and downloaded-market insert inside one outer write
 * transaction, and two converters turn the list fields to and from JSON text.
 */
package com.elvalia.stickerlibdata.data.db.category

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.room.util.performBlocking

import androidx.sqlite.SQLiteStatement

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.db.market.MarketTypeConverter
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity

import kotlin.reflect.KClass

import io.reactivex.Flowable

public class StickerCategoryDao_Impl(
  __db: RoomDatabase,
) : StickerCategoryDao() {
  /**
   * Database handle that every query, insert and Flowable in this class goes through.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by all three insert methods, so they all have the same
   * replace-on-conflict behaviour and column binding.
   */
  private val __insertAdapterOfStickerCategoryEntity: EntityInsertAdapter<StickerCategoryEntity>

  /**
   * Converts the metadata list and the string lists to and from text for the sticker_category
   * columns.
   */
  private val __stickerCategoryTypeConverter: StickerCategoryTypeConverter = StickerCategoryTypeConverter()

  /**
   * Used only when decoding rows from the market/collection join in
   * getDownloadedStickerMarketEntities.
   */
  private val __marketTypeConverter: MarketTypeConverter = MarketTypeConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfStickerCategoryEntity = object : EntityInsertAdapter<StickerCategoryEntity>() {
      // The nine columns are listed in the same order as bind indices 1 to 9 below. A row that
      // conflicts on a unique key replaces the existing row instead of making the insert fail.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `sticker_category` (`categoryId`,`collectionMetadataList`,`categoryName`,`iconUrl`,`categoryIndex`,`displayType`,`spanCount`,`abGroup`,`availableAppTypes`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: StickerCategoryEntity) {
        statement.bindText(1, entity.categoryId)
        // List fields are stored as JSON text, so reads must decode them with the matching
        // converter method.
        statement.bindText(2, __stickerCategoryTypeConverter.collectionMetadataListToJson(entity.collectionMetadataList))
        statement.bindText(3, entity.categoryName)
        statement.bindText(4, entity.iconUrl)
        // SQLite integers are bound as Long, so Int fields are widened here and narrowed back with
        // toInt() when read.
        statement.bindLong(5, entity.categoryIndex.toLong())
        statement.bindText(6, entity.displayType)
        statement.bindLong(7, entity.spanCount.toLong())
        // The entity property ABGroup is written to the column named abGroup, and reads look it up
        // under that same column name.
        statement.bindText(8, __stickerCategoryTypeConverter.stringListToJson(entity.ABGroup))
        statement.bindText(9, __stickerCategoryTypeConverter.stringListToJson(entity.availableAppTypes))
      }
    }
  }

  /**
   * Each emission is the whole table as a fresh list. An empty table emits an empty list.
   */
  public override fun getStickerCategories(): Flowable<List<StickerCategoryEntity>> {
    val _sql: String = "SELECT * FROM sticker_category"
    // The array names the tables whose invalidation makes the Flowable run the query again. Here
    // it is only sticker_category, so changes to other tables do not trigger a new emission.
    return RxRoom.createFlowable(__db, true, arrayOf<String>("sticker_category")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are resolved by name once before the loop. getColumnIndexOrThrow throws
        // if the table lacks a column, so a schema mismatch fails immediately.
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCollectionMetadataList: Int = getColumnIndexOrThrow(_stmt, "collectionMetadataList")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfCategoryIndex: Int = getColumnIndexOrThrow(_stmt, "categoryIndex")
        val _columnIndexOfDisplayType: Int = getColumnIndexOrThrow(_stmt, "displayType")
        val _columnIndexOfSpanCount: Int = getColumnIndexOrThrow(_stmt, "spanCount")
        val _columnIndexOfABGroup: Int = getColumnIndexOrThrow(_stmt, "abGroup")
        val _columnIndexOfAvailableAppTypes: Int = getColumnIndexOrThrow(_stmt, "availableAppTypes")
        val _result: MutableList<StickerCategoryEntity> = mutableListOf<StickerCategoryEntity>()
        // step() returns false after the last row. With no rows the loop is skipped and the empty
        // list is returned.
        while (_stmt.step()) {
          val _item: StickerCategoryEntity
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCollectionMetadataList: List<CollectionMetadata>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCollectionMetadataList)
          _tmpCollectionMetadataList = __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_tmp)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpCategoryIndex: Int
          // toInt() keeps the low 32 bits of the stored Long. A stored 3 comes back as 3.
          _tmpCategoryIndex = _stmt.getLong(_columnIndexOfCategoryIndex).toInt()
          val _tmpDisplayType: String
          _tmpDisplayType = _stmt.getText(_columnIndexOfDisplayType)
          val _tmpSpanCount: Int
          _tmpSpanCount = _stmt.getLong(_columnIndexOfSpanCount).toInt()
          val _tmpABGroup: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfABGroup)
          _tmpABGroup = __stickerCategoryTypeConverter.jsonToStringList(_tmp_1)
          val _tmpAvailableAppTypes: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAvailableAppTypes)
          _tmpAvailableAppTypes = __stickerCategoryTypeConverter.jsonToStringList(_tmp_2)
          _item = StickerCategoryEntity(_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a converter or getText throws
        // partway through a row.
        _stmt.close()
      }
    }
  }

  /**
   * Runs read-only on the calling thread without a transaction. Because of limit 1, the list holds
   * either the single matching row or nothing for an unknown id.
   */
  public override fun getCategory(categoryId: String): List<StickerCategoryEntity> {
    val _sql: String = "SELECT * FROM sticker_category where categoryId = ? limit 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // SQLite parameter indexes start at 1, so this binds the only placeholder in the query.
        _stmt.bindText(_argIndex, categoryId)
        var _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        var _columnIndexOfCollectionMetadataList: Int = getColumnIndexOrThrow(_stmt, "collectionMetadataList")
        var _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        var _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        var _columnIndexOfCategoryIndex: Int = getColumnIndexOrThrow(_stmt, "categoryIndex")
        var _columnIndexOfDisplayType: Int = getColumnIndexOrThrow(_stmt, "displayType")
        var _columnIndexOfSpanCount: Int = getColumnIndexOrThrow(_stmt, "spanCount")
        var _columnIndexOfABGroup: Int = getColumnIndexOrThrow(_stmt, "abGroup")
        var _columnIndexOfAvailableAppTypes: Int = getColumnIndexOrThrow(_stmt, "availableAppTypes")
        val _result: MutableList<StickerCategoryEntity> = mutableListOf<StickerCategoryEntity>()
        // The row mapping repeats the one in getStickerCategories, so any new column must be added
        // to both.
        while (_stmt.step()) {
          val _item: StickerCategoryEntity
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCollectionMetadataList: List<CollectionMetadata>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCollectionMetadataList)
          _tmpCollectionMetadataList = __stickerCategoryTypeConverter.jsonToCollectionMetadataList(_tmp)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpCategoryIndex: Int
          _tmpCategoryIndex = _stmt.getLong(_columnIndexOfCategoryIndex).toInt()
          val _tmpDisplayType: String
          _tmpDisplayType = _stmt.getText(_columnIndexOfDisplayType)
          val _tmpSpanCount: Int
          _tmpSpanCount = _stmt.getLong(_columnIndexOfSpanCount).toInt()
          val _tmpABGroup: List<String>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_columnIndexOfABGroup)
          _tmpABGroup = __stickerCategoryTypeConverter.jsonToStringList(_tmp_1)
          val _tmpAvailableAppTypes: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_columnIndexOfAvailableAppTypes)
          _tmpAvailableAppTypes = __stickerCategoryTypeConverter.jsonToStringList(_tmp_2)
          _item = StickerCategoryEntity(_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * All rows are written in one write transaction, and each row that conflicts with an existing
   * one replaces it.
   */
  public override fun insertCategories(stickerCategories: List<StickerCategoryEntity>) {
    performBlocking(__db, false, true) { __connection ->
      __insertAdapterOfStickerCategoryEntity.insert(__connection, stickerCategories)
    }
  }

  public override fun insertCategory(stickerCategory: StickerCategoryEntity) {
    performBlocking(__db, false, true) { __connection ->
      __insertAdapterOfStickerCategoryEntity.insert(__connection, stickerCategory)
    }
  }

  /**
   * Uses the same replacing adapter. When a downloaded market category has the same key as one
   * just inserted by insertCategories, the market version wins because it is written last.
   */
  public override fun insertDownloadedMarketCategories(stickerCategories: List<StickerCategoryEntity>) {
    performBlocking(__db, false, true) { __connection ->
      __insertAdapterOfStickerCategoryEntity.insert(__connection, stickerCategories)
    }
  }

  /**
   * The connection is ignored. The base method calls the overridden clear and insert methods, and
   * the outer write transaction opened here covers all of those nested calls.
   */
  public override fun clearAndInsertCategories(stickerCategories: List<StickerCategoryEntity>) {
    performBlocking(__db, false, true) { _ ->
      super.clearAndInsertCategories(stickerCategories)
    }
  }

  public override fun clearStickerCategories() {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM sticker_category ")
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCategoryCount(): Int {
    val _sql: String = "SELECT count(*) FROM sticker_category"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // count(*) always yields one row, so the else branch returning 0 is only a fallback.
        if (_stmt.step()) {
          _result = _stmt.getLong(0).toInt()
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Because this is an inner join, only market rows that have a matching sticker_collection row
   * are returned. That restriction is what limits the result to downloaded items.
   */
  public override fun getDownloadedStickerMarketEntities(): List<StickerMarketEntity> {
    val _sql: String = "SELECT * FROM sticker_market INNER JOIN sticker_collection ON sticker_collection.collectionId = sticker_market.collectionId"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfMarketGroupId: Int = getColumnIndexOrThrow(_stmt, "marketGroupId")
        val _columnIndexOfMarketGroupPreviewImage: Int = getColumnIndexOrThrow(_stmt, "marketGroupPreviewImage")
        val _columnIndexOfMarketDetailCoverImage: Int = getColumnIndexOrThrow(_stmt, "marketDetailCoverImage")
        val _columnIndexOfAvailableType: Int = getColumnIndexOrThrow(_stmt, "availableType")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfCollectionMetadataList: Int = getColumnIndexOrThrow(_stmt, "collectionMetadataList")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfIconUrl: Int = getColumnIndexOrThrow(_stmt, "iconUrl")
        val _columnIndexOfCategoryIndex: Int = getColumnIndexOrThrow(_stmt, "categoryIndex")
        val _columnIndexOfDisplayType: Int = getColumnIndexOrThrow(_stmt, "displayType")
        val _columnIndexOfSpanCount: Int = getColumnIndexOrThrow(_stmt, "spanCount")
        val _columnIndexOfABGroup: Int = getColumnIndexOrThrow(_stmt, "abGroup")
        val _columnIndexOfAvailableAppTypes: Int = getColumnIndexOrThrow(_stmt, "availableAppTypes")
        // collectionId exists in both joined tables. The join condition makes both values equal,
        // so whichever column this name resolves to gives the same id.
        val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        // isDownloaded is read from the joined columns and stored as an integer. Any non-zero
        // value maps to true.
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _result: MutableList<StickerMarketEntity> = mutableListOf<StickerMarketEntity>()
        while (_stmt.step()) {
          val _item: StickerMarketEntity
          val _tmpMarketGroupId: String
          _tmpMarketGroupId = _stmt.getText(_columnIndexOfMarketGroupId)
          val _tmpMarketGroupPreviewImage: String
          _tmpMarketGroupPreviewImage = _stmt.getText(_columnIndexOfMarketGroupPreviewImage)
          val _tmpMarketDetailCoverImage: String
          _tmpMarketDetailCoverImage = _stmt.getText(_columnIndexOfMarketDetailCoverImage)
          val _tmpAvailableType: String
          _tmpAvailableType = _stmt.getText(_columnIndexOfAvailableType)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpCollectionMetadataList: List<CollectionMetadata>
          val _tmp: String
          _tmp = _stmt.getText(_columnIndexOfCollectionMetadataList)
          _tmpCollectionMetadataList = __marketTypeConverter.jsonToCollectionMetadataList(_tmp)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpIconUrl: String
          _tmpIconUrl = _stmt.getText(_columnIndexOfIconUrl)
          val _tmpCategoryIndex: Int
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
          // The constructor does not take isDownloaded, so it is assigned on the created item
          // right after construction.
          _item = StickerMarketEntity(_tmpMarketGroupId,_tmpMarketGroupPreviewImage,_tmpMarketDetailCoverImage,_tmpAvailableType,_tmpCategoryId,_tmpCollectionMetadataList,_tmpCategoryName,_tmpIconUrl,_tmpCategoryIndex,_tmpDisplayType,_tmpSpanCount,_tmpABGroup,_tmpAvailableAppTypes,_tmpCollectionId)
          val _tmpIsDownloaded: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfIsDownloaded).toInt()
          _tmpIsDownloaded = _tmp_3 != 0
          _item.isDownloaded = _tmpIsDownloaded
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because both converters are created by this class itself and nothing needs
     * to be supplied from outside.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
