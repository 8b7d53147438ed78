/*
 * Room database of MarketItem rows, reached through one process-wide instance that getDatabase
 * builds on its first call and returns unchanged on later calls.
 */
package com.elvalia.fentenix.magiclibdata.data.local.market

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Raising the version with no migration wipes stored rows, because the builder falls back to
 * destructive migration.
 */
@Database(entities = [MarketItem::class], version = 8, exportSchema = false)
abstract class MarketDatabase : RoomDatabase() {

    abstract val marketDao: MarketItemDao

    companion object {
        @Volatile
        private var INSTANCE: MarketDatabase? = null

        fun getDatabase(context: Context): MarketDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                // Building from the application context keeps the cached instance from holding
                // onto a shorter-lived context.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    MarketDatabase::class.java,
                    "market_magic"
                ).fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                return instance
            }
        }
    }
}
