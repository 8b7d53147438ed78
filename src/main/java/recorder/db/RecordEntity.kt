/*
 * Describes one row of record_entity for Room. The url is the primary key and is supplied by the
 * caller rather than generated, so inserting a second entity with the same url through the DAO
 * replaces the first. Every column is non-null.
 */
package recorder.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "record_entity")
class RecordEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "url")
    val url: String,
    @ColumnInfo(name = "file_name")
    val fileName: String,
    @ColumnInfo(name = "encoded_file_name")
    val encodedFileName: String,
    @ColumnInfo(name = "file_extension")
    val fileExtension: String,
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
    @ColumnInfo(name = "last_read_at")
    val lastReadAt: Long,
    @ColumnInfo(name = "etag")
    val etag: String,
    @ColumnInfo(name = "file_total_length")
    val fileTotalLength: Long
)
