/*
 * Holds two optional layers, each holding only an optional bitmap, so a drawer checks both the
 * layer and its bitmap before drawing.
 */
package assets

import android.graphics.Bitmap

/**
 * The two layers a duotone item draws around the photo: the background (drawn under it, with the
 * item's gradient) and the foreground (drawn over it). A missing layer is null; a layer without an
 * image has a null bitmap.
 */
class OverlayData(val background: Layer?, val foreground: Layer?) {

    class Layer(val bitmap: Bitmap?)
}
