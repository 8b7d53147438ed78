/*
 * Merges a bundled (asset) background response with a remote one into a single response, then
 * reorders it to match the remote order. combineBackgroundResponses tags each item with its
 * category and origin, prefixes remote URLs, and merges item lists per category, deduplicating by
 * backgroundId. A lookup of remote category ids to remote background ids then drives two stable
 * sorts, first of the categories and then of the items in each category. The input models are
 * changed in place.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.segmentationuilib.views.main.model.Origin

import mapper.CombineMapper

/**
 * Background response will be combined by two different responses.
 * */
class BackgroundCombineMapper :
    CombineMapper<BackgroundResponse, BackgroundResponse> {

    override fun combine(assetModel: BackgroundResponse?, remoteModel: BackgroundResponse?, status: Status): BackgroundResponse {
        // This step must run first, because it fills categoryId, origin and the URLs on the input
        // items.
        val response = combineBackgroundResponses(assetModel, remoteModel)

        val categoryAndBackgroundLookup = createBackgroundCategoryAndBackgroundLookup(remoteModel)

        val reOrderedCategories = reorderCategoriesPromoted(response, categoryAndBackgroundLookup)

        return reorderBackgroundsPromoted(reOrderedCategories, categoryAndBackgroundLookup)
    }

    /**
     * Asset and remote background response will be combined to one response.
     * */
    private fun combineBackgroundResponses(assetModel: BackgroundResponse?, remoteModel: BackgroundResponse?): BackgroundResponse {
        /** Update asset response.*/
        assetModel?.categories?.forEach { category ->
            category.backgrounds?.forEach { bg ->
                bg.categoryId = category.id
                bg.origin = Origin.ASSET
                bg.hideAdjustmentView = category.hideAdjustmentView
            }
        }

        /** Update remote response.*/
        remoteModel?.categories?.forEach { category ->
            category.backgrounds?.forEach { bg ->
                bg.categoryId = category.id
                bg.origin = Origin.REMOTE
                bg.hideAdjustmentView = category.hideAdjustmentView
                // These fields are changed in place, so each run on the same remote objects
                // prepends urlPrefix again.
                bg.iconPath = remoteModel.urlPrefix + bg.iconPath
                bg.backgroundUrl = remoteModel.urlPrefix + bg.backgroundUrl
            }
        }

        // Insertion order is kept, and reassigning an existing key keeps its first position, so
        // asset categories come first and remote-only ones follow.
        val backgroundMap = LinkedHashMap<Int, List<BackgroundItem>>()

        /** Get backgrounds from asset response.*/
        assetModel?.categories?.forEach { backgroundCategory ->
            backgroundMap[backgroundCategory.id] = backgroundCategory.backgrounds ?: arrayListOf()
        }

        /** Get backgrounds from remote response.*/
        remoteModel?.categories?.forEach { backgroundCategoryWrapper ->
            if (backgroundMap.containsKey(backgroundCategoryWrapper.id)) {
                // Items whose backgroundId matches an asset item are dropped. With asset [a, b]
                // and remote [b, c], the merged list is [a, b, c], keeping the asset copy of b.
                val assetBgList = backgroundMap[backgroundCategoryWrapper.id] ?: arrayListOf()

                /** If asset list not exists for this category.*/
                if (assetBgList.isEmpty()) {
                    backgroundMap[backgroundCategoryWrapper.id] = backgroundCategoryWrapper.backgrounds ?: arrayListOf()
                } else {
                    val newBackgrounds = ArrayList<BackgroundItem>()
                    val existBgs = ArrayList<BackgroundItem>()

                    /** Check which remote items already exist in the asset list.*/
                    backgroundCategoryWrapper.backgrounds?.forEach { bg ->
                        var isBgExist = false
                        assetBgList.forEach {
                            if (bg.backgroundId == it.backgroundId) {
                                isBgExist = true
                            }
                        }

                        /** If item is not exist add it to new background list.*/
                        if (!isBgExist) {
                            newBackgrounds.add(bg)
                        }
                    }

                    backgroundMap[backgroundCategoryWrapper.id] = backgroundCategoryWrapper.backgrounds ?: arrayListOf()
                    existBgs.addAll(assetBgList)
                    existBgs.addAll(newBackgrounds)

                    backgroundMap[backgroundCategoryWrapper.id] = existBgs
                }
            } else {
                backgroundMap[backgroundCategoryWrapper.id] = backgroundCategoryWrapper.backgrounds ?: arrayListOf()
            }
        }

        val categories = ArrayList<BackgroundCategory>()

        for (entry in backgroundMap.entries) {
            val categoryId = entry.key
            // If several categories share an id, lastOrNull picks the last one.
            var category = assetModel?.categories?.lastOrNull {
                it.id == categoryId
            }

            /** Remote category takes precedence over the asset one.*/
            remoteModel?.categories?.lastOrNull {
                it.id == categoryId
            }?.let {
                category = it
            }

            // The chosen category object is reused, so its backgrounds list is overwritten with
            // the merged list.
            category?.run {
                this.backgrounds = entry.value
                categories.add(this)
            }
        }

        categories.forEach { category ->
            if (category.pro == true) {
                category.backgrounds?.forEach { item ->
                    item.pro = true
                }
            }
        }
        return BackgroundResponse(0, "", categories)
    }

    /**
     * Creates category_id and background_id lookup.
     * {1000: ['1001', '1002']}
     * */
    private fun createBackgroundCategoryAndBackgroundLookup(remoteModel: BackgroundResponse?): LinkedHashMap<String, List<String>> {
        // With no remote model the lookup is empty, and both reorder steps then leave the order
        // unchanged.
        if (remoteModel == null) {
            return LinkedHashMap()
        }

        /** category_id and background_id lookup.*/
        val lookup = LinkedHashMap<String, List<String>>()

        /** Create ordered category_id and background_id lookup.*/
        remoteModel.categories?.forEach { category ->
            val backgrounds = ArrayList<String>()

            category.backgrounds?.forEach { background ->
                val backgroundId = background.backgroundId
                // Items without a backgroundId are left out, so they sort as unknown later.
                if (backgroundId != null) {
                    backgrounds.add(backgroundId)
                }
            }

            // Keys are strings, so callers look up with category.id.toString(). A duplicate remote
            // id overwrites the earlier value but keeps its earlier position.
            lookup[category.id.toString()] = backgrounds
        }

        return lookup
    }

    /**
     * Reordering backgrounds at corresponding category from remote response.
     * */
    private fun reorderBackgroundsPromoted(
        backgroundResponse: BackgroundResponse,
        categoryAndBackgroundLookup: LinkedHashMap<String, List<String>>
    ): BackgroundResponse {
        backgroundResponse.categories?.forEach { category ->
            val backgrounds = categoryAndBackgroundLookup[category.id.toString()] ?: arrayListOf()

            // indexOf returns -1 for items missing from the remote list, so those items move to
            // the front, and sortedBy keeps their relative order. A category missing from the
            // lookup keeps its order, and a null list stays null.
            category.backgrounds = category.backgrounds?.sortedBy {
                backgrounds.indexOf(it.backgroundId)
            }
        }

        return backgroundResponse
    }

    /**
     * Reorder the categories items.
     * According to order from remote response.
     * */
    private fun reorderCategoriesPromoted(
        backgroundResponse: BackgroundResponse,
        categoryAndBackgroundLookup: LinkedHashMap<String, List<String>>
    ): BackgroundResponse {
        val categories = backgroundResponse.categories ?: arrayListOf()

        val ids = ArrayList<String>()

        for (category in categoryAndBackgroundLookup) {
            ids.add(category.key)
        }

        // Categories missing from the remote response get -1 and so come before all remote ones.
        // For example, with lookup keys [5, 2] and categories [2, 7, 5], the indices are [1, -1,
        // 0], which gives the order [7, 5, 2].
        val orderedCategories = categories.sortedBy {
            ids.indexOf(it.id.toString())
        }

        return BackgroundResponse(0, "", orderedCategories)
    }
}
