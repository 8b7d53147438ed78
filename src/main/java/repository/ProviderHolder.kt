/*
 * Saves and deletes take download records and return Completable; lookups return RecordEntity
 * rows, either one by url or all at once.
 */
package repository

import download.cache.Record
import io.reactivex.Completable
import io.reactivex.Single
import recorder.db.RecordEntity

/**
 * The file box's record store: one record per downloaded url.
 */
interface ProviderHolder {

    fun deleteRecords(records: ArrayList<Record>): Completable

    fun findAllRecords(): Single<List<RecordEntity>>

    fun saveRecord(record: Record): Completable

    fun updateLastRead(timestamp: Long, url: String): Completable

    fun findRecord(url: String): Single<RecordEntity>

    fun deleteRecord(record: Record): Completable
}
