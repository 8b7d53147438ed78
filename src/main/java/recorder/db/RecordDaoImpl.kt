/*
 * Exposes the record_entity table as RxJava streams through Room. Each method builds a callback
 * that receives the database connection and hands it to RxRoom. RxRoom runs that callback when the
 * returned Single or Completable is subscribed, not when the method is called. Reads are opened
 * read-only and outside a transaction, while writes are opened writable and inside one. The nested
 * adapter holds the insert statement and the order in which a RecordEntity's fields fill its
 * placeholders.
 */
package recorder.db

import androidx.compose.animation.core.x0_2
import androidx.compose.foundation.text.g_2
import androidx.compose.foundation.text.p0_2
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RxRoom
import androidx.sqlite.SQLiteStatement
import callbacks.UnaryCallback
import androidx.room.util.appendPlaceholders
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultHandler
import app.callback.DispatchAction
import app.callback.ViewEventHandler
import io.reactivex.Completable
import io.reactivex.Single
import java.util.ArrayList

class RecordDaoImpl(
    val __db: RoomDatabase
) : RecordDao {

    /**
     * Shared by every insert through this DAO; its statement replaces any existing row with the
     * same url instead of failing on the primary key.
     */
    val __insertAdapterOfRecordEntity = RecordEntityInsertAdapter()

    public override fun deleteRecordByUrl(url: String): Completable {
        val callable = g_2(url, 15)
        // The flags are isReadOnly=false and inTransaction=true, so the delete commits or rolls
        // back as one unit.
        return RxRoom.createCompletable(__db, false, true) { callable(it) }
    }

    public override fun findRecordByUrl(url: String): Single<RecordEntity> {
        val callable = ViewEventHandler(url, 19)
        // The flags are isReadOnly=true and inTransaction=false; the nullable cast leaves the
        // no-row case to RxRoom rather than failing inside the callback.
        return RxRoom.createSingle(__db, true, false) { callable(it) as RecordEntity? }
    }

    public override fun deleteRecords(urls: ArrayList<String>): Completable {
        val builder: StringBuilder = StringBuilder()
        // One placeholder is added per url, so three urls give DELETE FROM record_entity WHERE url
        // in (?,?,?), and an empty list adds no placeholders at all.
        builder.append("DELETE FROM record_entity WHERE url in (")
        val _inputSize: Int = urls.size
        appendPlaceholders(builder, _inputSize)
        builder.append(")")
        val _sql: String = builder.toString()
        val callable = p0_2(_sql, urls)
        return RxRoom.createCompletable(__db, false, true) { callable(it) }
    }

    public override fun findAllRecords(): Single<MutableList<RecordEntity>> {
        val callable = x0_2(7)
        return RxRoom.createSingle(__db, true, false) { callable(it) as MutableList<RecordEntity>? }
    }

    public override fun updateLastRead(
        timestamp: Long,
        url: String
    ): Completable {
        val callable: UnaryCallback = UpdateLastReadTransaction(timestamp, url)
        return RxRoom.createCompletable(__db, false, true) { callable(it) }
    }

    public override fun insertRecord(record: RecordEntity): Completable {
        val callable = DoubleExposureResultHandler(1, this, record)
        return RxRoom.createCompletable(__db, false, true) { callable(it) }
    }

    public override fun findRecordOrNull(url: String): Single<Int> {
        val callable = DispatchAction(url, 14)
        return RxRoom.createSingle(__db, true, false) { callable(it) as Int? }
    }

    class RecordEntityInsertAdapter : EntityInsertAdapter<RecordEntity>() {
        protected override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `record_entity` (`url`,`file_name`,`encoded_file_name`,`file_extension`,`file_path`,`created_at`,`last_read_at`,`etag`,`file_total_length`) VALUES (?,?,?,?,?,?,?,?,?)"
        }

        /**
         * Indices 1 to 9 must follow the column order in createQuery; reordering one side without
         * the other writes values into the wrong columns.
         */
        protected override fun bind(
            statement: SQLiteStatement,
            entity: RecordEntity
        ) {
            entity.url.let { statement.bindText(1, it) }
            entity.fileName.let { statement.bindText(2, it) }
            entity.encodedFileName.let { statement.bindText(3, it) }
            entity.fileExtension.let { statement.bindText(4, it) }
            entity.filePath.let { statement.bindText(5, it) }
            entity.createdAt.let { statement.bindLong(6, it) }
            entity.lastReadAt.let { statement.bindLong(7, it) }
            entity.etag.let { statement.bindText(8, it) }
            entity.fileTotalLength.let { statement.bindLong(9, it) }
        }
    }
}
