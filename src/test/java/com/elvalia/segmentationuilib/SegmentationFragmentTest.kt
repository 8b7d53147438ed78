package com.elvalia.segmentationuilib

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The editor's segmentation screen: opened with a photo, it cuts the photo out with the program's
 * segmentation path (the model's stand-in), and apply hands the edited picture to the editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class SegmentationFragmentTest {

    private fun waitFor(root: View, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            root.measure(
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 400, 800)
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    private fun photo() = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (x in 10 until 30) for (y in 10 until 30) setPixel(x, y, Color.RED)
    }

    private fun motionScreen(activity: FragmentActivity, setUp: (SegmentationFragment) -> Unit): SegmentationFragment {
        val fragment = SegmentationFragment.newInstance(
            DeepLinkResult.SegmentationDeepLinkData(tab = DeepLinkSegmentationType.MOTION)
        )
        fragment.previewBitmap = photo()
        setUp(fragment)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun cutOutPhotoIsHandedToTheEditorOnApply() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var result: SegmentationFragmentResultData? = null
        var error: Throwable? = null
        val fragment = motionScreen(activity) {
            it.onEditResultCallback = { data -> result = data }
            it.onSegmentedResultListener = { e -> e.also { error = it } }
        }
        val root = fragment.requireView()

        val editFragment = fragment.segmentationEditFragment!!
        waitFor(root) { editFragment.segmentationListener != null }
        // The cut-out is done: the loading layer is gone and the view draws the person's mask.
        assertEquals(View.GONE, editFragment.binding.container.visibility)
        val mask = editFragment.segmentationListener!!.editedBitmap!!
        assertEquals(255, Color.alpha(mask.getPixel(20, 20)))
        assertEquals(0, Color.alpha(mask.getPixel(2, 2)))

        editFragment.binding.controllerView.motionControllerView.onApplyClicked!!.invoke()
        // An unsuccessful result goes to the error callback: fail with its cause, not a timeout.
        waitFor(root) { result != null || error != null }
        assertNull(error)

        val picture = result!!.bitmap!!
        assertEquals(40, picture.width)
        assertEquals(40, picture.height)
        assertFalse(result!!.isSelectedItemRemoval)
    }

    @Test
    fun cancelTellsTheEditorWhetherTheMotionWasChanged() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cancels = ArrayList<Boolean>()
        val fragment = motionScreen(activity) { it.onActionSelectedCallbackListener = { edited -> cancels.add(edited) } }
        val motion = fragment.segmentationEditFragment!!.binding.controllerView.motionControllerView

        motion.onCancelClicked!!.invoke()
        motion.densityProgressListener!!.invoke(9)
        motion.onCancelClicked!!.invoke()

        assertEquals(listOf(false, true), cancels)
    }
}
