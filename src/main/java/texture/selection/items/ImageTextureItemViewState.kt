/*
 * Holds the state of one texture list entry that shows an image icon.
 */
package texture.selection.items

import app.config.TextureItemState

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration

/**
 * The adapter gives it view type 1, binds it to the image layout and loads its icon according to
 * the model's origin.
 */
data class ImageTextureItemViewState(
    override val textureDataModel: TextureDataModel,
    override var textureLoadResult: TextureItemState? = null,
    override var isSelected: Boolean = false,
    override val textureItemViewConfiguration: TextureItemViewConfiguration
) : TextureItem2(textureDataModel, textureItemViewConfiguration)
