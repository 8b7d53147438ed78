package image.source

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Reads a bitmap out of the app's assets; null when the asset can't be decoded.
 */
class BitmapLoader {
    fun fromAssets(assets: AssetManager, path: String): Bitmap? =
        assets.open(path).use { BitmapFactory.decodeStream(it) }
}
