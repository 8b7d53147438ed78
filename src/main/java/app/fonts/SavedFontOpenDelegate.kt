/*
 * Creates and checks version 1 of the saved-font database schema. createAllTables builds
 * saved_font and the master table that stores the schema identity hash. onOpen starts invalidation
 * tracking, which reactive queries such as loadFonts depend on. onValidateSchema compares the live
 * saved_font table with the expected layout and reports a mismatch as a failed result.
 */
package app.fonts

import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import com.elvalia.fontslib.db.SavedFontDatabase_Impl
import database.SqlHelper

internal class OpenDelegate(
    val database: SavedFontDatabase_Impl,
) : RoomOpenDelegate(
    version = 1,
    identityHash = "2e2c56b884ba80aba69c7d665258ee1d",
    legacyIdentityHash = "7520f2a2401e400e9e678abc121f9294",
) {
    override fun createAllTables(connection: SQLiteConnection) {
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS `saved_font` (`fontId` TEXT NOT NULL, PRIMARY KEY(`fontId`))",
            connection
        )
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            connection
        )
        // The hash written under fixed id 42 must equal identityHash given to the constructor,
        // because Room compares them when opening.
        SqlHelper.execSql(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e2c56b884ba80aba69c7d665258ee1d')",
            connection
        )
    }

    /**
     * Only saved_font is dropped; room_master_table stays.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        SqlHelper.execSql("DROP TABLE IF EXISTS `saved_font`", connection)
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    override fun onOpen(connection: SQLiteConnection) {
        // Without this call, table changes would not notify observers, and flows over saved_font
        // would not re-emit.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsSavedFont: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, notNull=true, primary-key position 1, no default value, and
        // createdFrom 1.
        _columnsSavedFont.put("fontId", TableInfo.Column("fontId", "TEXT", true, 1, null, 1))
        val _infoSavedFont: TableInfo = TableInfo("saved_font", _columnsSavedFont, mutableSetOf(), mutableSetOf())
        val _existingSavedFont: TableInfo = TableInfo.read(connection, "saved_font")
        // Any difference in columns, keys or indices fails validation, and the message shows both
        // layouts.
        if (!_infoSavedFont.equals(_existingSavedFont)) {
            return RoomOpenDelegate.ValidationResult(false, "saved_font(com.elvalia.fontslib.db.SavedFontEntity).\n Expected:\n" + _infoSavedFont + "\n" + " Found:\n" + _existingSavedFont)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
