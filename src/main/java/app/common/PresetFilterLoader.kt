/*
 * Sets the scrapbook and blur flags from the fragment arguments, then decodes either the single
 * selected_image_path or every picked uri into collage.bitmaps. Each image is downsampled by a
 * power of two and rotated by its EXIF orientation. The shared count holds how many images were
 * taken in. One PresetFilterConfig per counted image is then appended to filterList, so both lists
 * grow together.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.imageload.BitmapUtils
import app.media.uri.UriPathResolver
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.imagefilterlib.PresetFilterConfig
import androidx.exifinterface.media.ExifInterface
import java.io.IOException
import kotlin.jvm.internal.Ref
import io.reactivex.functions.Action

/**
 * Loads the bitmaps of the picked images and adds a preset filter config for each loaded one.
 */
class PresetFilterLoader(
    @JvmField val collage: CollageEditFragment,
    @JvmField val uris: ArrayList<CollageMediaUriData?>,
    @JvmField val count: Ref.IntRef,
) : Action {

    override fun run() {
        // These flags are static on CollageEditFragment, so they affect every later reader.
        CollageEditFragment.isScrapBook = collage.requireArguments().getBoolean("is_scrap_book", false)
        CollageEditFragment.isInstaResist = collage.requireArguments().getBoolean("is_blur", false)

        val bitmaps = collage.bitmaps
        if (uris.isEmpty()) {
            val selectedImagePath = collage.arguments?.getString("selected_image_path")
            if (selectedImagePath != null) {
                count.element = 1
                // A failed EXIF read falls back to orientation 0, and so does a missing tag.
                val destResolution = BitmapUtils.computeMaxSize(collage.context, 3, 2000f, true)
                val isScrapBook = CollageEditFragment.isScrapBook
                val orientation = try {
                    ExifInterface(selectedImagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                } catch (e: IOException) {
                    e.printStackTrace()
                    0
                }
                val boundsOptions = BitmapFactory.Options()
                boundsOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(selectedImagePath, boundsOptions)
                var outWidth = boundsOptions.outWidth
                var outHeight = boundsOptions.outHeight
                var sampleSize = 1
                // Halve the size until it fits the target resolution.
                while (maxOf(outWidth, outHeight) / 2 > destResolution) {
                    outWidth /= 2
                    outHeight /= 2
                    sampleSize *= 2
                }
                val decodeOptions = BitmapFactory.Options()
                // For a 4000x3000 image with a target of 1000, one halving gives 2000x1500 and
                // stops because 1000 is not above 1000, so sampleSize is 2.
                decodeOptions.inSampleSize = sampleSize
                if (isScrapBook) {
                    // Scrapbook mode decodes mutable bitmaps, and other modes decode immutable
                    // ones.
                    decodeOptions.inMutable = true
                }
                val decodedBitmap = BitmapFactory.decodeFile(selectedImagePath, decodeOptions)
                // Here a failed decode adds null to bitmaps and count stays 1.
                bitmaps.add(if (decodedBitmap == null) null else BitmapUtils.applyExifOrientation(orientation, decodedBitmap))
            }
        } else {
            count.element = uris.size
            // The image count passed here is never below 3: two uris pass 3 and five pass 5.
            val destResolution = BitmapUtils.computeMaxSize(
                collage.context,
                if (uris.size >= 3) uris.size else 3,
                2000f,
                true,
            )
            // The range is fixed when the loop starts, so the decrements below do not shorten it.
            for (i in 0 until count.element) {
                val context = collage.context
                val uri = uris[i]!!.uri!!
                // An orientation already stored on the uri data is used as is, and EXIF is read
                // only when it is null and the decode succeeded.
                var orientation = uris[i]!!.orientation
                val isScrapBook = CollageEditFragment.isScrapBook
                var bitmap: Bitmap? = null
                if (context != null) {
                    val applicationContext = context.applicationContext!!
                    val path = UriPathResolver.getPathFromUri(applicationContext, uri)
                    if (path != null) {
                        val boundsOptions = BitmapFactory.Options()
                        boundsOptions.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, boundsOptions)
                        val decodeOptions = BitmapFactory.Options()
                        var outWidth = boundsOptions.outWidth
                        var outHeight = boundsOptions.outHeight
                        var sampleSize = 1
                        // Halve the size until it fits the target resolution.
                        while (maxOf(outWidth, outHeight) / 2 > destResolution) {
                            outWidth /= 2
                            outHeight /= 2
                            sampleSize *= 2
                        }
                        decodeOptions.inSampleSize = sampleSize
                        if (isScrapBook) {
                            decodeOptions.inMutable = true
                        }
                        val decodedBitmap = BitmapFactory.decodeFile(path, decodeOptions)
                        if (decodedBitmap != null && !decodedBitmap.isRecycled) {
                            if (orientation == null) {
                                try {
                                    orientation = ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            // An orientation still null after a failed EXIF read becomes 0.
                            bitmap = BitmapUtils.applyExifOrientation(orientation ?: 0, decodedBitmap)
                        }
                    }
                }
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                } else {
                    // Each image that fails to resolve or decode lowers the count, so by the end
                    // count equals the bitmaps added here.
                    count.element--
                }
            }
        }

        for (i in 0 until count.element) {
            collage.filterList.add(PresetFilterConfig())
        }
    }
}
