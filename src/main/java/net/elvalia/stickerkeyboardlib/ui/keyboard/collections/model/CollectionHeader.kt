/*
 * isVisible depends only on the name, so a blank or whitespace-only name hides the header, as
 * empty() does.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import app.sticker.collection.Collection

/**
 * The title row above a downloaded collection's stickers; a header without a name is not shown.
 * Made from a collection (CollectionFragment's page), it keeps the collection's id, which the page
 * hands on with a picked sticker.
 */
data class CollectionHeader(
    val name: String,
    val isNew: Boolean,
    val isPremium: Boolean,
    val collectionId: Int = -1
) {
    constructor(collection: Collection) : this(collection.name, collection.isNew, collection.isPremium, collection.collectionId)

    val isVisible: Boolean
        get() = name.isNotBlank()

    companion object {
        // Leaves collectionId at its default -1, so a header not made from a collection carries
        // -1.
        fun empty() = CollectionHeader(name = "", isNew = false, isPremium = false)
    }
}
