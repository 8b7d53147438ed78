package json

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Reads images that ship in the app's assets.
 */
object DimenRes {

    /**
     * Decodes the asset at path; null when it is no image. A missing asset throws IOException.
     */
    fun loadAssetBitmap(assets: AssetManager, path: String): Bitmap? {
        return assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
