package ii

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * The program's asset helper under a shrunk name: `a(assets, path)` decodes the image at an asset
 * path (the poster's LUT images).
 */
object a_2 {
    @JvmStatic
    fun a(assets: AssetManager, path: String): Bitmap? {
        return assets.open(path).use { BitmapFactory.decodeStream(it) }
    }
}
