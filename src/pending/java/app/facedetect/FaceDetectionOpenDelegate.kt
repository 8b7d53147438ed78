/*
 * Creates, drops, opens and checks the schema of the single detected_photos table for the
 * face-detection database. createAllTables builds the table and writes an identity hash into
 * room_master_table under id 42; that hash is the same string passed to the superclass
 * constructor, so both must change together whenever the schema changes. onOpen hands the
 * connection to the database's invalidation tracker. onValidateSchema compares the expected table
 * description against what the connection actually has.
 */
package app.facedetect

import androidx.room.q_2
import androidx.room.util.b_2
import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDatabase_Impl
import dbutil.SqlHelper
import sqlite.Connection

internal class FaceDetectionOpenDelegate internal constructor(private val database: FaceDetectionDatabase_Impl) : q_2(
    1,
    "677c50f9b8558fc9122a8127b3e0df8d",
    "4e757c1d2801e59f3ec1ae5b0c84c117",
) {
    override fun createAllTables(connection: Connection) {
        // photo_path is the primary key, which is what lets the adapter's INSERT OR REPLACE
        // overwrite an earlier row for the same path.
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS `detected_photos` (`photo_path` TEXT NOT NULL, `image_id` INTEGER NOT NULL, `face_count` INTEGER NOT NULL, `is_face_small` INTEGER NOT NULL, PRIMARY KEY(`photo_path`))", connection)
        SqlHelper.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)", connection)
        SqlHelper.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '677c50f9b8558fc9122a8127b3e0df8d')", connection)
    }

    /**
     * Drops only detected_photos; room_master_table is left in place.
     */
    override fun dropAllTables(connection: Connection) {
        SqlHelper.execSql("DROP TABLE IF EXISTS `detected_photos`", connection)
    }

    override fun onCreate(connection: Connection) {
    }

    override fun onOpen(connection: Connection) {
        database.internalInitInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: Connection) {
        b_2.a(connection)
    }

    override fun onPostMigrate(connection: Connection) {
    }

    override fun onValidateSchema(connection: Connection): q_2.a_2 {
        val _columnsDetectedPhotos = LinkedHashMap<String, androidx.room.util.g_2.a_2>()
        _columnsDetectedPhotos["photo_path"] = androidx.room.util.g_2.a_2(1, "photo_path", "TEXT", null, true, 1)
        _columnsDetectedPhotos["image_id"] = androidx.room.util.g_2.a_2(0, "image_id", "INTEGER", null, true, 1)
        _columnsDetectedPhotos["face_count"] = androidx.room.util.g_2.a_2(0, "face_count", "INTEGER", null, true, 1)
        _columnsDetectedPhotos["is_face_small"] = androidx.room.util.g_2.a_2(0, "is_face_small", "INTEGER", null, true, 1)
        val _foreignKeysDetectedPhotos = LinkedHashSet<androidx.room.util.g_2.c_2>()
        val _indicesDetectedPhotos = LinkedHashSet<androidx.room.util.g_2.e_2>()
        val _infoDetectedPhotos = androidx.room.util.g_2("detected_photos", _columnsDetectedPhotos, _foreignKeysDetectedPhotos, _indicesDetectedPhotos)
        val _existingDetectedPhotos = androidx.room.util.g_2.b_2.a("detected_photos", connection)
        // On mismatch the result carries false and a message holding both the expected and the
        // found table descriptions; on a match it carries true and no message.
        return if (!_infoDetectedPhotos.equals(_existingDetectedPhotos)) {
            q_2.a_2(false, "detected_photos(com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionDaoItem).\n Expected:\n" + _infoDetectedPhotos + "\n Found:\n" + _existingDetectedPhotos)
        } else {
            q_2.a_2(true, null)
        }
    }
}
