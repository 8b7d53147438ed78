/*
 * Merges an asset-bundled and a remote background catalogue into one flat list for display.
 * combine first merges the two responses by category id, then builds a lookup from the remote
 * categories, sorts categories and then each category's backgrounds by it, and finally flattens
 * everything into items plus section start positions. The inputs are mutated along the way:
 * origins, prefixed paths, background lists and item types are written onto the same category and
 * item objects.
 */
package com.elvalia.imagedriplib.view.background.zalvevex

import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import com.elvalia.imagedriplib.view.background.model.BackgroundDataWrapper
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

/**
 * Mapper to combine asset and remote data model
 */
class BackgroundCombineMapper : CombineMapper<BackgroundResponse, BackgroundDataWrapper> {

    /**
     * The lookup is built after merging, and the merge writes merged background lists onto the
     * remote category objects. So the lookup records each remote category's merged order, not its
     * raw remote order; flattening comes last because it assigns START, CENTER and END from final
     * positions.
     */
    override fun combine(assetModel: BackgroundResponse?, remoteModel: BackgroundResponse?, status: Status): BackgroundDataWrapper {
        val backgroundCombinedResponse = combineBackgroundResponses(assetModel, remoteModel)
        val categoryAndBackgroundLookup = createBackgroundCategoryAndBackgroundLookup(remoteModel)
        return getBackgroundDataWrapper(
            reorderBackgroundsPromoted(
                reorderCategoriesPromoted(backgroundCombinedResponse, categoryAndBackgroundLookup),
                categoryAndBackgroundLookup
            )
        )
    }

    /**
     * Combine asset data model and remote data model.
     * @param assetModel parameter is asset data model
     * @param remoteModel parameter is remote data model
     */
    private fun combineBackgroundResponses(assetModel: BackgroundResponse?, remoteModel: BackgroundResponse?): BackgroundResponse {
        //set origin of background item as asset
        assetModel?.categories?.forEach { category ->
            category.backgrounds?.forEach { item ->
                item.origin = Origin.ASSET
            }
        }

        //set origin of background item as remote
        //also, fill right full path information
        remoteModel?.categories?.forEach { category ->
            category.backgrounds?.forEach { item ->
                item.origin = Origin.REMOTE
                // Remote paths get urlPrefix prepended here, and null paths stay null; asset items
                // keep their paths unchanged.
                item.backgroundUrl = item.backgroundUrl?.let { remoteModel.urlPrefix + it }
                item.iconPath = item.iconPath?.let { remoteModel.urlPrefix + it }
            }
        }

        //combine asset data and remote data
        val assetAndRemoteCategoryMap = linkedMapOf<Int, List<BackgroundItem>>()

        // Asset categories go in first, so the LinkedHashMap keeps asset order and remote-only
        // categories follow in remote order; a repeated id keeps its first position but takes the
        // later list.
        assetModel?.categories?.forEach { category ->
            assetAndRemoteCategoryMap[category.id] = category.backgrounds ?: arrayListOf()
        }

        remoteModel?.categories?.forEach { remoteCategory ->
            if (assetAndRemoteCategoryMap.containsKey(remoteCategory.id)) {
                val assetBackgroundList = assetAndRemoteCategoryMap[remoteCategory.id] ?: arrayListOf()

                // An asset category with no backgrounds is replaced outright by the remote list.
                if (assetBackgroundList.isEmpty()) {
                    assetAndRemoteCategoryMap[remoteCategory.id] = remoteCategory.backgrounds ?: arrayListOf()
                } else {
                    val assetBackgroundListOriginal = arrayListOf<BackgroundItem>()
                    val remoteBackgroundListOriginal = arrayListOf<BackgroundItem>()

                    // Despite its name, assetBackgroundListOriginal collects remote items whose
                    // backgroundId matches no asset item, so a duplicate keeps the asset copy;
                    // asset [a, b] and remote [c, a] merge to [a, b, c].
                    remoteCategory.backgrounds?.forEach { remoteBackground ->
                        var included = false

                        assetBackgroundList.forEach { assetBackground ->
                            if (remoteBackground.backgroundId == assetBackground.backgroundId) {
                                included = true
                            }
                        }

                        if (!included) {
                            assetBackgroundListOriginal.add(remoteBackground)
                        }
                    }

                    assetAndRemoteCategoryMap[remoteCategory.id] = remoteCategory.backgrounds ?: arrayListOf()

                    // Asset items come first, followed by the remote-only items found above.
                    remoteBackgroundListOriginal.addAll(assetBackgroundList)
                    remoteBackgroundListOriginal.addAll(assetBackgroundListOriginal)

                    assetAndRemoteCategoryMap[remoteCategory.id] = remoteBackgroundListOriginal
                }
            } else {
                //automatically add category
                assetAndRemoteCategoryMap[remoteCategory.id] = remoteCategory.backgrounds ?: arrayListOf()
            }
        }

        // The merged response has an empty urlPrefix because the remote paths were already
        // prefixed in the first loop.
        val newResponse = BackgroundResponse(urlPrefix = "", categories = arrayListOf<BackgroundCategory>().also {
            assetAndRemoteCategoryMap.entries.forEach { entry ->
                val categoryId = entry.key
                var assetTempCategory: BackgroundCategory? = null

                // The category object used is the last asset match, replaced by the last remote
                // match when there is one.
                assetModel?.categories?.forEach { assetCategory ->
                    if (assetCategory.id == categoryId) {
                        assetTempCategory = assetCategory
                    }
                }

                remoteModel?.categories?.forEach { remoteCategory ->
                    if (remoteCategory.id == categoryId) {
                        assetTempCategory = remoteCategory
                    }
                }

                // This writes the merged list onto that input category object, and the lookup
                // later reads these lists back from the remote categories.
                assetTempCategory?.backgrounds = entry.value
                assetTempCategory?.let { category -> it.add(category) }
            }
        })

        return newResponse
    }

