/*
 * Merges a bundled (asset) shape catalogue with a remote one into a single ShapeResponse, then
 * orders its categories and shapes to follow the remote listing. combine runs four steps in a
 * fixed order: combineShapeResponses tags and merges, createCategoryAndShapeLookup records the
 * remote order, and the two reorder methods sort by that order. Shape and Category objects from
 * both inputs are changed in place and reused in the result rather than rebuilt.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.elvalia.japperlib.data.Status
import com.elvalia.segmentationuilib.views.main.model.Origin
import mapper.CombineMapper

class ShapeCombineMapper : CombineMapper<ShapeResponse, ShapeResponse> {

    override fun combine(
        assetModel: ShapeResponse?,
        remoteModel: ShapeResponse?,
        status: Status
    ): ShapeResponse {
        val combinedResponse = combineShapeResponses(assetModel, remoteModel)
        // The lookup comes only from remoteModel, so when that is null the lookup is empty and the
        // merge order is kept.
        val categoryAndShapeLookup = createCategoryAndShapeLookup(remoteModel)
        val reorderedCategoriesResponse =
            reorderCategoriesPromoted(combinedResponse, categoryAndShapeLookup)
        return reorderShapesPromoted(reorderedCategoriesResponse, categoryAndShapeLookup)
    }

    private fun combineShapeResponses(
        assetModel: ShapeResponse?,
        remoteModel: ShapeResponse?
    ): ShapeResponse {
        // Each shape gets its owning category id and an origin tag; asset paths stay as they are,
        // while remote paths below get prefixUrl prepended.
        assetModel?.categories?.forEach {
            it.shapes?.forEach { shape ->
                shape.categoryId = it.id
                shape.origin = Origin.ASSET
            }
        }

        remoteModel?.categories?.forEach {
            it.shapes?.forEach { shape ->
                shape.categoryId = it.id
                shape.origin = Origin.REMOTE
                // Example: prefixUrl "p/" and iconPath "a.png" yield "p/a.png".
                shape.iconPath = remoteModel.prefixUrl + shape.iconPath
                shape.layers?.forEach { layer ->
                    layer.layerPath = remoteModel.prefixUrl + layer.layerPath
                }
            }
        }

        // Keyed by category id; mutableMapOf keeps insertion order, so asset categories come first
        // and remote-only ones follow in remote order.
        val assetShapes = mutableMapOf<Int, List<Shape>>()
        assetModel?.categories?.forEach {
            assetShapes[it.id] = it.shapes ?: mutableListOf()
        }

        // This is the same map object as assetShapes, not a copy.
        val allShapes: MutableMap<Int, List<Shape>> = assetShapes

        remoteModel?.categories?.forEach {
            if (allShapes.containsKey(it.id)) {
                val assetShape = allShapes[it.id] ?: mutableListOf()
                // An asset category with no shapes simply takes the remote list.
                if (assetShape.isEmpty()) {
                    allShapes[it.id] = it.shapes ?: mutableListOf()
                    return@forEach
                }

                val newShapes = mutableListOf<Shape>()
                val oldShapes = mutableListOf<Shape>()

                // Collects remote shapes whose shapeId matches no asset shape; matching ones are
                // dropped so that the asset instance is kept.
                it.shapes?.forEach { shape ->
                    var isNeedToChange = false
                    assetShape.forEach { assetShape ->
                        if (shape.shapeId == assetShape.shapeId) {
                            isNeedToChange = true
                        }
                    }

                    if (!isNeedToChange) {
                        newShapes.add(shape)
                    }
                }

                allShapes[it.id] = it.shapes ?: mutableListOf()
                oldShapes.addAll(assetShape)
                oldShapes.addAll(newShapes)
                // Example: asset [a, b] and remote [b, c] give [a, b, c], where b is the asset
                // instance.
                allShapes[it.id] = oldShapes
                return@forEach
            }

            // For a remote-only category, the remote list is used unchanged.
            allShapes[it.id] = it.shapes ?: mutableListOf()
        }

        //get categories from maps
        val assetCategories = mutableListOf<Category>()
        // For each merged id, the remote Category wins over the asset one because its loop runs
        // second and overwrites it; the chosen object then receives the merged shape list.
        allShapes.entries.forEach {
            var assetCategory: Category? = null

            assetModel?.categories?.forEach { category ->
                if (category.id == it.key) {
                    assetCategory = category
                }
            }

            remoteModel?.categories?.forEach { category ->
                if (category.id == it.key) {
                    assetCategory = category
                }
            }

            assetCategory?.apply {
                shapes = it.value
                assetCategories.add(this)
            }
        }

        // A pro category marks every one of its shapes pro; a false or null pro leaves the shape
        // flags untouched.
        assetCategories.forEach {
            if (it.pro == true) {
                it.shapes?.forEach { shape ->
                    shape.pro = true
                }
            }
        }

        // version and prefixUrl are not carried over, so they take their defaults.
        return ShapeResponse(categories = assetCategories)
    }

    /**
     * Maps each category id, as a string, to its shape ids in remote order, skipping null
     * shapeIds; the LinkedHashMap's insertion order also records the remote category order.
     */
    private fun createCategoryAndShapeLookup(remoteModel: ShapeResponse?): LinkedHashMap<String, List<String>> {
        if (remoteModel == null) {
            return linkedMapOf()
        }

        val categoryAndShapeLookup = linkedMapOf<String, List<String>>()
        remoteModel.categories?.forEachIndexed { _, category ->
            val shapeIDList = mutableListOf<String>()

            category.shapes?.forEach { shape ->
                shape.shapeId?.let {
                    shapeIDList.add(it)
                }
            }

            categoryAndShapeLookup[category.id.toString()] = shapeIDList
        }

        return categoryAndShapeLookup
    }

    private fun reorderCategoriesPromoted(
        shapeResponse: ShapeResponse,
        categoryAndShapeLookup: LinkedHashMap<String, List<String>>
    ): ShapeResponse {
        val sortedCategories = shapeResponse.categories ?: mutableListOf()

        val categoryIDSortedList = mutableListOf<String>()

        categoryAndShapeLookup.entries.forEach {
            categoryIDSortedList.add(it.key)
        }

        // Categories missing from the lookup get indexOf -1 and sort ahead of the rest, keeping
        // their relative order because sortedBy is stable. Example: remote order [3, 1] plus
        // asset-only 2 gives 2, 3, 1.
        return ShapeResponse(
            categories = sortedCategories.sortedBy {
                categoryIDSortedList.indexOf(it.id.toString())
            }
        )
    }

    private fun reorderShapesPromoted(
        shapeResponse: ShapeResponse,
        categoryAndShapeLookup: LinkedHashMap<String, List<String>>
    ): ShapeResponse {
        // Sorts each category's shapes in place by their position in the remote list, so
        // asset-only shapes get -1 and move to the front; returns the same object.
        return shapeResponse.apply {
            categories?.forEach {
                val sortedShapeList = categoryAndShapeLookup[it.id.toString()] ?: mutableListOf()
                it.shapes = it.shapes?.sortedBy { shape ->
                    sortedShapeList.indexOf(shape.shapeId)
                }
            }
        }
    }
}
