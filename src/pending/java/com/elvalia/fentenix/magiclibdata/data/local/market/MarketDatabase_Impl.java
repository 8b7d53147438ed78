/*
 * Implements MarketDatabase on Room with one table, market_items. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops and validates that table and forwards lifecycle
 * events to mCallbacks, and then gets the helper from the configuration's factory. The
 * invalidation tracker watches market_items. clearAllTables empties the table inside a
 * transaction. getMarketDao lazily creates one MarketItemDao_Impl per database instance and shares
 * it across threads.
 */
package com.elvalia.fentenix.magiclibdata.data.local.market;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import r1.i_2;
import r1.j_2;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MarketDatabase_Impl extends MarketDatabase {
  // This field is volatile so that the unlocked first check in getMarketDao sees a fully
  // constructed DAO.
  public volatile MarketItemDao _marketItemDao;

  @Override
  public j_2 createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 8, as MarketDatabase's @Database declares; changing the table definition needs
    // a new version plus a migration or a destructive fallback.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(i_2 db) {
        // The market_items table has a single TEXT NOT NULL primary key column. IF NOT EXISTS
        // keeps a repeated run harmless. The hash written into room_master_table is the same
        // string passed as the first hash argument to RoomOpenHelper below.
        db.H("CREATE TABLE IF NOT EXISTS `market_items` (`marketItemId` TEXT NOT NULL, PRIMARY KEY(`marketItemId`))");
        db.H("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.H("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35e5ab647a0dd605768e352d116c570a')");
      }

      @Override
      public void dropAllTables(i_2 db) {
        // The table is dropped before the callbacks are told about the destructive migration, so
        // they see the emptied schema.
        db.H("DROP TABLE IF EXISTS `market_items`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(i_2 db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(i_2 db) {
        // The database is stored and invalidation tracking is set up on it before the user
        // callbacks run, so a callback that queries the database already has it tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(i_2 db) {
        p1.b_2.a(db);
      }

      @Override
      public void onPostMigrate(i_2 db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(i_2 db) {
        // The expected description has one column, marketItemId of type TEXT, with no foreign keys
        // or indices. It is compared with the description built from db for the same table.
        final HashMap<String, p1.e_2.a_2> _columnsMarketItems = new HashMap<String, p1.e_2.a_2>(1);
        _columnsMarketItems.put("marketItemId", new p1.e_2.a_2("marketItemId", "TEXT", true, 1, null, 1));
        final HashSet _foreignKeysMarketItems = new HashSet(0);
        final HashSet _indicesMarketItems = new HashSet(0);
        final p1.e_2 _infoMarketItems = new p1.e_2("market_items", _columnsMarketItems, _foreignKeysMarketItems, _indicesMarketItems);
        final p1.e_2 _existingMarketItems = p1.e_2.a(db, "market_items");
        if (!_infoMarketItems.equals(_existingMarketItems)) {
          // On a mismatch the result is invalid, and the message shows the entity class together
          // with the expected and found descriptions.
          return new RoomOpenHelper.ValidationResult(false, "market_items(com.elvalia.fentenix.magiclibdata.data.local.market.MarketEntity).\n"
                  + " Expected:\n" + _infoMarketItems + "\n"
                  + " Found:\n" + _existingMarketItems);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "35e5ab647a0dd605768e352d116c570a", "432b7e3ad688f7231c358507b2bab052");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.context)
        .d(config.name)
        .c(_openCallback)
        .b();
    // The helper comes from config.sqliteOpenHelperFactory, so the factory set in the
    // configuration decides which helper implementation is returned.
    final j_2 _helper = config.sqliteOpenHelperFactory.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so the tracker observes only market_items.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "market_items");
  }

  @Override
  public void clearAllTables() {
    // Calling this on the main thread fails at once. The delete runs in a transaction, and the
    // finally block ends the transaction even if the delete throws.
    super.assertNotMainThread();
    final i_2 _db = super.getOpenHelper().f0();
    try {
      super.beginTransaction();
      _db.H("DELETE FROM `market_items`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction the WAL checkpoint runs, and VACUUM follows only when _db.E0()
      // returns false.
      _db.i0("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.E0()) {
        _db.H("VACUUM");
      }
    }
  }

  @Override
  public MarketItemDao getMarketDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists, and the second
    // check inside synchronized stops two racing threads from each creating one.
    if (_marketItemDao != null) {
      return _marketItemDao;
    } else {
      synchronized(this) {
        if(_marketItemDao == null) {
          _marketItemDao = new MarketItemDao_Impl(this);
        }
        return _marketItemDao;
      }
    }
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // The database declares no auto-migrations, so this list is empty.
    return Arrays.asList(new o1.b_2[0]);
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO reports its converters through getRequiredConverters, which returns an empty list.
    _typeConvertersMap.put(MarketItemDao.class, MarketItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
