/*
 * Lookups and single deletes go by url, and deleteRecords takes a list of urls; insertRecord takes
 * a whole entity, and every call answers with an Rx Single or Completable.
 */
package recorder.db

import io.reactivex.Completable
import io.reactivex.Single
import java.util.ArrayList

/**
 * Access to the record_entity table; findRecordOrNull answers the count of rows for the url.
 */
interface RecordDao {

    fun deleteRecordByUrl(url: String): Completable

    fun findRecordByUrl(url: String): Single<RecordEntity>

    fun deleteRecords(urls: ArrayList<String>): Completable

    fun findAllRecords(): Single<MutableList<RecordEntity>>

    fun updateLastRead(timestamp: Long, url: String): Completable

    fun insertRecord(record: RecordEntity): Completable

    fun findRecordOrNull(url: String): Single<Int>
}
