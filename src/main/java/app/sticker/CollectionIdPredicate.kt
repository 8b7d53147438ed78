/*
 * Tests whether a sticker collection resource holds the given collection id; a resource with null
 * data never matches.
 */
package app.sticker

import app.result.Resource

import kotlin.Function1 as UnaryCallback

class CollectionIdPredicate(private val collectionId: Int) : UnaryCallback<Resource<StickerCollectionItem>, Boolean> {
    override fun invoke(listResource: Resource<StickerCollectionItem>): Boolean {
        return listResource.data?.collectionId == collectionId
    }
}
