/*
 * Checks ImageFitViewModel's loading and BackgroundView's result sizes. load feeds a bitmap
 * through the view model and returns the last state its LiveData delivered. The first test then
 * hands that bitmap to a BackgroundView and reads the result bitmap for two ratios.
 */
package com.elvalia.imagefitlib

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The square fit: the photo the view model loads is fitted whole into a canvas of the chosen ratio. */
@RunWith(RobolectricTestRunner::class)
class ImageFitBackgroundViewTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * observeForever receives values without a lifecycle owner; idling the main looper delivers
     * any posted value, and null comes back if nothing was posted.
     */
    private fun load(bitmap: Bitmap?): ImageFitState? {
        val viewModel = ImageFitViewModel(app)
        var state: ImageFitState? = null
        viewModel.publicViewState.observeForever { state = it }
        viewModel.setBitmap(bitmap, ImageFitFragmentSavedState())
        shadowOf(Looper.getMainLooper()).idle()
        return state
    }

    @Test
    fun loadedPhotoIsFittedIntoASquareOrKeepsItsOwnRatio() {
        val state = load(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) as ImageFitState.Created

        val view = BackgroundView(app)
        view.setBitmap(state.bitmap)
        view.setBackgroundModel(ColorModel("#00ff00"))
        view.updateAspectRatio(AspectRatio.ASPECT_INS_1_1)
        // A 200 by 100 photo in a 1:1 canvas gives 200 by 200: the longer side sets the square and
        // the photo fits whole inside it.
        val square = view.getResultBitmap()!!
        assertEquals(200, square.width)
        assertEquals(200, square.height)

        view.updateAspectRatio(AspectRatio.ASPECT_FREE)
        // ASPECT_FREE keeps the photo's own 200 by 100.
        val free = view.getResultBitmap()!!
        assertEquals(200, free.width)
        assertEquals(100, free.height)
    }

    @Test
    fun withoutAPhotoTheLoadFailsAndThereIsNoResult() {
        assertEquals(ImageFitState.FailedState, load(null))
        // A view given no bitmap has no result.
        assertNull(BackgroundView(app).getResultBitmap())
    }
}
