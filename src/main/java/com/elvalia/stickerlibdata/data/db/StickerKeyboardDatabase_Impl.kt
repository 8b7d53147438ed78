/*
 * Implements the Room database that stores sticker categories, sticker collections and sticker
 * market groups in three tables, and hands out one data-access object per table. When a file is
 * opened, Room calls the delegate from createOpenDelegate: createAllTables builds a new file,
 * onPreMigrate and onValidateSchema run around migrations, and onOpen starts change tracking. The
 * table names sticker_category, sticker_collection and sticker_market recur in table creation,
 * dropping, validation, the invalidation tracker and clearAllTables. A table added or renamed must
 * therefore change in every one of those places, together with the version number. Each DAO is
 * built on first request and is given this database instance as its way to reach the tables.
 */
package com.elvalia.stickerlibdata.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionDao_Impl
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao
import com.elvalia.stickerlibdata.data.db.market.StickerMarketDao_Impl
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class StickerKeyboardDatabase_Impl : StickerKeyboardDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so even concurrent first calls to getStickerCategoryDao
   * end with one shared StickerCategoryDao_Impl that is reused for the life of the database.
   */
  private val stickerCategoryDao: Lazy<StickerCategoryDao> = lazy {
    StickerCategoryDao_Impl(this)
  }

  private val stickerCollectionDao: Lazy<StickerCollectionDao> = lazy {
    StickerCollectionDao_Impl(this)
  }

  private val stickerMarketDao: Lazy<StickerMarketDao> = lazy {
    StickerMarketDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, 17; a stored version that differs makes Room look
    // for migrations before opening. The two hash strings are checked against the hash kept in
    // room_master_table, so they must change whenever any table below changes.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(17, "814faa71f588ec3d82739ce728c6441c", "3e4db02cd10b66f2f59821b5d982045b") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // abGroup is the only column with a default; the matching validation entry expects the
        // default text "''" exactly, so editing one without the other makes every open fail
        // validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sticker_category` (`categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT NOT NULL, `spanCount` INTEGER NOT NULL, `abGroup` TEXT NOT NULL DEFAULT '', `availableAppTypes` TEXT NOT NULL, PRIMARY KEY(`categoryId`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sticker_collection` (`collectionId` INTEGER NOT NULL, `isPremium` INTEGER NOT NULL, `collectionName` TEXT NOT NULL, `collectionStickers` TEXT NOT NULL, `availableAppTypes` TEXT NOT NULL, `localeNames` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`collectionId`))")
        // sticker_market repeats the category columns and adds collectionId and isDownloaded, with
        // no foreign keys to the other two tables, so rows here are not checked against
        // sticker_category or sticker_collection.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `sticker_market` (`marketGroupId` TEXT NOT NULL, `marketGroupPreviewImage` TEXT NOT NULL, `marketDetailCoverImage` TEXT NOT NULL, `availableType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `collectionMetadataList` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `categoryIndex` INTEGER NOT NULL, `displayType` TEXT NOT NULL, `spanCount` INTEGER NOT NULL, `abGroup` TEXT NOT NULL DEFAULT '', `availableAppTypes` TEXT NOT NULL, `collectionId` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL, PRIMARY KEY(`marketGroupId`))")
        // Room reads the hash in this table on later opens to find out whether the file matches
        // the expected schema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a fixed id keeps exactly one row, so running the creation step
        // again overwrites the hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '814faa71f588ec3d82739ce728c6441c')")
      }

      // Only the three data tables are dropped; room_master_table survives, and createAllTables
      // later rewrites its single row.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `sticker_category`")
        connection.execSQL("DROP TABLE IF EXISTS `sticker_collection`")
        connection.execSQL("DROP TABLE IF EXISTS `sticker_market`")
      }

      // Empty on purpose in effect: a new file starts with three empty tables and no seed rows.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Must run on every open, not only the first, so observers registered on the three tables
      // get told about writes made through this connection.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes Room's full-text sync triggers before migration statements run, so that table
      // changes made during migration do not trip over them.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Each table's expected shape is built, compared with what the file actually holds, and the
      // method returns on the first mismatch, so a broken sticker_category hides any problem in
      // the two tables after it.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // primaryKeyPosition 1 marks the single primary-key column and 0 marks every other column;
        // adding a column to the CREATE statement without an entry here makes the column sets
        // unequal.
        val _columnsStickerCategory: MutableMap<String, TableInfo.Column> = mutableMapOf("categoryId" to TableInfo.Column(name = "categoryId", type = "TEXT", primaryKeyPosition = 1, defaultValue = null, notNull = true, createdFrom = 1), "collectionMetadataList" to TableInfo.Column(name = "collectionMetadataList", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "categoryName" to TableInfo.Column(name = "categoryName", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "iconUrl" to TableInfo.Column(name = "iconUrl", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "categoryIndex" to TableInfo.Column(name = "categoryIndex", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "displayType" to TableInfo.Column(name = "displayType", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "spanCount" to TableInfo.Column(name = "spanCount", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "abGroup" to TableInfo.Column(name = "abGroup", type = "TEXT", primaryKeyPosition = 0, defaultValue = "''", notNull = true, createdFrom = 1), "availableAppTypes" to TableInfo.Column(name = "availableAppTypes", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1))
        val _foreignKeysStickerCategory: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStickerCategory: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStickerCategory: TableInfo = TableInfo("sticker_category", _columnsStickerCategory, _foreignKeysStickerCategory, _indicesStickerCategory)
        // Reads the table's current columns, foreign keys and indices from the open connection,
        // which is what the expected TableInfo is compared with.
        val _existingStickerCategory: TableInfo = read(connection, "sticker_category")
        // For example, if a migration created abGroup without DEFAULT '', the found column would
        // have a null default against the expected "''", and opening would fail with this message.
        if (!_infoStickerCategory.equals(_existingStickerCategory)) {
          // The message names the table and its entity class, then prints the expected and found
          // descriptions one after the other so the differing column can be spotted.
          return RoomOpenDelegate.ValidationResult(false, """
              |sticker_category(com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoStickerCategory + """
              |
              | Found:
              |""".trimMargin() + _existingStickerCategory)
        }
        // sticker_collection keys on the INTEGER collectionId, unlike the TEXT keys of the other
        // two tables.
        val _columnsStickerCollection: MutableMap<String, TableInfo.Column> = mutableMapOf("collectionId" to TableInfo.Column(name = "collectionId", type = "INTEGER", primaryKeyPosition = 1, defaultValue = null, notNull = true, createdFrom = 1), "isPremium" to TableInfo.Column(name = "isPremium", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "collectionName" to TableInfo.Column(name = "collectionName", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "collectionStickers" to TableInfo.Column(name = "collectionStickers", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "availableAppTypes" to TableInfo.Column(name = "availableAppTypes", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "localeNames" to TableInfo.Column(name = "localeNames", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "isDownloaded" to TableInfo.Column(name = "isDownloaded", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1))
        val _foreignKeysStickerCollection: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStickerCollection: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStickerCollection: TableInfo = TableInfo("sticker_collection", _columnsStickerCollection, _foreignKeysStickerCollection, _indicesStickerCollection)
        val _existingStickerCollection: TableInfo = read(connection, "sticker_collection")
        if (!_infoStickerCollection.equals(_existingStickerCollection)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sticker_collection(com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity).
              | Expected:
              |""".trimMargin() + _infoStickerCollection + """
              |
              | Found:
              |""".trimMargin() + _existingStickerCollection)
        }
        // Fifteen columns, all NOT NULL; marketGroupId is the key, and categoryId and collectionId
        // are plain columns here.
        val _columnsStickerMarket: MutableMap<String, TableInfo.Column> = mutableMapOf("marketGroupId" to TableInfo.Column(name = "marketGroupId", type = "TEXT", primaryKeyPosition = 1, defaultValue = null, notNull = true, createdFrom = 1), "marketGroupPreviewImage" to TableInfo.Column(name = "marketGroupPreviewImage", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "marketDetailCoverImage" to TableInfo.Column(name = "marketDetailCoverImage", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "availableType" to TableInfo.Column(name = "availableType", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "categoryId" to TableInfo.Column(name = "categoryId", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "collectionMetadataList" to TableInfo.Column(name = "collectionMetadataList", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "categoryName" to TableInfo.Column(name = "categoryName", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "iconUrl" to TableInfo.Column(name = "iconUrl", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "categoryIndex" to TableInfo.Column(name = "categoryIndex", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "displayType" to TableInfo.Column(name = "displayType", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "spanCount" to TableInfo.Column(name = "spanCount", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "abGroup" to TableInfo.Column(name = "abGroup", type = "TEXT", primaryKeyPosition = 0, defaultValue = "''", notNull = true, createdFrom = 1), "availableAppTypes" to TableInfo.Column(name = "availableAppTypes", type = "TEXT", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "collectionId" to TableInfo.Column(name = "collectionId", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1), "isDownloaded" to TableInfo.Column(name = "isDownloaded", type = "INTEGER", primaryKeyPosition = 0, defaultValue = null, notNull = true, createdFrom = 1))
        val _foreignKeysStickerMarket: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesStickerMarket: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoStickerMarket: TableInfo = TableInfo("sticker_market", _columnsStickerMarket, _foreignKeysStickerMarket, _indicesStickerMarket)
        val _existingStickerMarket: TableInfo = read(connection, "sticker_market")
        // Same check as for the two tables above; a mismatch here is reported only after both
        // earlier tables have passed.
        if (!_infoStickerMarket.equals(_existingStickerMarket)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |sticker_market(com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity).
              | Expected:
              |""".trimMargin() + _infoStickerMarket + """
              |
              | Found:
              |""".trimMargin() + _existingStickerMarket)
        }
        // Reached only when all three tables match exactly; a null message means success.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Both maps are empty because this schema declares no full-text shadow tables and no views; only
   * the three listed table names can be observed for changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "sticker_category", "sticker_collection", "sticker_market")
  }

  public override fun clearAllTables() {
    // The false flag tells Room that no foreign keys need handling during the clear, which matches
    // the schema above; the rows go but the tables remain.
    super.performClear(false, "sticker_category", "sticker_collection", "sticker_market")
  }

  /**
   * Maps each DAO interface to the type converters its implementation needs, so Room can check at
   * build time that those converters were supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(StickerCategoryDao::class, StickerCategoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StickerCollectionDao::class, StickerCollectionDao_Impl.requiredConverters)
    _typeConvertersMap.put(StickerMarketDao::class, StickerMarketDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Empty because no automatic migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No automatic migrations are declared, so reaching version 17 from an older file depends on
   * migrations or fallback settings given when the database is built.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same instance, built on the first call.
   */
  public override fun getStickerCategoryDao(): StickerCategoryDao = stickerCategoryDao.value

  public override fun getStickerCollectionDao(): StickerCollectionDao = stickerCollectionDao.value

  public override fun getStickerMarketDao(): StickerMarketDao = stickerMarketDao.value
}
