/*
 * Binds one face-detection item into an insert-or-replace on detected_photos, so a row with the
 * same photo_path is overwritten rather than duplicated.
 */
package app.facedetect

import androidx.room.e_2
import sqlite.Statement

internal class DetectedPhotoInsertAdapter : e_2<FaceDetectionDaoItem>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `detected_photos` (`photo_path`,`image_id`,`face_count`,`is_face_small`) VALUES (?,?,?,?)"

    override fun bind(statement: Statement, entity: FaceDetectionDaoItem) {
        statement.bindText(1, entity.photoPath)
        statement.bindLong(2, entity.imageId)
        statement.bindLong(3, entity.faceCount.toLong())
        val tmp = entity.isFaceSmall
        // The boolean is stored as an INTEGER, 1 for true and 0 for false.
        statement.bindLong(4, if ((tmp)) 1L else 0L)
    }
}
