/*
 * Sealed, so every row kind is declared with it and a when over rows can be exhaustive; both
 * constructor values are open so subclasses can redeclare them as their own properties.
 */
package texture.selection.items

import app.config.TextureItemState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration

/**
 * One row of the texture list: the "none" row or a texture image row. The load result and the
 * selection flag change in place as the row is picked and its texture loads.
 */
sealed class TextureItem2(
    open val textureDataModel: TextureDataModel,
    open val textureItemViewConfiguration: TextureItemViewConfiguration
) {
    abstract var textureLoadResult: TextureItemState?
    abstract var isSelected: Boolean
}
