/*
 * Room type converters that store the market entity's list fields as JSON text through Gson and
 * turn that text back into lists.
 */
package com.elvalia.stickerlibdata.data.db.market

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

class MarketTypeConverter {

    @TypeConverter
    fun collectionMetadataListToJson(collectionMetadataList: List<CollectionMetadata>): String {
        return Gson().toJson(collectionMetadataList)
    }

    @TypeConverter
    fun jsonToCollectionMetadataList(json: String): List<CollectionMetadata> {
        return Gson().fromJson(json, object : TypeToken<List<CollectionMetadata>>() {}.type)
    }

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        // An empty column maps to an empty list. This mirrors stringListToJson, which stores an
        // empty list as "" rather than "[]".
        return if (json.isEmpty()) {
            arrayListOf()
        } else {
            // The non-null assertion throws if Gson returns null for the given text.
            Gson().fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)!!
        }
    }

    @TypeConverter
    fun stringListToJson(stringList: List<String>): String {
        return if (stringList.isEmpty()) {
            ""
        } else {
            Gson().toJson(stringList)
        }
    }
}
