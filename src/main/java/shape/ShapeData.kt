/*
 * Holds the decoded layers; a layer's bitmap is null when it could not be decoded.
 */
package shape

import android.graphics.Bitmap

/**
 * The decoded layers of a spiral shape; a negative layerOrder is drawn behind the cut-out, a
 * positive one in front of it.
 */
class ShapeData(val layers: List<ShapeLayer>) {

    class ShapeLayer(val bitmap: Bitmap?, val layerOrder: Int)
}
