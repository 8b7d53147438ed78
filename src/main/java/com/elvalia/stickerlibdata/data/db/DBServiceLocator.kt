/*
 * Builds the Room database on the first request and returns the cached instance on every later
 * call.
 */
package com.elvalia.stickerlibdata.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences

object DBServiceLocator {

    val DB_NAME = "stickerkeyboardcom.elvalia.stickerlibdata.db"
    private var stickerKeyboardDatabase: StickerKeyboardDatabase? = null

    fun getDatabase(context: Context): StickerKeyboardDatabase {
        return stickerKeyboardDatabase ?: run {
            val roomBuilder =
                Room.databaseBuilder(
                    context.applicationContext,
                    StickerKeyboardDatabase::class.java,
                    DB_NAME
                ).apply {
                    // When no matching migration exists, Room drops and recreates all tables
                    // instead of failing, so stored data is lost on such upgrades.
                    fallbackToDestructiveMigration()
                    addCallback(object : RoomDatabase.Callback() {
                        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                            super.onDestructiveMigration(db)
                            // StickerKeyboardPreferences is cleared as well whenever Room has
                            // wiped the tables this way.
                            StickerKeyboardPreferences(context.applicationContext).clearAllData()
                        }
                    })
                }

            // The database is built only once, so the context from the first call is the one that
            // gets used.
            val database = roomBuilder.build()
            stickerKeyboardDatabase = database
            database
        }
    }
}