    private fun createBackgroundCategoryAndBackgroundLookup(remoteModel: BackgroundResponse?): LinkedHashMap<String, List<String>> {
        // Without a remote model the lookup is empty, so both reorder steps keep the merged order.
        if (remoteModel == null) return LinkedHashMap()

        val categoryAndBackgroundLookup = linkedMapOf<String, List<String>>()

        remoteModel.categories?.forEachIndexed { categoryIndex, category ->
            val backgroundIdList = arrayListOf<String>().also { idList ->
                category.backgrounds?.forEach { backgroundItem ->
                    backgroundItem.backgroundId?.let { backgroundId -> idList.add(backgroundId) }
                }
            }
            // Keys are category ids as strings, and values are the non-null background ids in list
            // order; a repeated id keeps its first key position but takes the later list.
            categoryAndBackgroundLookup[category.id.toString()] = backgroundIdList
        }

        return categoryAndBackgroundLookup
    }

    /**
     * Get flatten background data
     * Item1 -> Data
     * Item2 - Contains the start position of each background category
     */
    private fun getBackgroundDataWrapper(backgroundResponse: BackgroundResponse): BackgroundDataWrapper {
        val backgroundItemList = arrayListOf<BackgroundDataModel>()
        val backgroundSectionInfoList = arrayListOf<Int>()

        // Section starts count from 1 and grow by each category's size, so sizes [3, 0, 2] give
        // starts [1, 4, 4]; an empty category still records a start.
        var currentPosition = 1

        backgroundResponse.categories?.forEachIndexed { categoryIndex, backgroundCategory ->

            val backgroundItemSize = backgroundCategory.backgrounds?.size ?: 0
            // The first item is START even when it is the only one, and with two items the second
            // is END.
            backgroundCategory.backgrounds?.forEachIndexed { backgroundIndex, backgroundItem ->
                if (backgroundIndex == 0) {
                    backgroundItem.itemType = BackgroundItemType.START
                } else if (backgroundIndex == backgroundItemSize - 1) {
                    backgroundItem.itemType = BackgroundItemType.END
                } else {
                    backgroundItem.itemType = BackgroundItemType.CENTER
                }

                backgroundItemList.add(
                    BackgroundDataModel(
                        backgroundItem,
                        backgroundItem.origin
                    )
                )
            }

            backgroundSectionInfoList.add(currentPosition)
            currentPosition += backgroundCategory.backgrounds?.size ?: 0
        }
        return BackgroundDataWrapper(backgroundItemList, backgroundSectionInfoList)
    }

    private fun reorderBackgroundsPromoted(backgroundResponse: BackgroundResponse,
                                           categoryAndBackgroundLookup: LinkedHashMap<String, List<String>>): BackgroundResponse {
        backgroundResponse.categories?.forEach {
            val tempLookup = categoryAndBackgroundLookup[it.id.toString()] ?: arrayListOf()
            // Items are ranked by their index in the lookup list, and ids missing from it, null
            // ones included, get -1 and move to the front. sortedBy is stable, so items with
            // distinct non-null ids keep their merged order, and categories without an entry stay
            // unchanged.
            it.backgrounds = it.backgrounds?.sortedBy { filterItem ->
                tempLookup.indexOf(filterItem.backgroundId)
            }
        }
        return backgroundResponse
    }

    private fun reorderCategoriesPromoted(backgroundResponse: BackgroundResponse,
                                          categoryAndBackgroundLookup: LinkedHashMap<String, List<String>>): BackgroundResponse {
        val tempCategories = backgroundResponse.categories ?: arrayListOf()

        // Categories are ranked by key position, which follows the remote category order;
        // categories absent from remote get -1 and go first. Asset [1, 2, 3] with remote [3, 1]
        // gives [2, 3, 1].
        val promotedCategories = arrayListOf<String>().also {
            categoryAndBackgroundLookup.entries.forEach { promotedCategoryEntry ->
                it.add(promotedCategoryEntry.key)
            }
        }

        return BackgroundResponse(
            urlPrefix = "",
            categories = tempCategories.sortedBy {
                promotedCategories.indexOf(it.id.toString())
            })
    }
}
