/*
 * Merges mask data from a bundled asset response and a remote response into one MaskDataWrapper.
 * combine first calls combineMaskResponses, which tags items with their origin, prefixes remote
 * URLs, merges masks per category id and picks one category object for each id. getMaskDataWrapper
 * then flattens that result into a mask list, a category info list and the start position of each
 * category's section. The input models are changed in place, and the status argument is not used.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.elvalia.doubleexposurelib.model.MaskCategoryDataInfo
import com.elvalia.doubleexposurelib.model.MaskDataModel
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import com.elvalia.doubleexposurelib.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class MaskCombineMapper : CombineMapper<MaskResponse, MaskDataWrapper> {

    override fun combine(
        assetModel: MaskResponse?,
        remoteModel: MaskResponse?,
        status: Status
    ): MaskDataWrapper {
        val combinedPacksModel = combineMaskResponses(assetModel, remoteModel)
        return getMaskDataWrapper(combinedPacksModel)
    }

    /**
     * Within a shared category the asset masks come first, followed by remote masks whose id the
     * asset side lacks. Categories keep first-seen order because mutableMapOf preserves insertion
     * order, so asset categories come first.
     */
    private fun combineMaskResponses(
        assetModel: MaskResponse?,
        remoteModel: MaskResponse?
    ): MaskResponse {
        // Origin is set before merging so each item still carries it once asset and remote lists
        // are mixed.
        assetModel?.categories?.forEach {
            it.masks?.forEach { mask ->
                mask.origin = Origin.ASSET
            }
        }

        remoteModel?.categories?.forEach {
            it.masks?.forEach { mask ->
                mask.origin = Origin.REMOTE
                // The response's urlPrefix is prepended here, which is why the merged response
                // returned below carries an empty prefix.
                mask.iconUrl = remoteModel.urlPrefix + mask.iconUrl
                mask.downloadUrl = remoteModel.urlPrefix + mask.downloadUrl
            }
        }

        val combinedMasks = mutableMapOf<Int, List<MaskItem>>()

        assetModel?.categories?.let { categories ->
            for (assetCategory in categories) {
                combinedMasks[assetCategory.id] = assetCategory.masks ?: mutableListOf()
            }
        }

        remoteModel?.categories?.let { categories ->
            for (packCategory in categories) {
                // Example: asset category 5 holds masks a and b, and remote category 5 holds b and
                // c; the merged list for 5 is a, b, c, with b kept from the asset side.
                if (combinedMasks.containsKey(packCategory.id)) {

                    val assetMasks = combinedMasks[packCategory.id] ?: emptyList()

                    // A null or empty asset list is replaced outright by the remote list, with no
                    // id check.
                    if (assetMasks.isEmpty()) {
                        combinedMasks[packCategory.id] = packCategory.masks ?: mutableListOf()
                    } else {
                        val filteredPackMasks = mutableListOf<MaskItem>()
                        val newMasks = mutableListOf<MaskItem>()

                        // Remote masks whose id already exists among the asset masks are skipped.
                        packCategory.masks?.forEach { packMask ->
                            var isItemSame = false
                            assetMasks.forEach { assetMask ->
                                if (packMask.maskId == assetMask.maskId) {
                                    isItemSame = true
                                }
                            }

                            if (!isItemSame) {
                                filteredPackMasks.add(packMask)
                            }
                        }

                        combinedMasks[packCategory.id] = packCategory.masks ?: emptyList()

                        newMasks.addAll(assetMasks)
                        newMasks.addAll(filteredPackMasks)

                        combinedMasks[packCategory.id] = newMasks
                    }
                } else {
                    // A category found only remotely is added after all asset categories in the
                    // map's order.
                    combinedMasks[packCategory.id] = packCategory.masks ?: mutableListOf()
                }
            }
        }

        val combinedCategories = mutableListOf<MaskCategory>()

        for ((categoryId, masks) in combinedMasks) {
            // The last matching category wins; a remote one takes precedence over an asset one.
            var combinedCategory: MaskCategory? = null
            assetModel?.categories?.forEach {
                if (it.id == categoryId) {
                    combinedCategory = it
                }
            }
            remoteModel?.categories?.forEach {
                if (it.id == categoryId) {
                    combinedCategory = it
                }
            }

            // Assigning masks to the chosen category writes the merged list into that input
            // object; the null case cannot occur because every map key came from one of the two
            // category lists.
            combinedCategory?.masks = masks
            combinedCategory?.let {
                combinedCategories.add(it)
            }
        }

        // URLs are already absolute at this point, so no prefix is kept.
        return MaskResponse(categories = combinedCategories, urlPrefix = "")
    }


    /**
     * Positions count from 1. Categories with 3 and 2 masks give a 5-item mask list and positions
     * [1, 4]. A category with null masks still records a position but does not advance it.
     */
    private fun getMaskDataWrapper(maskResponse: MaskResponse): MaskDataWrapper {
        val maskDataModels = mutableListOf<MaskDataModel>()

        var currentPosition = 1

        val sectionPositions = mutableListOf<Int>()

        val maskCategoryDataInfos = mutableListOf<MaskCategoryDataInfo>()

        maskResponse.categories?.forEachIndexed { _, packCategory ->

            packCategory.masks?.forEach { maskItem ->
                val aspectRatioDataModel =
                    MaskDataModel(maskItem = maskItem, origin = maskItem.origin)
                maskDataModels.add(aspectRatioDataModel)
            }

            maskCategoryDataInfos.add(
                MaskCategoryDataInfo(
                    categoryId = packCategory.id,
                    categoryName = packCategory.name,
                    translate = packCategory.maskCategoryTitleTranslates,
                )
            )

            sectionPositions.add(currentPosition)
            currentPosition += packCategory.masks?.size ?: 0
        }


        return MaskDataWrapper(
            maskDataModelList = maskDataModels,
            categoryItemList = maskCategoryDataInfos,
            categoryIndexMap = sectionPositions
        )
    }
}
