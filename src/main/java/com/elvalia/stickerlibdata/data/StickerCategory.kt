/*
 * Lets code read a category's id, name, list position and collections without knowing which kind
 * of category it is.
 */
package com.elvalia.stickerlibdata.data

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * What the asset, remote and stored categories share: an id, a name, the place in the list and
 * the collections the category holds.
 */
interface StickerCategory {
    val categoryId: String
    val collectionMetadataList: List<CollectionMetadata>
    val categoryName: String
    val categoryIndex: Int
}
