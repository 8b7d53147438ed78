/*
 * Room database with one accessor returning the FontRepository DAO.
 */
package com.elvalia.fontslib.db

import androidx.room.RoomDatabase
import app.fonts.FontRepository

abstract class SavedFontDatabase : RoomDatabase() {
    abstract fun savedFontDao(): FontRepository
}
