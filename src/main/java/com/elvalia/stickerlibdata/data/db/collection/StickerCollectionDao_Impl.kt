/*
 * Implements StickerCollectionDao on a RoomDatabase, mapping each StickerCollectionEntity to one
 * sticker_collection row. The insert adapter built in init binds seven columns in a fixed order.
 * It turns booleans into 0 or 1 and the three list fields into JSON text through a single shared
 * StickerCollectionTypeConverter, and reads reverse those conversions. Writes and counts are
 * blocking calls through performBlocking. The two select methods return Flowables from
 * createFlowable that re-run their query when sticker_collection changes. Every prepared statement
 * is closed in a finally block, so a failing bind or step does not leave it open.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom.Companion.createFlowable
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.elvalia.stickerlibdata.data.remote.model.LocaleName
import io.reactivex.Flowable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
internal class StickerCollectionDao_Impl(
  __db: RoomDatabase,
) : StickerCollectionDao() {
  private val __db: RoomDatabase

  /**
   * The insert adapter and the row reader both use this one instance, so writing and reading go
   * through the same converter.
   */
  private val __stickerCollectionTypeConverter: StickerCollectionTypeConverter =
      StickerCollectionTypeConverter()

  private val __insertAdapterOfStickerCollectionEntity:
      EntityInsertAdapter<StickerCollectionEntity>

  init {
    this.__db = __db
    this.__insertAdapterOfStickerCollectionEntity = object :
        EntityInsertAdapter<StickerCollectionEntity>() {
      // INSERT OR REPLACE replaces the whole row when a row with the same key already exists,
      // which matches the REPLACE strategy declared on insertCollection.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `sticker_collection` (`collectionId`,`isPremium`,`collectionName`,`collectionStickers`,`availableAppTypes`,`localeNames`,`isDownloaded`) VALUES (?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column list in the query: 1 collectionId, 2
      // isPremium, 3 collectionName, 4 to 6 the JSON lists, 7 isDownloaded. Changing the order on
      // one side alone puts values in the wrong columns.
      public override fun bind(statement: SQLiteStatement, entity: StickerCollectionEntity) {
        statement.bindLong(1, entity.collectionId.toLong())
        // isPremium is stored as an integer, for example true binds 1 and false binds 0.
        val _tmp: Int = if (entity.isPremium) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        statement.bindText(3, entity.collectionName)
        val _tmp_1: String = __stickerCollectionTypeConverter.stickerListToJson(entity.collectionStickers)
        statement.bindText(4, _tmp_1)
        val _tmp_2: String = __stickerCollectionTypeConverter.stringListToJson(entity.availableAppTypes)
        statement.bindText(5, _tmp_2)
        val _tmp_3: String = __stickerCollectionTypeConverter.localNameListToJson(entity.localeNames)
        statement.bindText(6, _tmp_3)
        // isDownloaded is already an Int and is bound unchanged, so
        // getDownloadedStickerCollectionIds matches the row only when the stored value is exactly
        // 1.
        statement.bindLong(7, entity.isDownloaded.toLong())
      }
    }
  }

  /**
   * Runs the adapter's insert on a writable connection inside a transaction, blocking the caller
   * until it finishes.
   */
  public override fun insertCollection(stickerCollection: StickerCollectionEntity): Unit {
    performBlocking(
        __db,
        false,
        true,
    ) { _connection ->
      __insertAdapterOfStickerCollectionEntity.insert(_connection, stickerCollection)
    }
  }

  public override fun getStickerCollection(collectionId: Int): Flowable<StickerCollectionEntity> {
    val _sql: String = "SELECT * FROM sticker_collection WHERE collectionId = ?"
    // The table list tells createFlowable which table to watch, so any write to sticker_collection
    // re-runs this query for active subscribers.
    return createFlowable(__db, false, arrayOf("sticker_collection")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, collectionId.toLong())
        // Columns are found by name, so the column order of SELECT * does not matter. A missing
        // column throws.
        val _stmtCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        val _stmtIsPremium: Int = getColumnIndexOrThrow(_stmt, "isPremium")
        val _stmtCollectionName: Int = getColumnIndexOrThrow(_stmt, "collectionName")
        val _stmtCollectionStickers: Int = getColumnIndexOrThrow(_stmt, "collectionStickers")
        val _stmtAvailableAppTypes: Int = getColumnIndexOrThrow(_stmt, "availableAppTypes")
        val _stmtLocaleNames: Int = getColumnIndexOrThrow(_stmt, "localeNames")
        val _stmtIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _result: StickerCollectionEntity?
        if (_stmt.step()) {
          val _tmpCollectionId: Int
          _tmpCollectionId = _stmt.getLong(_stmtCollectionId).toInt()
          val _tmpIsPremium: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_stmtIsPremium).toInt()
          // Any non-zero stored value reads back as true, for example 1 or 2 gives true and 0
          // gives false.
          _tmpIsPremium = _tmp != 0
          val _tmpCollectionName: String
          _tmpCollectionName = _stmt.getText(_stmtCollectionName)
          val _tmpCollectionStickers: List<LocalSticker>
          val _tmp_1: String
          _tmp_1 = _stmt.getText(_stmtCollectionStickers)
          // Turns the stored JSON text back into the LocalSticker list that DataReliabilityChecker
          // later scans for file paths.
          _tmpCollectionStickers = __stickerCollectionTypeConverter.jsonToStickerList(_tmp_1)
          val _tmpAvailableAppTypes: List<String>
          val _tmp_2: String
          _tmp_2 = _stmt.getText(_stmtAvailableAppTypes)
          _tmpAvailableAppTypes = __stickerCollectionTypeConverter.jsonToStringList(_tmp_2)
          val _tmpLocaleNames: List<LocaleName>
          val _tmp_3: String
          _tmp_3 = _stmt.getText(_stmtLocaleNames)
          _tmpLocaleNames = __stickerCollectionTypeConverter.jsonToLocaleNameList(_tmp_3)
          val _tmpIsDownloaded: Int
          _tmpIsDownloaded = _stmt.getLong(_stmtIsDownloaded).toInt()
          _result = StickerCollectionEntity(_tmpCollectionId,_tmpIsPremium,_tmpCollectionName,_tmpCollectionStickers,_tmpAvailableAppTypes,_tmpLocaleNames,_tmpIsDownloaded)
        } else {
          // When no row matches, the query yields null instead of throwing.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getDownloadedStickerCollectionIds(): Flowable<List<Int>> {
    val _sql: String = "SELECT collectionId FROM sticker_collection where isDownloaded = 1"
    return createFlowable(__db, false, arrayOf("sticker_collection")) {
        _connection: SQLiteConnection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each step adds one collectionId from column 0. If nothing matches, the list stays empty.
        val _result: MutableList<Int> = ArrayList<Int>()
        while (_stmt.step()) {
          val _item: Int
          _item = _stmt.getLong(0).toInt()
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getCollectionCount(): Int {
    val _sql: String = "SELECT count(*) FROM sticker_collection"
    // Runs read-only and outside a transaction. COUNT(*) always returns one row, so the 0 fallback
    // applies only if no row comes back.
    return performBlocking(__db, true, false) {
        _connection: SQLiteConnection ->
      var _result: Int
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _result = if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _tmp
        } else {
          0
        }
      } finally {
        _stmt.close()
      }
      _result
    }
  }

  /**
   * Returns the number of rows with this id, not a boolean. DataReliabilityChecker treats any
   * value above 0 as present.
   */
  public override fun isCollectionExist(collectionId: Int): Int {
    val _sql: String = "SELECT COUNT(*) FROM sticker_collection WHERE collectionId = ?"
    return performBlocking(__db, true, false) { _connection: SQLiteConnection ->
        var _result: Int
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
          var _argIndex: Int = 1
          _stmt.bindLong(_argIndex, collectionId.toLong())
          _result = if (_stmt.step()) {
            val _tmp: Int
            _tmp = _stmt.getLong(0).toInt()
            _tmp
          } else {
            0
          }
        } finally {
          _stmt.close()
        }
        _result
      }
  }

  public override fun clearStickerCollection(collectionId: Int): Unit {
    val _sql: String = "DELETE FROM sticker_collection WHERE collectionId = ?"
    performBlocking(
        __db,
        false,
        true,
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, collectionId.toLong())
        // One step runs the delete. An id with no row changes nothing and does not throw.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun clearStickerCollections(): Unit {
    val _sql: String = "DELETE FROM sticker_collection"
    performBlocking(
        __db,
        false,
        true,
    ) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Removes every collection row. Active row and downloaded-ids Flowables re-run because
        // they watch this table.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty, because the only converter this class uses is the one it creates itself.
     */
    public val requiredConverters: List<KClass<*>>
      get() = emptyList()
  }
}
