/*
 * Converts between the cache's Record and the database's RecordEntity.
 */
package com.elvalia.filebox.recorder.client

import download.cache.Record
import recorder.db.RecordEntity

/**
 * Maps a file box record to its record_entity row and back, field by field.
 */
class RecordMapper {

    fun toRecord(entity: RecordEntity): Record {
        // Arguments are positional, so their order must follow the constructor's parameters.
        // Adding a field means editing both methods.
        return Record(
            entity.url, entity.filePath, entity.fileName, entity.encodedFileName,
            entity.fileExtension, entity.createdAt, entity.lastReadAt, entity.etag, entity.fileTotalLength
        )
    }

    fun toEntity(record: Record): RecordEntity {
        return RecordEntity(
            record.url, record.fileName, record.encodedFileName, record.fileExtension,
            record.originalFilePath, record.createdDate, record.lastReadDate, record.etag, record.fileTotalLength
        )
    }
}
