/*
 * Packs three callbacks into one function object: `kind` picks the branch, and the branch decides
 * what types `first`, `second` and the argument must have. A value of the wrong type fails with a
 * `ClassCastException`. Kind 0 pushes a saved picture into `ImageStickerViewModel`, kind 1 draws a
 * `SegmentationView`'s bitmaps onto a canvas, and any other kind closes the gallery. Every branch
 * returns `Unit`.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.runtime.n2_2
import androidx.fragment.app.FragmentManager
import app.result.Resource
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.segmentationuilib.SegmentationView
import gallery.closeGallery
import saver.BitmapSaveResult

/**
 * Shared function object; [kind] selects which callback runs on the two captured values.
 */
class CallbackDispatcher(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val second = this.second
        val first = this.first
        when (kind) {
            0 -> {
                val resource = value as Resource<*>
                // Only a successful resource with a non-null captured bitmap updates the state;
                // the path comes from the `BitmapSaveResult` and is null when the resource has no
                // data.
                if (resource.isSuccess()) {
                    val bitmap = first as Bitmap?
                    if (bitmap != null) {
                        (second as ImageStickerViewModel).state.value = PictureState.PictureSelected(
                            (resource.data as BitmapSaveResult?)?.path,
                            bitmap
                        )
                    }
                }
                return Unit
            }

            1 -> {
                val bitmap = value as Bitmap
                val view = second as SegmentationView
                val matrix = view.drawMatrix
                val paint = view.bitmapPaint
                val canvas = first as Canvas
                // The base bitmap and the overlay are both drawn with the view's draw matrix, so
                // they line up; the overlay is skipped when it is absent or has been recycled.
                canvas.drawBitmap(bitmap, matrix, paint)
                val overlay = view.overlayBitmap
                if (overlay != null && !overlay.isRecycled) {
                    canvas.drawBitmap(overlay, matrix, view.overlayPaint)
                }
                return Unit
            }

            else -> {
                // Any `kind` other than 0 or 1 lands here; the gallery is closed for every result,
                // but only a `Selected` result goes on to `second`.
                val result = value as GalleryFragmentResult
                closeGallery(first as FragmentManager)
                if (result is GalleryFragmentResult.Selected) {
                    (second as n2_2).invoke(result)
                }
                return Unit
            }
        }
    }
}
