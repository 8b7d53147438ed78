/*
 * Predicate that keeps a Resource only when its data is a non-null CollectionState whose
 * collectionId equals targetId.
 */
package app.result.store

import app.result.Resource
import sticker.collection.CollectionState

class CacheIdMatchFilter(val targetId: Int): (Resource<*>) -> Boolean {
    override fun invoke(resource: Resource<*>): Boolean {
        val state = resource.data as CollectionState?
        return state != null && state.collectionId == targetId
    }
}
