/*
 * Stores a list of fetched ids as one Gson JSON string in a private SharedPreferences file.
 * getFetchedIds decodes it and falls back to an empty list when nothing is stored or parsing
 * throws. setFetchedIds writes it asynchronously through apply(). isFetchedBefore only checks
 * whether any non-empty string is stored.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex.preferences

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import reporting.ErrorReporter

class ShapeDataPreferences(appContext: Context) {

    private val shapeDataPreferences =
        appContext.getSharedPreferences(SHAPE_PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getFetchedIds(): MutableList<String> {
        val json = shapeDataPreferences.getString(KEY_FETCHED_IDS, null)
            ?: return mutableListOf()

        return try {
            // The anonymous TypeToken subclass keeps the String element type, which erasure would
            // drop.
            val itemType = object : TypeToken<MutableList<String>>() {}.type
            gson.fromJson<MutableList<String>>(json, itemType)

        } catch (e: Exception) {
            mutableListOf()
        }
    }

    fun setFetchedIds(ids: MutableList<String>) {
        // An empty list writes nothing, so the ids stored earlier stay in place.
        if (ids.isEmpty()) {
            return
        }

        try {
            val json = gson.toJson(ids)
            shapeDataPreferences.edit().putString(KEY_FETCHED_IDS, json).apply()

        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    fun isFetchedBefore(): Boolean {
        val json = shapeDataPreferences.getString(KEY_FETCHED_IDS, null)
        // Checks only for presence. Any stored non-empty text, such as ["a"], counts without being
        // parsed.
        return !(json == null || json.isEmpty())
    }

    companion object {
        private const val SHAPE_PREFERENCES_NAME = "SHAPE_PREFERENCES_NAME"
        private const val KEY_FETCHED_IDS = "KEY_FETCHED_IDS"
    }
}
