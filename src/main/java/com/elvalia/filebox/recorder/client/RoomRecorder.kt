/*
 * Stores and reads download records through the record DAO, and converts between records and
 * entities with the mapper. Each operation is keyed by the record URL and returns a deferred Rx
 * type that subscribes on the IO scheduler, so no database work runs until the caller subscribes.
 */
package com.elvalia.filebox.recorder.client

import download.cache.Record
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import recorder.Recorder

/**
 * FileBox Recorder implementation.
 */

class RoomRecorder(
    private val mapper: RecordMapper,
    roomRecorderDatabase: RecordDatabase
) : Recorder {
    private val dao = roomRecorderDatabase.getRecordDao()

    override fun delete(record: Record): Completable {
        return dao.deleteRecordByUrl(record.url).subscribeOn(Schedulers.io())
    }

    override fun updateLastReadTime(
        url: String,
        lastReadTime: Long
    ): Completable {
        // Looks the URL up first and only updates when the count is above zero, so a record that
        // does not exist completes without an error.
        return dao.findRecordOrNull(url).flatMapCompletable { count ->
            if (count > 0) {
                dao.updateLastRead(lastReadTime, url)
            } else {
                Completable.complete()
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun read(url: String): Single<Record> {
        // When no row matches the URL, this emits Record.empty() instead of an error.
        return dao.findRecordOrNull(url).flatMap { count ->
            if (count > 0) {
                dao.findRecordByUrl(url).map { entity -> mapper.toRecord(entity) }
            } else {
                Single.just(Record.Companion.empty())
            }
        }.subscribeOn(Schedulers.io())
    }

    override fun deleteAll(records: List<Record>): Completable {
        return dao.deleteRecords(records.mapTo(ArrayList()) { it.url }).subscribeOn(Schedulers.io())
    }

    override fun readAll(): Single<List<Record>> {
        return dao.findAllRecords().flatMap { entities ->
            Observable.fromIterable(entities).map { entity ->
                mapper.toRecord(entity)
            }.toList().subscribeOn(Schedulers.io())
        }.subscribeOn(Schedulers.io())
    }

    override fun create(record: Record): Completable {
        // The mapping happens inside the Single, so the conversion runs on the IO thread when
        // subscribed, not when create is called.
        return Single.just(record).map {
            mapper.toEntity(record)
        }.flatMapCompletable { entity ->
            dao.insertRecord(entity)
        }.subscribeOn(Schedulers.io())
    }
}
