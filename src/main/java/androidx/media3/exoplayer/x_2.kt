package androidx.media3.exoplayer

import app.imageload.BitmapUtils
import app.imageload.ImageIntentLoader
import com.elvalia.doubleexposurelib.ui.DoubleExposureActionHandler
import com.elvalia.segmentationuilib.SegmentationEditFragment
import io.reactivex.functions.Consumer

/**
 * [b] selects which callback [c] holds and how it is invoked. The cases whose targets are in main
 * stand here: 13, the glitch list's loaded filters (GlitchItemManager), and the other action
 * handler cases of accept. The other cases wait in src/pending/java (x_2.2.kt). As the gallery loader's listener it takes the segmentation
 * screen's picked background photo.
 */
class x_2(@JvmField val c: Any?, @JvmField val b: Int) : Consumer<Any?>, ImageIntentLoader.ImageReadyCallback {
        /**
         * The cached path is saved even when null, clearing any earlier selection.
         */
        override fun onImageReady() {
            val savedState = (c as SegmentationEditFragment).savedState
            val intentImageLoader = c.intentImageLoader

            val path = intentImageLoader.cachedPath
            savedState.selectedGalleryPhotoPath = path

            // Navigation happens only for a known path; the image is decoded sampled to about 1200
            // px to limit memory.
            if (path != null) {
                c.galleryNavigator?.invoke(BitmapUtils.decodeSampled(1200, path))
            }
        }

    override fun accept(obj: Any?) {
        when (b) {
            3 -> (c as DoubleExposureActionHandler).invoke(obj)
            8 -> (c as DoubleExposureActionHandler).invoke(obj)
            10 -> (c as DoubleExposureActionHandler).invoke(obj)
            13 -> (c as DoubleExposureActionHandler).invoke(obj)
            else -> (c as DoubleExposureActionHandler).invoke(obj)
        }
    }
}
