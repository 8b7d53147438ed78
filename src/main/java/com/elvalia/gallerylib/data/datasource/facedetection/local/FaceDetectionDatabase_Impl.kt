/*
 * Implements FaceDetectionDatabase for Room by defining a single detected_photos table and
 * tracking changes to it for invalidation. Room obtains the open delegate when opening the file:
 * createAllTables builds a new database, onValidateSchema checks an existing one against the
 * expected columns, and onOpen starts the invalidation tracker.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.local

import facedetect.FaceDetectionDao
import facedetect.FaceDetectionDao_Impl
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL

internal class FaceDetectionDatabase_Impl : FaceDetectionDatabase() {
    /**
     * Built on first use with this database and then reused, so every faceDetectionDao() call
     * returns the same DAO.
     */
    private val dao: Lazy<FaceDetectionDao> = lazy { FaceDetectionDao_Impl(this) }

    /**
     * Deletes all rows from detected_photos, the only table listed.
     */
    override fun clearAllTables() {
        performClear(
            false, "detected_photos"
        )
    }

    override fun createOpenDelegate():
            androidx.room.RoomOpenDelegate {
        val openDelegate =
            object : androidx.room.RoomOpenDelegate(2, "c64ec74c366e0f7a25194c6d081151e6", "c1a76f28169b0fdf641874f8bec31780") {
                override fun createAllTables(connection: androidx.sqlite.SQLiteConnection) {
                    // Each row keys a photo id to its face count; both columns are NOT NULL and id
                    // is the primary key, so there is one row per id.
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS `detected_photos` (`id` INTEGER NOT NULL, `facesCount` INTEGER NOT NULL, PRIMARY KEY(`id`))"
                    )
                    connection.execSQL(
                        "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                    )
                    // Row 42 holds the identity hash; INSERT OR REPLACE keeps it a single row if
                    // this runs again.
                    connection.execSQL(
                        "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c64ec74c366e0f7a25194c6d081151e6')"
                    )
                }

                override fun dropAllTables(connection: androidx.sqlite.SQLiteConnection) {
                    connection.execSQL("DROP TABLE IF EXISTS `detected_photos`")
                }

                override fun onPostMigrate(connection: androidx.sqlite.SQLiteConnection) {
                }

                override fun onCreate(connection: androidx.sqlite.SQLiteConnection) {
                }

                // Ties the open connection to the invalidation tracker so writes to
                // detected_photos can notify observers.
                override fun onOpen(connection: androidx.sqlite.SQLiteConnection) {
                    internalInitInvalidationTracker(connection)
                }

                // Removes FTS sync triggers before any migration runs.
                override fun onPreMigrate(connection: androidx.sqlite.SQLiteConnection) {
                    dropFtsSyncTriggers(connection)
                }

                // Builds the expected table description and compares it with the one read from the
                // connection; any difference in columns, foreign keys or indices fails validation
                // with an Expected/Found message.
                override fun onValidateSchema(connection: androidx.sqlite.SQLiteConnection): androidx.room.RoomOpenDelegate.ValidationResult {
                    val _columnsDetectedPhotos = mutableMapOf<String, androidx.room.util.TableInfo.Column>()
                    // Column arguments are name, type, not-null and primary key position; id is
                    // key column 1, and facesCount is 0, meaning it is not part of the key.
                    _columnsDetectedPhotos.put("id", androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY))
                    _columnsDetectedPhotos.put("facesCount", androidx.room.util.TableInfo.Column("facesCount", "INTEGER", true, 0, null, androidx.room.util.TableInfo.CREATED_FROM_ENTITY))
                    val _foreignKeysDetectedPhotos = mutableSetOf<androidx.room.util.TableInfo.ForeignKey>()
                    val _indicesDetectedPhotos = mutableSetOf<androidx.room.util.TableInfo.Index>()
                    val _infoDetectedPhotos = androidx.room.util.TableInfo("detected_photos", _columnsDetectedPhotos, _foreignKeysDetectedPhotos, _indicesDetectedPhotos)
                    val _existingDetectedPhotos = androidx.room.util.TableInfo.read(connection, "detected_photos")
                    if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
                        return androidx.room.RoomOpenDelegate.ValidationResult(false, "detected_photos(app.gallery3.DetectedPhotoEntity).\n" +
                                " Expected:\n" + _infoDetectedPhotos + "\n" +
                                " Found:\n" + _existingDetectedPhotos)
                    }
                    return androidx.room.RoomOpenDelegate.ValidationResult(true, null)
                }
            }
        return openDelegate
    }

    override fun createInvalidationTracker():
            androidx.room.InvalidationTracker {
        // There are no FTS shadow tables or views, so the tracker watches detected_photos alone.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, MutableSet<String>>()
        return androidx.room.InvalidationTracker(this,
            shadowTablesMap,
            viewTables, "detected_photos")
    }

    public override fun getRequiredTypeConverterClasses():
            Map<kotlin.reflect.KClass<out Any>, List<kotlin.reflect.KClass<out Any>>> {
        val _typeConvertersMap = mutableMapOf<kotlin.reflect.KClass<out Any>,
                List<kotlin.reflect.KClass<out Any>>>()
        // The DAO needs no type converters, hence the empty list.
        _typeConvertersMap.put(FaceDetectionDao::class, emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecClasses():
            Set<kotlin.reflect.KClass<out androidx.room.migration.AutoMigrationSpec>> {
        // No auto-migration specs or auto migrations are declared, so both collections stay empty.
        val _autoMigrationSpecsSet = mutableSetOf<kotlin.reflect.KClass<out
                androidx.room.migration.AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    public override fun createAutoMigrations(autoMigrationSpecs:
                                             Map<kotlin.reflect.KClass<out androidx.room.migration.AutoMigrationSpec>,
                                                     androidx.room.migration.AutoMigrationSpec>): List<androidx.room.migration.Migration> {
        val _autoMigrations = mutableListOf<androidx.room.migration.Migration>()
        return _autoMigrations
    }

    override fun faceDetectionDao(): FaceDetectionDao = dao.value
}
