/*
 * Stores sticker keyboard update timestamps and per-collection "seen" flags in one private
 * SharedPreferences file. Fixed key names cover the service-wide values, and per-collection keys
 * append the collection id. Setters write with apply, getters fall back to 0 or false for absent
 * keys, and clearAllData wipes everything.
 */
package com.elvalia.stickerlibdata.data.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class StickerKeyboardPreferences(context: Context) {

    private val appContext = context.applicationContext

    companion object {

        private const val PREFERENCES_NAME = "StickerKetboardPreferences"

        private const val KEY_SERVICE_UPDATE_TIME = "KEY_SERVICE_UPDATE_TIME"
        private const val KEY_MARKET_SERVICE_UPDATE_TIME = "KEY_MARKET_SERVICE_UPDATE_TIME"
        /**
         * Keys append the id to these prefixes, so collection 42 gets KEY_COLLECTION_42 for its
         * update time and KEY_SEEN_COLLECTION_42 for its seen flag; the two prefixes must not
         * overlap.
         */
        private const val KEY_COLLECTION_UPDATE_TIME_PREFIX = "KEY_COLLECTION_"
        private const val KEY_COLLECTION_SEEN_PREFIX = "KEY_SEEN_COLLECTION_"
    }

    /**
     * The file name joins PREFERENCES_NAME with the package string, so changing either opens a
     * different file and previously stored values stop being read.
     */
    private val sharedPref: SharedPreferences =
        appContext.getSharedPreferences(
            PREFERENCES_NAME + "com.elvalia.stickerlibdata",
            Context.MODE_PRIVATE
        )

    fun setServiceUpdateTime(dateTimeInMillis: Long) {
        val editor = sharedPref.edit()
        editor.putLong(KEY_SERVICE_UPDATE_TIME, dateTimeInMillis)
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        editor.apply()
    }

    fun setMarketServiceUpdateTime(dateTimeInMillis: Long) {
        val editor = sharedPref.edit()
        editor.putLong(KEY_MARKET_SERVICE_UPDATE_TIME, dateTimeInMillis)
        editor.apply()
    }

    fun setCollectionUpdateTime(collectionId: Int, dateTimeInMillis: Long) {
        val editor = sharedPref.edit()
        editor.putLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, dateTimeInMillis)
        editor.apply()
    }

    fun clearServiceUpdateTime() {
        sharedPref.edit {
            remove(KEY_SERVICE_UPDATE_TIME)
        }
    }

    fun clearCollectionUpdateTime(collectionId: Int) {
        sharedPref.edit {
            remove(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId)
        }
    }

    /**
     * Clears every key in the file, including the market update time and all seen flags, which
     * have no clear methods of their own.
     */
    fun clearAllData() {
        val editor = sharedPref.edit()
        editor.clear()
        editor.apply()
    }

    fun setNewCollectionSeen(collectionId: Int) {
        val editor = sharedPref.edit()
        editor.putBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, true)
        editor.apply()
    }

    /**
     * Defaults to false, so a collection counts as unseen until setNewCollectionSeen runs; only
     * clearAllData resets the flag afterwards.
     */
    fun isNewCollectionSeen(collectionId: Int): Boolean {
        return sharedPref.getBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, false)
    }

    /**
     * An absent or cleared key returns 0, so a stored 0 cannot be told apart from "never set".
     */
    fun getServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_SERVICE_UPDATE_TIME, 0)
    }

    fun getMarketServiceUpdateTime(): Long {
        return sharedPref.getLong(KEY_MARKET_SERVICE_UPDATE_TIME, 0)
    }

    fun getCollectionUpdateTime(collectionId: Int): Long {
        return sharedPref.getLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, 0)
    }
}
