/*
 * Snapshot of the texture list, its load status, and the index that changed, or -1 for none.
 */
package app.texture

import com.elvalia.japperlib.data.Status
import texture.selection.items.TextureItem2

data class ImageTextureViewState(val changedPosition: Int, val viewStateListTexture: List<TextureItem2>, val status: Status)
