/*
 * Concrete Room database behind SavedFontDatabase, tied to the single table "saved_font". Room
 * calls these overrides while opening the database. OpenDelegate handles the schema open step, the
 * invalidation tracker watches only saved_font, and clearing empties only that table.
 * FontRepository is registered with an empty converter list, and no auto-migration specs or
 * auto-migrations are declared. initInvalidationTracker lets the open delegate start change
 * tracking on a live connection.
 */
package com.elvalia.fontslib.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.fonts.FontRepository
import app.fonts.RoomSavedFontDao_Impl
import app.fonts.OpenDelegate
import kotlin.reflect.KClass

@Suppress("ktlint")
public class SavedFontDatabase_Impl : SavedFontDatabase() {
  /**
   * Built on the first savedFontDao call and shared afterwards; Kotlin's default lazy synchronizes
   * that first build.
   */
  @JvmField
  public val savedFontDaoLazy: Lazy<FontRepository> = lazy {
    RoomSavedFontDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    return OpenDelegate(this)
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty, so no shadow tables and no views feed the tracker.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "saved_font")
  }

  public override fun clearAllTables() {
    super.performClear(false, "saved_font")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(FontRepository::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each call returns the same cached DAO instance.
   */
  public override fun savedFontDao(): FontRepository = savedFontDaoLazy.value

  // The open delegate stands outside this class and reaches the tracker set-up through this.
  internal fun initInvalidationTracker(connection: SQLiteConnection) {
    internalInitInvalidationTracker(connection)
  }
}
