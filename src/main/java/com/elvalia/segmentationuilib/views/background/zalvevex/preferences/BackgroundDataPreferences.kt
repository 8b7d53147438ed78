/*
 * Stores a list of string ids as one JSON string in a private SharedPreferences file, using Gson
 * to convert in both directions. isFetchedBefore only checks that a non-empty string is stored,
 * without parsing it. getFetchedIds parses that string and falls back to an empty list when
 * nothing is stored or parsing throws. setFetchedIds overwrites the stored list with the new one.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import reporting.ErrorReporter

class BackgroundDataPreferences(appContext: Context) {

    companion object {
        private const val BACKGROUND_PREFERENCES_NAME = "BACKGROUND_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }

    private val backgroundDataPreferences: SharedPreferences = appContext.getSharedPreferences(
        BACKGROUND_PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )

    private val gson = Gson()

    fun isFetchedBefore(): Boolean {
        val listAsString: String? =
            backgroundDataPreferences.getString(KEY_FETCHED_IDS, null)
        return !listAsString.isNullOrEmpty()
    }

    fun getFetchedIds(): List<String> {
        val listAsString =
            backgroundDataPreferences.getString(KEY_FETCHED_IDS, null) ?: return ArrayList()

        return try {
            val type = object : TypeToken<List<String?>?>() {}.type
            // The TypeToken keeps the generic List type at runtime so Gson knows what to build
            // from the JSON array.
            gson.fromJson(listAsString, type)
        } catch (ex: Exception) {
            ArrayList()
        }
    }

    fun setFetchedIds(ids: List<String>) {
        // An empty list returns early, so any list saved before is left in place.
        if (ids.isEmpty()) return

        try {
            val listAsString: String = gson.toJson(ids)

            backgroundDataPreferences
                .edit()
                .putString(KEY_FETCHED_IDS, listAsString)
                .apply()

        } catch (ex: Exception) {
            ErrorReporter.report(ex)
        }
    }
}
