/*
 * Merges the latest values of several streams of Resource-wrapped sticker collections into one
 * list for display. The apply method gets the combined array and drops anything that is not a
 * Resource holding a non-empty StickerCollection. It then rebuilds the list in a fixed type order:
 * fetching placeholders, successful asset collections, database entities, then unfinished
 * downloads. A collection id seen more than once keeps the slot of its first appearance but the
 * value of its last.
 */
package com.elvalia.stickerlibdata.repository.collection

import app.result.Resource
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection
import io.reactivex.functions.Function

class CollectionListMerger : Function<Array<Any>, List<Resource<*>>> {

    override fun apply(t: Array<Any>): List<Resource<*>> {
        return collectCollections(t)
    }

    fun collectCollections(t: Array<Any>): List<Resource<*>> {
        val resources = mutableListOf<Resource<*>>()
        for (any in t) {
            if (any is Resource<*>) {
                when {
                    any.data is StickerCollection -> {
                        if (!any.data.isEmpty()) {
                            resources.add(any)
                        }
                    }
                }
            }
        }
        val finalList = mutableListOf<Resource<*>>()
        resources.forEach {
            if (it.data is FetchingStickerCollection) {
                finalList.add(it)
            }
        }
        resources.forEach {
            // Asset collections count only when loaded successfully, while the other three kinds
            // are kept whatever their resource status; any other StickerCollection type is left
            // out entirely.
            if (it.data is AssetStickerCollection && it.isSuccess) {
                finalList.add(it)
            }
        }
        resources.forEach {
            if (it.data is StickerCollectionEntity) {
                finalList.add(it)
            }
        }
        resources.forEach {
            if (it.data is DownloadingStickerCollection) {
                if (!it.data.isDownloadComplete()) {
                    finalList.add(it)
                }
            }
        }
        // Later entries replace earlier ones with the same collection id
        val linkedHashMap = linkedMapOf<Int, Resource<*>>()
        // Re-putting an existing key keeps its original position, so if id 5 appears first as a
        // fetching placeholder and later as an entity, the entity fills the placeholder's slot.
        finalList.forEach { resource ->
            linkedHashMap[(resource.data as StickerCollection).collectionId] = resource
        }
        return ArrayList(linkedHashMap.values)
    }
}
