/*
 * Turns string, LocaleName and CollectionMetadata lists into JSON text and back with Gson,
 * building a new Gson on each call; every list type has one reading and one writing method.
 */
package com.elvalia.stickerlibdata.data.db.category

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

class StickerCategoryTypeConverter {

    fun jsonToStringList(json: String): List<String> {
        if (json.isEmpty()) return arrayListOf()
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // drop, so Gson builds a list of strings.
        val turnsType = object : TypeToken<List<String>>() {}.type
        return Gson().fromJson(json, turnsType)
    }

    fun stringListToJson(stringList: List<String>): String {
        // An empty list is stored as "" rather than "[]", and jsonToStringList reads "" back as an
        // empty list.
        if (stringList.isEmpty()) return ""
        return Gson().toJson(stringList)
    }

    fun jsonToLocaleNameList(json: String): List<LocaleName> {
        val turnsType = object : TypeToken<List<LocaleName>>() {}.type
        return Gson().fromJson(json, turnsType)
    }

    fun localNameListToJson(localeNameList: List<LocaleName>): String {
        return Gson().toJson(localeNameList)
    }

    fun jsonToCollectionMetadataList(json: String): List<CollectionMetadata> {
        val turnsType = object : TypeToken<List<CollectionMetadata>>() {}.type
        return Gson().fromJson(json, turnsType)
    }

    fun collectionMetadataListToJson(collectionMetadataList: List<CollectionMetadata>): String {
        return Gson().toJson(collectionMetadataList)
    }
}
