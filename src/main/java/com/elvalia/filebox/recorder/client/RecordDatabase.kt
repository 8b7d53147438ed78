/*
 * Abstract Room database whose one accessor returns the RecordDao for callers.
 */
package com.elvalia.filebox.recorder.client

import androidx.room.RoomDatabase
import recorder.db.RecordDao

abstract class RecordDatabase : RoomDatabase() {
    abstract fun getRecordDao(): RecordDao
}
