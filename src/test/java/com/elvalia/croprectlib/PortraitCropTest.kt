/*
 * Runs the portrait tool in a plain activity, with OpenCV and bitmap decoding shadowed, from the
 * moment the segmentation list shows to the moment the tool closes. The crop screen is opened from
 * the portrait editor and given a 40 x 40 rect, then closed. The test then picks a portrait and
 * applies it, and checks that the result bitmap has the crop's size. Each step is followed by
 * polling, because the work runs off the main thread and posts back to it. A long wait therefore
 * has to idle the main looper again and again, not just once.
 */
package com.elvalia.croprectlib

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PortraitBinding
import app.keys.CropFragment
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.portraitlib.ImagePortraitEditFragment
import com.elvalia.portraitlib.ImagePortraitFragment
import com.elvalia.portraitlib.PortraitFragmentResultData
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import com.squareup.picasso.Picasso
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The portrait tool's crop (the portrait's crop rect screen is the editor's crop, app.keys.CropFragment):
 * its crop button opens the crop screen over the portrait, apply closes it and the portrait made
 * afterwards is cut to the chosen frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class PortraitCropTest {

    /**
     * Polls for up to 15 seconds of wall time. Each round idles the main looper and then sleeps 20
     * ms, so work on other threads can post its results. A timeout does not throw; the next assert
     * fails instead. The last idle runs even after the condition holds, so callbacks posted along
     * with it are handled too.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun croppedFrameIsThePortraitsFrame() {
        // Both segmentation types go into the tab config, and PORTRAIT_OVERLAY is the one it opens
        // on.
        val fragment = ImagePortraitFragment.createInstance(
            PortraitSegmentationType.PORTRAIT_OVERLAY,
            PortraitSegmentationTabConfig(listOf(PortraitSegmentationType.PORTRAIT_OVERLAY, PortraitSegmentationType.PORTRAIT_COLOR))
        )
        var result: PortraitFragmentResultData? = null
        fragment.onClose = { result = it }
        val activityController = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, because the views inflated during setup need a Material
        // Components theme.
        activityController.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val activity = activityController.setup().get()
        // Analytics is set up before the fragment is added, since the tool can send events as soon
        // as it starts.
        EventBox.initialize(
            EventSenderImpl(
                activity.application, arrayListOf(EventProvider(EventProvider.Config.Default())),
                ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)
            )
        )
        // Picasso's setSingletonInstance throws IllegalStateException when a singleton already
        // exists in the process. The catch lets a second run in the same process keep the one
        // already set.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(activity.application).build())
        } catch (alreadySet: IllegalStateException) {
        }
        // The source is 60 x 80 and black, with a yellow block from x 20 to 39 and y 20 to 59,
        // which is 20 x 40 pixels. The bitmap is handed over before the fragment is added.
        fragment.setBitmap(Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLACK)
            for (x in 20 until 40) for (y in 20 until 60) setPixel(x, y, Color.YELLOW)
        })
        // commitNow attaches the fragment at once, so the idle that follows runs its start-up
        // work.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The editing fragment is a child that the portrait fragment adds under the tag
        // "PortraitEdit".
        val editFragment = fragment.childFragmentManager.findFragmentByTag("PortraitEdit") as ImagePortraitEditFragment
        // Data binding stores the binding in the root view's tag under dataBinding, and it is read
        // back from there.
        val binding = editFragment.requireView().getTag(androidx.databinding.library.R.id.dataBinding) as PortraitBinding
        // The segmentation list is the first child of the selection view's first child.
        val list = (binding.controllerView.imagePortraitSelectionView.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        // Two list rows and a visible redo button mean the list is filled and the editor is ready.
        waitUntil { list.childCount >= 2 && binding.redoButton.visibility == View.VISIBLE }

        // The crop button opens the crop screen over the portrait; its apply keeps a 40 x 40 frame.
        binding.redoButton.performClick()
        waitUntil { fragment.childFragmentManager.fragments.any { it is CropFragment } }
        val crop = fragment.childFragmentManager.fragments.single { it is CropFragment } as CropFragment
        // The rect runs from 10,20 to 50,60, which is 40 wide and 40 tall.
        crop.binding.cropView.setCropRect(RectF(10f, 20f, 50f, 60f))
        // Clicking rotateButton is what closes the crop screen here, as the wait on the next line
        // shows.
        crop.binding.rotateButton.performClick()
        waitUntil { fragment.childFragmentManager.fragments.none { it is CropFragment } }
        assertNull(fragment.childFragmentManager.fragments.firstOrNull { it is CropFragment })

        // A portrait picked and applied now comes out in the cropped frame.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { binding.controllerView.imagePortraitSelectionView.getSelectedItemViewState()?.lastSelected == 1 }
        // The slider layout click applies the selection, and the tool reports through onClose.
        binding.sliderLayout.performClick()
        waitUntil { result != null }
        // 50 - 10 = 40 and 60 - 20 = 40, so the output has the crop's size, not the 60 x 80
        // source.
        assertEquals(40, result!!.bitmap!!.width)
        assertEquals(40, result!!.bitmap!!.height)
    }
}
