/*
 * Consumer that, for kind 2, handles a mask state from the HDR step. On success it stores the
 * result on the fragment and applies it to the image view, either now or after the next layout. It
 * then shows the result's preview, and replaces that preview with the mask the user edited when a
 * saved mask file can be read. States other than success, and other kinds, are ignored.
 */
package androidx.compose.runtime.snapshots

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.mask2.MaskState
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.functions.Consumer

/**
 * Consumer shared by several screens; [kind] selects the handler (in no file; written from
 * DoubleExposureFragment, which subscribes kind 2 to the HDR step's states). Kind 2 is the body of
 * u_2's case 2 (pending), under the fragment's names; it goes when u_2 comes in.
 */
class MultiActionLambda(@JvmField val target: Any, @JvmField val kind: Int) : Consumer<Any> {

    override fun accept(value: Any) {
        when (kind) {
            2 -> {
                val maskState = value as MaskState
                val frag = target as DoubleExposureFragment
                if (maskState is MaskState.Success) {
                    // Stored on the fragment first, because the calls below read the result back
                    // through frag.hdrResult.
                    frag.hdrResult = maskState
                    val imageView = frag.binding.syvaVexView
                    // The view cannot use the result before it has a size; if it is not laid out
                    // yet or a new layout is pending, applying is deferred to a layout listener.
                    if (!imageView.isLaidOut || imageView.isLayoutRequested) {
                        imageView.addOnLayoutChangeListener(frag.LayoutChangeListener())
                    } else {
                        frag.binding.syvaVexView.setHdrResultCompleted(frag.hdrResult)
                    }
                    // The preview is set first so the view shows something even when no edited
                    // mask exists or it cannot be read.
                    frag.binding.syvaVexView.setRawSegmentedBitmap(frag.hdrResult?.previewBitmap)

                    // Prefer the mask edited by the user, if one was saved
                    val maskEditResultData: MaskEditFragmentResultData? = frag.resultData
                    if (maskEditResultData != null) {
                        val filePath = maskEditResultData.filePath
                        if (filePath != null) {
                            var maskBitmap: Bitmap? = null
                            val options = BitmapFactory.Options().apply {
                                // Bounds-only decode: no pixels are allocated.
                                inJustDecodeBounds = true
                            }
                            // The return value is discarded; this call only fills the options'
                            // outWidth and outHeight.
                            BitmapFactory.decodeFile(filePath, options)

                            // A dimension that is not positive means the file could not be decoded.
                            if (options.outWidth > 0 && options.outHeight > 0) {
                                // ALPHA_8 keeps one byte per pixel; for example, a 1080 by 1920
                                // mask takes 2,073,600 bytes, about 2 MB.
                                maskBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
                                // The bitmap, sized from the bounds read above, is filled in place
                                // from the same file path.
                                OpenCVLib.readBitmapFromFile(filePath, maskBitmap)
                            }

                            // Still null when the bounds were not positive, in which case the
                            // preview set above stays.
                            if (maskBitmap != null) {
                                frag.binding.syvaVexView.setRawSegmentedBitmap(maskBitmap)
                            }
                        }
                    }
                }
            }
        }
    }
}
