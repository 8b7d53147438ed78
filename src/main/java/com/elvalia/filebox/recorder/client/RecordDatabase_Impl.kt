/*
 * Concrete Room database over the single table record_entity, whose DAO is created on the first
 * getRecordDao call and reused afterwards. Room calls the create hooks while building the
 * database: no auto-migrations, shadow tables or view tables are registered, and opening is handed
 * to RecordOpenHelperCallback, which receives this instance. clearAllTables wipes record_entity
 * only.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass
import recorder.db.RecordDao
import recorder.db.RecordDaoImpl
import recorder.db.RecordOpenHelperCallback

class RecordDatabase_Impl : RecordDatabase() {
  @JvmField
  val recordDaoLazy: Lazy<RecordDao> = lazy { RecordDaoImpl(this) }

  override fun getRecordDao(): RecordDao = recordDaoLazy.value

  public override fun clearAllTables() {
    // The false argument tells Room there are no foreign keys to handle while clearing the table.
    super.performClear(false, "record_entity")
  }

  public override fun createAutoMigrations(
    autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>,
  ): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_entity")
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    return RecordOpenHelperCallback(this)
  }

  /** Room's tracker set-up, for the open delegate, which is a class of its own here. */
  fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // RecordDao is registered with an empty list, so it requires no type converters.
    _typeConvertersMap.put(RecordDao::class, emptyList())
    return _typeConvertersMap
  }
}
