package selection

import app.texture.ImageTextureViewState

/**
 * A texture selection change: the list with its new selection flags, and the previous and the new
 * selected position (-1 for none), so a list redraws just those two rows.
 */
data class SelectionState(
    val textureViewState: ImageTextureViewState,
    val previousPosition: Int,
    val selectedPosition: Int
)
