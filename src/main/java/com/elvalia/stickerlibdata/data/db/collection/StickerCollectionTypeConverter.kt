/*
 * Lets Room store the list-typed entity columns as single text columns by turning each list into
 * JSON with Gson and back. Each element type has a matching pair of methods, and the reading side
 * passes a TypeToken so that Gson knows the element type when it rebuilds the list.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

class StickerCollectionTypeConverter {
    @TypeConverter
    fun stringListToJson(stringList: List<String>): String = Gson().toJson(stringList)

    @TypeConverter
    fun jsonToStringList(json: String): List<String> {
        // The anonymous TypeToken subclass keeps the List<String> type argument at runtime, which
        // a plain List class object would lose.
        val type = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(json, type)
    }

    @TypeConverter
    fun stickerListToJson(stickerList: List<LocalSticker>): String =
        Gson().toJson(stickerList)

    @TypeConverter
    fun jsonToStickerList(json: String): List<LocalSticker> {
        // Gson builds LocalSticker objects reflectively from their field names, so stored JSON
        // only reads back fully while the field names in it still match LocalSticker's fields.
        val type = object : TypeToken<List<LocalSticker>>() {}.type
        return Gson().fromJson(json, type)
    }

    @TypeConverter
    fun localNameListToJson(localeNameList: List<LocaleName>): String =
        Gson().toJson(localeNameList)

    @TypeConverter
    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        val type = object : TypeToken<List<LocaleName>>() {}.type
        return Gson().fromJson(json, type)
    }
}
