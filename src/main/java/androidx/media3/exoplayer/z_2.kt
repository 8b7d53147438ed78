package androidx.media3.exoplayer

import com.elvalia.doubleexposurelib.ui.DoubleExposureResultMapper
import io.reactivex.functions.Function
import com.elvalia.gallerylib.ui.GalleryLambda

/**
 * Several callbacks share this class (a multi-case class of the program under a library name);
 * [b] selects the behaviour. Cases 3 (a gallery lambda's mapping) and 9 (the filter list's
 * response mapping, FilterManager) stand here. The other cases wait in src/pending/java (z_2.2.kt).
 */
class z_2(@JvmField val c: Any, @JvmField val b: Int) : Function<Any, Any> {

    override fun apply(input: Any): Any = when (b) {
        3 -> (c as GalleryLambda).invoke(input)!!
        9 -> (c as DoubleExposureResultMapper).invoke(input)!!
        else -> Unit
    }
}
