/*
 * Carries the loaded texture data that the picker shows as categories.
 */
package app.texture

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper

data class ImageTextureCategoryViewState(val textureDataWrapper: TextureDataWrapper)
