/*
 * Robolectric tests of ImageSpiralSelectionView and the page that feeds its view model. The four
 * icons must each reach one listener, and the panel's translationY must follow its slide animator.
 * A shape tapped on a SpiralCategoryPagerItemFragment must become the selection of the
 * ImageSpiralViewModel scoped to the page's parent fragment. setUp points cdn_base_url at a local
 * MarketBackendServer and installs a Picasso singleton. waitFor polls the main looper for up to 15
 * seconds and leaves any failure to the caller.
 */
package com.elvalia.segmentationuilib.views.spiral.selection

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.ViewSlideState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.SegmentationViewModelFactory
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerItemFragment
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The spiral selection panel: each of its four icons reaches its own listener, and a shape tapped
 * on a category page is picked in the spiral view model the edit screen shares with the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImageSpiralSelectionViewTest {

    private lateinit var server: MarketBackendServer

    @Before
    fun setUp() {
        server = MarketBackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        try {
            // A second setSingletonInstance call throws IllegalStateException, so an instance set
            // by an earlier test in the same JVM is kept.
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun eachIconReachesItsOwnListener() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val view = ImageSpiralSelectionView(activity)
        val calls = ArrayList<String>()
        view.onApplyClicked = { calls.add("apply") }
        view.onCancelClicked = { calls.add("cancel") }
        view.onAdjustmentClicked = { calls.add("adjustment") }
        view.onMaskEditClicked = { calls.add("mask") }

        // The clicks follow the order of the expected list, so a listener bound to the wrong icon
        // reorders the result.
        view.findViewById<View>(R.id.imageViewApply).performClick()
        view.findViewById<View>(R.id.imageViewCancel).performClick()
        view.findViewById<View>(R.id.imgAdjustment).performClick()
        view.findViewById<View>(R.id.imageViewMaskEdit).performClick()

        assertEquals(listOf("apply", "cancel", "adjustment", "mask"), calls)
    }

    @Test
    fun panelSlidesBackInAndOutByItsHeightAsTheControllerAnimatesIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val view = ImageSpiralSelectionView(activity)
        // A layout 300 pixels tall gives the slide distance. translationY is already 300
        // afterwards, so the panel starts hidden by its full height.
        view.layout(0, 0, 500, 300)
        assertEquals(300f, view.translationY)

        // SegmentationControllerView's collapse step, then its expand step.
        view.slideState = ViewSlideState.SLIDED_IN
        // Calling start() and then end() jumps the animator to its last value and runs its update
        // listeners before returning, so translationY reads 0 without advancing the looper.
        view.slideAnimator.setFloatValues(view.hiddenTranslationY, 0f)
        view.slideAnimator.start()
        view.slideAnimator.end()
        assertEquals(0f, view.translationY)
        view.slideState = ViewSlideState.SLIDED_OUT
        // Ending at slideHeight moves the panel back to 300, the height it was laid out with.
        view.slideAnimator.setFloatValues(view.hiddenTranslationY, view.slideHeight)
        view.slideAnimator.start()
        view.slideAnimator.end()
        assertEquals(300f, view.translationY)
    }

    /**
     * Only an empty FrameLayout with a generated id, so the page can be added into host's own view
     * by that id.
     */
    class HostFragment : Fragment() {
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply { id = View.generateViewId() }
    }

    @Test
    fun shapeTappedOnAPageIsPickedInTheSharedViewModel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val root = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(root)
        val host = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(root.id, host).commitNow()
        val app = RuntimeEnvironment.getApplication()
        // The view model is stored on host. The page is added below as host's child and must reach
        // this same instance.
        val viewModel = ViewModelProvider(
            host,
            SegmentationViewModelFactory(SegmentationLoader(app), SegmentationFragmentSavedState.SavedStateFactory.createDefault(), app)
        ).get(ImageSpiralViewModel::class.java)
        // Category 1 must be loaded before the page is created, so its list has items to lay out.
        waitFor { viewModel.getCategoryItems(1) != null }

        val page = SpiralCategoryPagerItemFragment.newInstance(SpiralCategoryPagerItemViewState("Spirals", 1))
        // commitNow adds the page synchronously into host's view; the idle that follows runs the
        // work the page posts while starting.
        host.childFragmentManager.beginTransaction().add(host.requireView().id, page).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val recyclerView = page.requireView() as RecyclerView
        // An exact 1000 by 400 layout binds the first holders; without it
        // findViewHolderForAdapterPosition(1) finds no holder.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1000, 400)

        recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        // Tapping position 1 must make it the newSelectedIndex and the only selected item of
        // category 1.
        assertEquals(1, viewModel.shapeSelection.value!!.newSelectedIndex)
        assertEquals(listOf(false, true), viewModel.getCategoryItems(1)!!.map { it.isSelected })
    }
}
