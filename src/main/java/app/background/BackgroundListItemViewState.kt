/*
 * Holds one background list entry's display state; withBackgroundModel returns a new instance with
 * only the model replaced, keeping id, name, drawable resource and selection flag.
 */
package app.background

import backgroundmodel.BackgroundModel

data class BackgroundListItemViewState(
    val id: Int,
    var backgroundModel: BackgroundModel,
    val backgroundDrawableResource: Int,
    val name: Int,
    var isSelected: Boolean
) {

    fun withBackgroundModel(
        backgroundModel: BackgroundModel
    ): BackgroundListItemViewState {
        return BackgroundListItemViewState(
            id = id,
            name = name,
            backgroundModel = backgroundModel,
            backgroundDrawableResource = backgroundDrawableResource,
            isSelected = isSelected
        )
    }
}
