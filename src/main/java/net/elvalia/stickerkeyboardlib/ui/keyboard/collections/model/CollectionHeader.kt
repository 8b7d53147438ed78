package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

/**
 * The title row above a downloaded collection's stickers; a header without a name is not shown.
 */
data class CollectionHeader(
    val name: String,
    val isNew: Boolean,
    val isPremium: Boolean
) {

    val isVisible: Boolean
        get() = name.isNotBlank()

    companion object {
        fun empty() = CollectionHeader(name = "", isNew = false, isPremium = false)
    }
}
