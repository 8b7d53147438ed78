/*
 * Both methods run inside performSuspending on the given database: insert as a write in a
 * transaction, count as read-only. insert goes through an adapter that binds the id and the face
 * count.
 */
package facedetect

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.gallery3.DetectedPhotoEntity

/**
 * [FaceDetectionDao] as Room generates it (no annotation processor runs here), on the
 * `detected_photos` table of `FaceDetectionDatabase_Impl`.
 */
class FaceDetectionDao_Impl(
    private val __db: RoomDatabase
) : FaceDetectionDao {
    private val __insertAdapterOfDetectedPhotoEntity = object : EntityInsertAdapter<DetectedPhotoEntity>() {
        // A conflict on a unique key replaces the old row instead of failing.
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `detected_photos` (`id`,`facesCount`) VALUES (?,?)"

        override fun bind(statement: SQLiteStatement, entity: DetectedPhotoEntity) {
            // Bind indexes start at 1 and follow the column order in the query.
            statement.bindLong(1, entity.id)
            statement.bindLong(2, entity.facesCount.toLong())
        }
    }

    override suspend fun insert(entity: DetectedPhotoEntity) = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfDetectedPhotoEntity.insert(_connection, entity)
    }

    override suspend fun count(id: Long): Int = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT COUNT(*) FROM detected_photos WHERE id = ?")
        try {
            _stmt.bindLong(1, id)
            // COUNT(*) always returns one row, so the 0 branch is only a guard.
            if (_stmt.step()) _stmt.getLong(0).toInt() else 0
        } finally {
            // finally closes the statement even when binding or reading throws.
            _stmt.close()
        }
    }
}
