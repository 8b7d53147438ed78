/*
 * Keeps a list of fetched ids as one JSON string in private shared preferences, converted both
 * ways with Gson. setFetchedIds replaces the whole stored list. getFetchedIds returns an empty
 * list when nothing is stored or the JSON fails to parse.
 */
package com.elvalia.imagedriplib.view.background.zalvevex.preferences

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

@SuppressLint("CommitPrefEdits")
class BackgroundDataPreferences(appContext: Context) {
    private val backgroundDataPreferences = appContext.getSharedPreferences(
        BACKGROUND_PREFERENCES_NAME,
        Activity.MODE_PRIVATE
    )

    private val gson = Gson()

    fun getFetchedIds(): List<String> {
        val stringFetchedIds = backgroundDataPreferences.getString(KEY_FETCHED_IDS, null)
        return if (stringFetchedIds == null) {
            mutableListOf()
        } else {
            try {
                // The anonymous TypeToken subclass keeps the List<String> type at runtime, which
                // type erasure would otherwise drop.
                gson.fromJson(stringFetchedIds, object : TypeToken<List<String>>() {}.type)
            } catch (exception: Exception) {
                mutableListOf()
            }
        }
    }

    fun setFetchedIds(ids: List<String>) {
        val stringFetchedIds = gson.toJson(ids)
        backgroundDataPreferences.edit().putString(KEY_FETCHED_IDS, stringFetchedIds).apply()
    }

    /**
     * Checks the raw string, not the parsed list, so storing an empty list still counts: its JSON
     * "[]" is non-empty.
     */
    fun isFetchedBefore() = backgroundDataPreferences.getString(
        KEY_FETCHED_IDS,
        null
    )?.isNotEmpty() ?: false


    companion object {
        private const val BACKGROUND_PREFERENCES_NAME = "BACKGROUND_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }
}
