/*
 * Merges a bundled and a remote PortraitResponse into one flat portrait list with per-category
 * info. combine runs its steps in a fixed order: it merges categories by id, records the remote
 * order of category and portrait ids, sorts categories and then portraits by that order, and
 * flattens the result. The input models are changed in place, because origin, premium and
 * portraits are written onto their objects. Either input may be null; when both are null, the
 * wrapper holds empty lists.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.model.PortraitCategoryDataInfo
import com.elvalia.portraitlib.view.portrait.model.PortraitDataModel
import com.elvalia.portraitlib.view.portrait.model.PortraitDataWrapper
import mapper.CombineMapper

class PortraitCombineMapper : CombineMapper<PortraitResponse, PortraitDataWrapper> {

    override fun combine(
        assetModel: PortraitResponse?,
        remoteModel: PortraitResponse?,
        status: Status
    ): PortraitDataWrapper {

        // Merging runs first because it tags each item's origin, which getPortraitDataWrapper
        // later copies into each PortraitDataModel.
        val combinedResponse = combinePortraitResponses(assetModel, remoteModel)

        // The lookup is built from the raw remoteModel, so only remote ids decide the order. With
        // a null remoteModel it is empty, every index is -1, and the stable sortedBy leaves the
        // merged order unchanged.
        val categoryAndPortraitLookup = createCategoryAndPortraitLookup(remoteModel)
        val reorderedCategoriesCombinedResponse = reorderCategoriesPromoted(
            combinedResponse,
            categoryAndPortraitLookup
        )
        val reorderedCombinedResponse = reorderPortraitsPromoted(
            reorderedCategoriesCombinedResponse,
            categoryAndPortraitLookup
        )

        return getPortraitDataWrapper(reorderedCombinedResponse)
    }

    private fun combinePortraitResponses(
        assetModel: PortraitResponse?,
        remoteModel: PortraitResponse?
    ): PortraitResponse {

        // Origins are set on the input items themselves, so those same objects carry ASSET or
        // REMOTE into the merged lists.
        assetModel?.categories?.forEach { category ->
            category.portraits?.forEach { portraitItem ->
                portraitItem.origin = Origin.ASSET
            }
        }

        remoteModel?.categories?.forEach { category ->
            category.portraits?.forEach { portraitItem ->
                portraitItem.origin = Origin.REMOTE
            }
        }

        // mutableMapOf keeps insertion order, so asset categories come first in asset order,
        // followed by categories that exist only remotely.
        val portraitItemMap: MutableMap<Int, List<PortraitItem>> =
            mutableMapOf()

        assetModel?.categories?.forEach { category ->
            portraitItemMap[category.id] = category.portraits ?: mutableListOf()
        }

        remoteModel?.categories?.forEach { remoteCategory ->
            if (portraitItemMap.containsKey(remoteCategory.id)) {
                val assetPortraitItems = portraitItemMap[remoteCategory.id] ?: mutableListOf()

                // An asset category with null or no portraits is replaced by the remote list.
                if (assetPortraitItems.isEmpty()) {
                    portraitItemMap[remoteCategory.id] = remoteCategory.portraits ?: mutableListOf()
                    return@forEach
                }

                // A remote item is a duplicate when any asset item in the category has an equal
                // portraitId; two null ids also match. Asset items stay ahead of remote-only ones,
                // so asset [a, b] and remote [c, a] give [a, b, c].
                val nonDuplicatePortraitItems = mutableListOf<PortraitItem>()
                val resultPortraitItems = mutableListOf<PortraitItem>()

                //add non-duplicate remote portrait items
                remoteCategory.portraits?.forEach { remotePortraitItem ->
                    val isDuplicate = assetPortraitItems.any { assetPortraitItem ->
                        assetPortraitItem.portraitId == remotePortraitItem.portraitId
                    }

                    if (!isDuplicate) {
                        nonDuplicatePortraitItems.add(remotePortraitItem)
                    }
                }

                portraitItemMap[remoteCategory.id] = remoteCategory.portraits ?: mutableListOf()

                //add non-duplicate remote portrait items and asset items to result portrait items
                resultPortraitItems.addAll(assetPortraitItems)
                resultPortraitItems.addAll(nonDuplicatePortraitItems)
                portraitItemMap[remoteCategory.id] = resultPortraitItems
            } else {
                portraitItemMap[remoteCategory.id] = remoteCategory.portraits ?: mutableListOf()
            }
        }

        val portraitCategories = mutableListOf<PortraitCategory>()

        // The remote category object wins when both sides share an id, because its loop runs
        // second. Its name, premium flag and titles are therefore used, and the merged list is
        // written onto it.
        portraitItemMap.forEach { (categoryId, portraitItems) ->
            var responseCategory: PortraitCategory? = null

            assetModel?.categories?.forEach { assetCategory ->
                if (assetCategory.id == categoryId) {
                    responseCategory = assetCategory
                }
            }

            remoteModel?.categories?.forEach { remoteCategory ->
                if (remoteCategory.id == categoryId) {
                    responseCategory = remoteCategory
                }
            }

            responseCategory?.let {
                it.portraits = portraitItems
                portraitCategories.add(it)
            }
        }

        // A premium category marks every one of its items premium. Items in other categories keep
        // their own flag.
        portraitCategories.forEach { portraitCategory ->
            val isPremiumCategory = portraitCategory.premium ?: false
            if (isPremiumCategory) {
                portraitCategory.portraits?.forEach { portraitItem ->
                    portraitItem.premium = true
                }
            }
        }


        return PortraitResponse(0, portraitCategories)
    }

    /**
     * Keys are remote category ids as strings, in remote order, which reorderCategoriesPromoted
     * relies on. Values are portrait ids in remote order, with null ids skipped.
     */
    private fun createCategoryAndPortraitLookup(remoteModel: PortraitResponse?): LinkedHashMap<String, List<String>> {

        if (remoteModel == null) {
            return LinkedHashMap()
        }

        val lookup = LinkedHashMap<String, List<String>>()

        remoteModel.categories?.forEach { category ->
            val portraitIds = mutableListOf<String>()
            category.portraits?.forEach { portraitItem ->
                portraitItem.portraitId?.let {
                    portraitIds.add(it)
                }
            }
            val id = category.id.toString()
            lookup[id] = portraitIds
        }

        return lookup
    }

    private fun reorderCategoriesPromoted(
        portraitResponse: PortraitResponse,
        categoryAndPortraitLookup: LinkedHashMap<String, List<String>>
    ): PortraitResponse {

        val portraitCategories = portraitResponse.categories ?: mutableListOf()

        val categoryKeyOrder = categoryAndPortraitLookup.keys.toList()

        // indexOf gives -1 for categories missing from the lookup, so asset-only categories sort
        // ahead of all remote ones.
        val sortedCategories = portraitCategories.sortedBy { portraitCategory ->
            val index = categoryKeyOrder.indexOf(portraitCategory.id.toString())
            index
        }

        return PortraitResponse(0, sortedCategories)
    }

    private fun reorderPortraitsPromoted(
        portraitResponse: PortraitResponse,
        categoryAndPortraitLookup: LinkedHashMap<String, List<String>>
    ): PortraitResponse {

        portraitResponse.categories?.forEach { category ->
            val portraitIdOrder = categoryAndPortraitLookup[category.id.toString()] ?: mutableListOf()

            // Asset-only portraits likewise get -1 and move to the front. For merged [a, b, c]
            // with remote order [c, a], the indices are a=1, b=-1, c=0, so the result is [b, c,
            // a].
            category.portraits = category.portraits?.sortedBy { portraitItem ->
                portraitIdOrder.indexOf(portraitItem.portraitId)
            }
        }

        return portraitResponse
    }

    private fun getPortraitDataWrapper(portraitResponse: PortraitResponse): PortraitDataWrapper {

        val totalPortraitDataModelList = mutableListOf<PortraitDataModel>()
        val categorySelectedColorIndices = mutableListOf<Int>()
        val categoryDataList = mutableListOf<PortraitCategoryDataInfo>()

        // Each category records the position of its first portrait in the flattened list, plus
        // one. Categories of 3 and 2 portraits give [1, 4], and a category with null portraits
        // repeats the next value.
        var currentCount = 1
        portraitResponse.categories?.forEach { category ->

            category.portraits?.forEach { portraitItem ->
                totalPortraitDataModelList.add(PortraitDataModel(portraitItem, portraitItem.origin))
            }

            categoryDataList.add(
                PortraitCategoryDataInfo(
                    category.portraitCategoryTitleTranslates,
                    category.name,
                    category.id,
                    category.premium,
                )
            )
            categorySelectedColorIndices.add(currentCount)

            currentCount += category.portraits?.size ?: 0
        }

        return PortraitDataWrapper(totalPortraitDataModelList, categoryDataList, categorySelectedColorIndices)
    }
}
