package androidx.compose.foundation.lazy.layout

import android.graphics.Bitmap
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment

/**
 * Dispatches on b to one of many callbacks; c is the receiver for that case and is cast to the
 * type the case expects, so a mismatched pair fails with ClassCastException.
 */
class c0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (b) {
            10 -> {
                value as Bitmap
                (c as PhotoEditorFragment).run {
                    PhotoEditorAnalytics.trackApply(
                        lastModuleName,
                        lastModuleRef,
                    )
                    // Analytics is tracked first, then the result is delivered, and the fragment
                    // closes last.
                    setBitmap(value)
                    closeFragment(true)
                }
                return Unit
            }
        }
        return Unit
    }
}
