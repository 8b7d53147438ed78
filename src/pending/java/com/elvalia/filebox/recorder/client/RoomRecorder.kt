package com.elvalia.filebox.recorder.client

import com.elvalia.filebox.core.Record
import ip.n_2
import ip.t_2
import recorder.Recorder

/**
 * FileBox Recorder implementation.
 */

class RoomRecorder(
    private val mapper: RecordMapper,
    roomRecorderDatabase: RecordDatabase
) : Recorder {
    /**
     * The DAO is taken once at construction, so every call on this recorder shares the same one.
     */
    private val dao = roomRecorderDatabase.recordDao()

    override fun delete(record: Record): ip.a_2 {
        return dao.delete(record.url).p(vp.a_2.c())
    }

    override fun updateLastReadTime(
        url: String,
        lastReadTime: Long
    ): ip.a_2 {
        // The count check makes a missing url complete without touching the table, rather than
        // issue an update.
        return dao.getCount(url).h { count ->
            if (count > 0) {
                dao.updateLastReadTime(url, lastReadTime)
            } else {
                ip.a_2.f()
            }
        }.p(vp.a_2.c())
    }

    override fun read(url: String): t_2<Record> {
        return dao.getCount(url).g { count ->
            if (count > 0) {
                dao.getRecord(url).m { entity -> mapper.toRecord(entity) }
            } else {
                // A missing url yields the empty record instead of an error, so callers must check
                // for it.
                t_2.l(Record.Companion.empty())
            }
        }.s(vp.a_2.c())
    }

    /**
     * Records are matched by url only, so duplicates in the list delete the same row.
     */
    override fun deleteAll(records: List<Record>): ip.a_2 {
        return dao.deleteAll(records.map { it.url }).p(vp.a_2.c())
    }

    override fun readAll(): t_2<List<Record>> {
        return dao.getAll().g { entities ->
            n_2.H(entities).M { entity ->
                mapper.toRecord(entity)
            }.d0().s(vp.a_2.c())
        }.s(vp.a_2.c())
    }

    /**
     * The entity is mapped from the passed record, not from the stream value; both are the same
     * object.
     */
    override fun create(record: Record): ip.a_2 {
        return t_2.l(record).m {
            mapper.toEntity(record)
        }.h { entity ->
            dao.insert(entity)
        }.p(vp.a_2.c())
    }
}
