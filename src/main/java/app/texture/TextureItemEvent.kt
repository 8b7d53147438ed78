/*
 * Pairs a texture item with its list index, for selection input and downloaded-result events.
 */
package app.texture

import backgroundmodel.BackgroundModel
import texture.selection.items.TextureItem2

class TextureItemEvent(val position: Int, val textureItemViewState: TextureItem2) : BackgroundModel
