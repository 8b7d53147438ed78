/*
 * Reads answer with a Single and writes with a Completable; records are keyed by url, and
 * updateLastReadTime changes one record's last-read time, found by url.
 */
package recorder

import download.cache.Record
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The file box's download records, one per url. read answers Record.empty() for a url with no
 * record.
 */
interface Recorder {

    fun delete(record: Record): Completable

    fun updateLastReadTime(url: String, lastReadTime: Long): Completable

    fun read(url: String): Single<Record>

    fun deleteAll(records: List<Record>): Completable

    fun readAll(): Single<List<Record>>

    fun create(record: Record): Completable
}
