/*
 * Holds the state of the texture list entry that stands for no texture.
 */
package texture.selection.items

import app.config.TextureItemState

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration

/**
 * The adapter gives it view type 0, binds it to the none layout and always shows a fixed none
 * icon.
 */
data class NoneTextureItemViewState(
    override val textureDataModel: TextureDataModel,
    override var textureLoadResult: TextureItemState? = null,
    override var isSelected: Boolean = false,
    override val textureItemViewConfiguration: TextureItemViewConfiguration
) : TextureItem2(textureDataModel, textureItemViewConfiguration)
