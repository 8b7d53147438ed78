/*
 * Handles one callback value by choosing a handler from the integer b, casting the stored target c
 * and the argument o to the types that handler needs. The handlers cover saving a duotone result
 * and opening the share screen, applying a mirror result in the photo editor, passing true to the
 * editor view model's savingLiveData, recoloring a segmentation shape and refreshing a crop view.
 * Every branch returns Unit, and a b value with no branch does nothing.
 */
package androidx.compose.foundation.text



import android.graphics.RectF
import android.view.View
import android.widget.RelativeLayout

import com.elvalia.photoeditorlib.main.PhotoEditorViewModel
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.imagemirrorlib.ui.ImageMirrorResultData
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.duotonelib.ui.DuoToneAnalytics
import com.elvalia.duotonelib.ui.DuoToneResultData
import com.elvalia.imagesharelib.ImageShareActivity
import duotone.R


/**
 * Single-argument callback that picks one of several handlers by [b] and runs it against [c].
 */
class k_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (b) {
            2 -> {
                // A cast that does not match throws ClassCastException, and here o must also be
                // non-null.
                val result = o as DuoToneResultData

                val duoToneActivity = c as DuoToneActivity
                val waitLayout = duoToneActivity.findViewById<RelativeLayout>(R.id.wait_layout)
                waitLayout.visibility = View.VISIBLE

                // Analytics is logged only on the first apply, because isSavedBefore stays true on
                // this activity from then on.
                if (!duoToneActivity.isSavedBefore) {
                    DuoToneAnalytics.logApply()
                }

                duoToneActivity.isSavedBefore = true

                // The share screen receives the path the result was saved to.
                val intent = ImageShareActivity.createIntent(duoToneActivity, result.bitmapSavedPath)
                duoToneActivity.startActivity(intent)

                return Unit
            }
            8 -> {
                val mirrorResult = o as ImageMirrorResultData?
                val controller = c as PhotoEditorFragment

                // The result is shown (a dismiss without one leaves the photo) and the mirror
                // screen closes, so the editor shows again.
                controller.setBitmap(mirrorResult?.bitmap)
                controller.closeFragment(true)
                return Unit
            }
            9 -> {
                val error = o as Throwable?

                val errorState = (c as PhotoEditorViewModel).savingLiveData
                errorState.k(true)
                return Unit
            }
            10 -> {
                // A null o throws here, because it is cast to a non-null Int.
                val color = o as Int
                val fragment = c as SegmentationEditFragment

                val segmentationView = fragment.binding.segmentationView
                segmentationView.setShapeColorFilter(color)
                return Unit
            }
            16 -> {
                o as RectF
                val view = c as CropView

                // The view is invalidated first, then told that the crop rectangle changed.
                view.invalidate()
                view.notifyCropRectChanged()
                return Unit
            }
        }
        return Unit
    }
}
