/*
 * Merges the asset and remote TextureResponse into one TextureDataWrapper for display.
 * combineTextureResponses first tags every texture with its origin and joins the categories by id.
 * reorderCategoriesPromoted and then reorderTexturesPromoted move promoted entries forward but
 * leave the first RESERVED_COUNT of each list in place. getTexturesDataWrapper then flattens the
 * result into one texture list, per-category title info and per-category start indices. The merge
 * and the texture reordering change the parsed TextureCategory objects themselves, not copies.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfo
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.japperlib.data.Status

import mapper.CombineMapper

internal class TextureCombineMapper : CombineMapper<TextureResponse, TextureDataWrapper> {

    override fun combine(assetModel: TextureResponse?, remoteModel: TextureResponse?, status: Status): TextureDataWrapper {
        // Categories are merged before either reorder runs, so promotion sorting works on the
        // merged lists and not on the asset or remote lists alone.
        val preparedTextures = reorderTexturesPromoted(reorderCategoriesPromoted(combineTextureResponses(assetModel, remoteModel)))
        return getTexturesDataWrapper(preparedTextures)
    }

    @Suppress("NestedBlockDepth")
    private fun combineTextureResponses(assetTextures: TextureResponse?, remoteTextures: TextureResponse?): TextureResponse {
        // Origin is set before merging, so each texture carries its source into the
        // TextureDataModel built later.
        assetTextures?.categories?.forEach {
            it.textures?.forEach { textureItem ->
                textureItem.origin = Origin.ASSET
            }
        }

        remoteTextures?.categories?.forEach {
            it.textures?.forEach { textureItem ->
                textureItem.origin = Origin.REMOTE
            }
        }

        // Keys are category ids. mutableMapOf keeps insertion order, so asset categories come
        // first in asset order, followed by remote-only ones in remote order. Reassigning an
        // existing key keeps its position.
        val namesToZalvevexTextureDataModelsMap = mutableMapOf<Int, List<TextureItem>>()

        assetTextures?.categories?.forEach { assetTextureCategory ->
            namesToZalvevexTextureDataModelsMap[assetTextureCategory.id] = assetTextureCategory.textures ?: mutableListOf()
        }

        // For an id already present from assets, an empty asset list is replaced by the remote
        // list. Otherwise, remote textures whose textureId is already present are dropped and the
        // rest are appended after the asset textures. For example, asset [1, 2] and remote [2, 3]
        // give [1, 2, 3].
        remoteTextures?.categories?.forEach { remoteTextureCategory ->
            if (remoteTextureCategory.id in namesToZalvevexTextureDataModelsMap.keys) {
                val existedTextures = namesToZalvevexTextureDataModelsMap[remoteTextureCategory.id] ?: mutableListOf()
                if (existedTextures.isEmpty()) {
                    namesToZalvevexTextureDataModelsMap[remoteTextureCategory.id] = remoteTextureCategory.textures ?: mutableListOf()
                } else {
                    val assetAndRemoteMergedList = mutableListOf<TextureItem>()
                    val remoteList = mutableListOf<TextureItem>()

                    remoteTextureCategory.textures?.forEach {
                        var itemExists = false

                        existedTextures.forEach { zalvevexTextureDataModel ->
                            if (it.textureId == zalvevexTextureDataModel.textureId) {
                                itemExists = true
                            }
                        }

                        if (!itemExists) {
                            remoteList.add(it)
                        }
                    }

                    namesToZalvevexTextureDataModelsMap[remoteTextureCategory.id] = remoteTextureCategory.textures ?: mutableListOf()

                    assetAndRemoteMergedList.addAll(existedTextures)
                    assetAndRemoteMergedList.addAll(remoteList)

                    namesToZalvevexTextureDataModelsMap[remoteTextureCategory.id] = assetAndRemoteMergedList
                }
            } else {
                namesToZalvevexTextureDataModelsMap[remoteTextureCategory.id] = remoteTextureCategory.textures ?: mutableListOf()
            }
        }

        val textureResponseItem = mutableListOf<TextureCategory>()

        // The remote loop runs after the asset loop, so a remote category with the same id wins.
        // Its metadata is used, and its textures are overwritten with the merged list.
        namesToZalvevexTextureDataModelsMap.entries.forEach { (categoryId, zalvevexModels) ->
            var anyTextureCategory: TextureCategory? = null

            assetTextures?.categories?.forEach { assetTextureCategory ->
                if (assetTextureCategory.id == categoryId) {
                    anyTextureCategory = assetTextureCategory
                }
            }

            remoteTextures?.categories?.forEach { remoteTextureCategory ->
                if (remoteTextureCategory.id == categoryId) {
                    anyTextureCategory = remoteTextureCategory
                }
            }

            if (anyTextureCategory != null) {
                anyTextureCategory!!.textures = zalvevexModels
                textureResponseItem.add(anyTextureCategory!!)
            }
        }

        return TextureResponse(categories = textureResponseItem)
    }

    @Suppress("UNCHECKED_CAST")
    private fun getTexturesDataWrapper(textureResponse: TextureResponse): TextureDataWrapper {
        val texturesDataModels = mutableListOf<TextureDataModel>()
        val startIndexOfTextureCategories = mutableListOf<Int>()
        val categoryTitles = mutableListOf<TextureCategoryDataInfo>()
        // Start indices count from 1, so each one is the category's first position in
        // texturesDataModels plus one. For example, category sizes 4, 0 and 2 give start indices
        // 1, 5 and 5.
        var startIndex = 1
        textureResponse.categories?.forEachIndexed { _, texturesCategory ->
            texturesCategory.textures?.forEach { textureItem ->
                texturesDataModels.add(TextureDataModel(textureItem, textureItem.origin))
            }
            categoryTitles.add(
                TextureCategoryDataInfo(
                    translate = texturesCategory.textureCategoryTitleTranslates,
                    categoryName = texturesCategory.name,
                    categoryId = texturesCategory.id,
                    isPromoted = texturesCategory.promoted
                )
            )
            startIndexOfTextureCategories.add(startIndex)
            // A category with null or empty textures adds nothing, so the next category gets the
            // same start index.
            startIndex += texturesCategory.textures?.size ?: 0
        }
        return TextureDataWrapper(texturesDataModels, categoryTitles, startIndexOfTextureCategories)
    }

    // The first RESERVED_COUNT categories keep their place; promoted ones are moved ahead among the rest.
    private fun reorderCategoriesPromoted(textureResponse: TextureResponse): TextureResponse {
        val categories = textureResponse.categories.orEmpty()

        // With fewer than RESERVED_COUNT categories nothing moves. With exactly that many,
        // secondPart is empty and the order also stays the same.
        if (categories.size < RESERVED_COUNT) {
            return textureResponse
        }

        val firstPart = categories.take(RESERVED_COUNT)
        // sortedBy is stable and false sorts before true, so categories with promoted == true come
        // first and the others keep their order. Null counts as not promoted. For example, the
        // remainder [A false, B true, C null] becomes [B, A, C].
        val secondPart = categories
            .takeLast(categories.size - RESERVED_COUNT)
            .sortedBy { it.promoted != true }

        val reordered = mutableListOf<TextureCategory>()
        reordered.addAll(firstPart)
        reordered.addAll(secondPart)

        return TextureResponse(categories = reordered)
    }

    // Within each category the first RESERVED_COUNT textures keep their place; promoted ones are moved ahead among the rest.
    private fun reorderTexturesPromoted(textureResponse: TextureResponse): TextureResponse {
        // Unlike the category reorder, this changes each category's textures in place and returns
        // the same response object.
        textureResponse.categories?.forEach { category ->
            if ((category.textures?.size ?: 0) < RESERVED_COUNT) {
                return@forEach
            }

            val firstPart = category.textures?.take(RESERVED_COUNT) ?: mutableListOf()
            // !it.promoted puts promoted textures first, and the stable sort keeps the other
            // textures in merged order, with asset textures before remote ones.
            val secondPart = category.textures
                ?.takeLast(category.textures!!.size - RESERVED_COUNT)
                ?.sortedBy { !it.promoted }
                ?: mutableListOf()

            val newTextures = mutableListOf<TextureItem>()
            newTextures.addAll(firstPart)
            newTextures.addAll(secondPart)

            category.textures = newTextures
        }

        return textureResponse
    }

    companion object {
        /**
         * Number of leading items, in the category list and in each texture list, that promotion
         * sorting never moves.
         */
        private const val RESERVED_COUNT = 3
    }
}
