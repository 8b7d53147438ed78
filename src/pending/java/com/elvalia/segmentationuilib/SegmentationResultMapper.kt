/*
 * Maps each segmentation result to a saved-image stream: successful bitmaps are saved with the
 * view's file extension, and failures become one error item.
 */
package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import app.segmentation.core.Resource
import app.segmentation.core.saver.BitmapSaver
import app.segmentation.core.saver.SavedImage
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SegmentationResultMapper(
    private val bitmapSaver: BitmapSaver,
    private val fragment: SegmentationFragment
) : Function<Resource<Bitmap>, ObservableSource<out Resource<SavedImage>>> {

    override fun apply(it: Resource<Bitmap>): ObservableSource<out Resource<SavedImage>> {
        return if (it.isSuccess) {
            // The binding is read on each call, so the view must still be bound.
            bitmapSaver.save(it.data()!!, fragment.binding.segmentationView.savingFileExtension)
        } else {
            // A failure emits one error carrying an empty SavedImage; a null error throws here.
            Observable.just<Resource<SavedImage>>(Resource.error(SavedImage.empty(), it.error!!))
        }
    }
}
