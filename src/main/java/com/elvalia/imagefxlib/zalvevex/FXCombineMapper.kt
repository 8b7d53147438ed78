/*
 * Merges the bundled asset FX catalogue and the remote one into a single FXDataWrapper. combine
 * ignores status and runs two stages. First, combineFXResponses tags the items and merges
 * categories by id. Then getFXDataWrapper flattens the merged categories into one item list, plus
 * per-category info and tab start indices. The input models are changed in place: items get their
 * origin, remote paths get the prefix, and matched categories get their item lists replaced.
 */
package com.elvalia.imagefxlib.zalvevex

import com.elvalia.imagefxlib.model.FXCategoryDataInfo
import com.elvalia.imagefxlib.model.FXDataModel
import com.elvalia.imagefxlib.model.FXDataWrapper
import com.elvalia.imagefxlib.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class FXCombineMapper : CombineMapper<FXResponse, FXDataWrapper> {

    override fun combine(assetModel: FXResponse?, remoteModel: FXResponse?, status: Status): FXDataWrapper {
        return getFXDataWrapper(combineFXResponses(assetModel, remoteModel))
    }

    /**
     * Either model may be null; with both null the result has an empty category list.
     */
    private fun combineFXResponses(assetModel: FXResponse?, remoteModel: FXResponse?): FXResponse {
        if (assetModel != null) {
            val categories = assetModel.categories
            if (categories != null) {
                for (category in categories) {
                    val list = category.fxs
                    if (list != null) {
                        for (item in list) {
                            item.origin = Origin.ASSET
                        }
                    }
                }
            }
        }
        // Remote icon and FX paths are stored relative to urlPrefix, so they are made full here,
        // before merging, and each remote item is marked REMOTE.
        if (remoteModel != null) {
            val categories = remoteModel.categories
            if (categories != null) {
                for (category in categories) {
                    val list = category.fxs
                    if (list != null) {
                        for (item in list) {
                            item.origin = Origin.REMOTE
                            item.iconPath = remoteModel.urlPrefix + item.iconPath
                            item.fxUrl = remoteModel.urlPrefix + item.fxUrl
                        }
                    }
                }
            }
        }
        // Keyed by category id in first-seen order: asset categories come first, then remote-only
        // ones are appended. A repeated asset id keeps its first position but takes the later
        // list.
        val linkedHashMap = LinkedHashMap<Int, List<FXItem>>()
        if (assetModel != null) {
            val categories = assetModel.categories
            if (categories != null) {
                for (category in categories) {
                    linkedHashMap[category.id] = category.fxs ?: ArrayList()
                }
            }
        }
        if (remoteModel != null) {
            val categories = remoteModel.categories
            if (categories != null) {
                for (category in categories) {
                    // For a shared id, an empty asset list is replaced by the remote list.
                    // Otherwise the asset items stay first and only remote items with an unseen
                    // fxId are appended. Example: asset [a, b] and remote [b, c] give [a, b, c],
                    // and b keeps its asset origin.
                    if (linkedHashMap.containsKey(category.id)) {
                        val existingItems = linkedHashMap[category.id] ?: ArrayList()
                        if (existingItems.isEmpty()) {
                            linkedHashMap[category.id] = category.fxs ?: ArrayList()
                        } else {
                            // Keep the asset items and append remote items whose id is not present yet
                            val newItems = ArrayList<FXItem>()
                            val mergedItems = ArrayList<FXItem>()
                            val remoteItems = category.fxs
                            if (remoteItems != null) {
                                for (item in remoteItems) {
                                    var found = false
                                    for (existingItem in existingItems) {
                                        // Ids are compared with ==, so a remote item with a null
                                        // fxId is dropped when any asset item in that category
                                        // also has a null fxId.
                                        if (item.fxId == existingItem.fxId) {
                                            found = true
                                        }
                                    }
                                    if (!found) {
                                        newItems.add(item)
                                    }
                                }
                            }
                            linkedHashMap[category.id] = category.fxs ?: ArrayList()
                            mergedItems.addAll(existingItems)
                            mergedItems.addAll(newItems)
                            linkedHashMap[category.id] = mergedItems
                        }
                    } else {
                        linkedHashMap[category.id] = category.fxs ?: ArrayList()
                    }
                }
            }
        }
        val combinedCategories = ArrayList<FXCategory>()
        for (entry in linkedHashMap.entries) {
            val categoryId = entry.key
            // Remote categories are scanned after asset ones, so for a shared id the remote
            // category's name and translations win. Within one model, the last match wins.
            var matchedCategory: FXCategory? = null
            if (assetModel != null) {
                val categories = assetModel.categories
                if (categories != null) {
                    for (category in categories) {
                        if (category.id == categoryId) {
                            matchedCategory = category
                        }
                    }
                }
            }
            if (remoteModel != null) {
                val categories = remoteModel.categories
                if (categories != null) {
                    for (category in categories) {
                        if (category.id == categoryId) {
                            matchedCategory = category
                        }
                    }
                }
            }
            if (matchedCategory != null) {
                matchedCategory.fxs = entry.value
                combinedCategories.add(matchedCategory)
            }
        }
        // The prefix is empty because the remote paths were already prefixed above.
        return FXResponse("", combinedCategories)
    }

    private fun getFXDataWrapper(response: FXResponse): FXDataWrapper {
        val fxDataModels = ArrayList<FXDataModel>()
        val tabItemIndices = ArrayList<Int>()
        val fxCategoryDataInfos = ArrayList<FXCategoryDataInfo>()
        // Tab indices start at 1. Example: categories holding 3 and 2 items give tab indices [1,
        // 4], while their first items sit at positions 0 and 3 in fxDataModels. A category with
        // null fxs gets the same index as the category after it.
        var currentItemIndex = 1

        val categories = response.categories
        if (categories != null) {
            for (category in categories) {
                val list = category.fxs
                if (list != null) {
                    for (item in list) {
                        // Each model carries the origin assigned during merging.
                        fxDataModels.add(FXDataModel(item, item.origin))
                    }
                }

                fxCategoryDataInfos.add(
                    FXCategoryDataInfo(
                        category.fxCategoryTitleTranslates,
                        category.name,
                        category.id)
                )

                // Each category's tab points to the position of its first item
                tabItemIndices.add(currentItemIndex)
                currentItemIndex += category.fxs?.size ?: 0
            }
        }

        return FXDataWrapper(
            fxDataModels,
            fxCategoryDataInfos,
            tabItemIndices
        )
    }
}
