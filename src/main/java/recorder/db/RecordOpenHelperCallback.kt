/*
 * Tells Room how to create, drop, open and check the version 3 schema for the single record_entity
 * table. Room calls createAllTables on a fresh file, onValidateSchema to compare the live table
 * with the expected one, and onOpen once a connection is ready. The column list appears three
 * times: in the CREATE statement, in the validation map and in the DAO's insert statement. All
 * three copies must stay in step.
 */
package recorder.db

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.elvalia.filebox.recorder.client.RecordDatabase_Impl
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * The first hash is the one createAllTables stores in room_master_table; Room compares that stored
 * value on open to detect a changed schema.
 */
class RecordOpenHelperCallback(val database: RecordDatabase_Impl) :
    RoomOpenDelegate(
        3,
        "4824532f49b6be659dcdcc33eef29a4e",
        "563562b0944b9ac5c81f40610d5dcca3"
    ) {
    public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS keeps this statement harmless when the table is already present; url is
        // the primary key and every column is NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `record_entity` (`url` TEXT NOT NULL, `file_name` TEXT NOT NULL, `encoded_file_name` TEXT NOT NULL, `file_extension` TEXT NOT NULL, `file_path` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `last_read_at` INTEGER NOT NULL, `etag` TEXT NOT NULL, `file_total_length` INTEGER NOT NULL, PRIMARY KEY(`url`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4824532f49b6be659dcdcc33eef29a4e')")
    }

    /**
     * Only the data table is dropped; room_master_table stays in place.
     */
    public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `record_entity`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    public override fun onOpen(connection: SQLiteConnection) {
        // Hooks Room's invalidation tracker to each newly opened connection.
        database.initInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRecordEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are name, SQL type, not-null, primary-key position and default value; url
        // gets position 1 as the sole key column, and every other column gets 0.
        _columnsRecordEntity.put("url",
            TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_name",
            TableInfo.Column("file_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("encoded_file_name",
            TableInfo.Column("encoded_file_name", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_extension",
            TableInfo.Column("file_extension", "TEXT", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_path",
            TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("created_at",
            TableInfo.Column("created_at", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("last_read_at",
            TableInfo.Column("last_read_at", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("etag",
            TableInfo.Column("etag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordEntity.put("file_total_length",
            TableInfo.Column("file_total_length", "INTEGER", true, 0, null,
                TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecordEntity: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesRecordEntity: Set<TableInfo.Index> = LinkedHashSet()
        val _infoRecordEntity: TableInfo = TableInfo("record_entity", _columnsRecordEntity,
            _foreignKeysRecordEntity, _indicesRecordEntity)
        // Reads the actual columns, foreign keys and indices of record_entity from the open
        // database.
        val _existingRecordEntity: TableInfo = read(connection, "record_entity")
        // Any difference, such as a missing column or a changed type, fails validation, and the
        // message prints both table descriptions so the mismatch can be read directly.
        if (!_infoRecordEntity.equals(_existingRecordEntity)) {
            return RoomOpenDelegate.ValidationResult(false,
                "record_entity(com.elvalia.filebox.recorder.client.RecordEntity).\n" +
                        " Expected:\n" + _infoRecordEntity + "\n" +
                        " Found:\n" + _existingRecordEntity)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
