/*
 * Robolectric tests of ImageBackgroundSelectionView. One test clicks the four icons and records
 * which listener runs. The other hosts the panel in a fragment, builds ImageBackgroundViewModel
 * through its factory scoped to that fragment, passes every pager state to the panel and taps a
 * background on the resulting page. setUp points the cdn_base_url remote value at a local
 * MarketBackendServer that tearDown stops. The state the test waits on arrives after the call
 * rather than during it, so waitFor polls while running the main looper.
 */
package com.elvalia.segmentationuilib.views.background.selection

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModelFactory
import com.elvalia.segmentationuilib.views.background.selection.pager.BackgroundPagerItemFragment
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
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
 * The background selection panel: its four icons each reach their own listener, and, set up the
 * way the edit screen does it over the shared ImageBackgroundViewModel, it shows the categories as
 * pages and a background tapped on a page becomes the view model's selected item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImageBackgroundSelectionViewTest {

    private lateinit var server: MarketBackendServer

    @Before
    fun setUp() {
        server = MarketBackendServer().start()
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // setSingletonInstance throws IllegalStateException once a Picasso singleton exists, as
        // after an earlier test in the same JVM; the exception is swallowed and the existing
        // instance is kept.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Polls for up to 15 seconds, running queued main-looper work and sleeping 20 ms between
     * checks. It never fails on timeout, so the caller's next assertion or !! does. The final idle
     * runs work posted just as the condition became true.
     */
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
        val view = ImageBackgroundSelectionView(activity)
        val calls = ArrayList<String>()
        view.onApplyClicked = { calls.add("apply") }
        view.onCancelClicked = { calls.add("cancel") }
        view.onAdjustmentClicked = { calls.add("adjustment") }
        view.onMaskEditClicked = { calls.add("mask") }

        // The clicks follow the order of the expected list, so two swapped listeners reorder the
        // list and fail the comparison.
        view.findViewById<View>(R.id.imageViewApply).performClick()
        view.findViewById<View>(R.id.imageViewCancel).performClick()
        view.findViewById<View>(R.id.imgAdjustment).performClick()
        view.findViewById<View>(R.id.imageViewMaskEdit).performClick()

        assertEquals(listOf("apply", "cancel", "adjustment", "mask"), calls)
    }

    /**
     * Builds the panel in onCreateView inside a FrameLayout; panel is lateinit and can only be
     * read after the fragment's view exists.
     */
    class HostFragment : Fragment() {
        lateinit var panel: ImageBackgroundSelectionView
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: Bundle?): View {
            panel = ImageBackgroundSelectionView(requireContext())
            return FrameLayout(requireContext()).apply { addView(panel) }
        }
    }

    @Test
    fun categoriesShowAsPagesAndATappedBackgroundIsSelected() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_App)
        val root = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(root)
        val host = HostFragment()
        // commitNow runs the host through onCreateView before returning, so host.panel and
        // host.viewLifecycleOwner exist below.
        activity.supportFragmentManager.beginTransaction().add(root.id, host).commitNow()
        val app = RuntimeEnvironment.getApplication()
        // As SegmentationEditFragment: the view model scoped to the edit screen, its pager state
        // handed to the panel with the screen's child fragment manager.
        val viewModel = ViewModelProvider(
            host,
            ImageBackgroundViewModelFactory(SegmentationLoader(app), SegmentationFragmentSavedState.SavedStateFactory.createDefault(), app)
        ).get(ImageBackgroundViewModel::class.java)
        // Each pager state goes to the panel together with host's child fragment manager, which is
        // why the page fragment is looked up there afterwards.
        viewModel.getPagerState().observe(host.viewLifecycleOwner) {
            host.panel.setBackgroundCategoryViewState(host.childFragmentManager, it)
        }
        waitFor { viewModel.getPagerState().value != null }
        // waitFor stops once the value is set; this extra idle lets the observer and the fragment
        // transactions it starts run.
        shadowOf(Looper.getMainLooper()).idle()

        val pager = host.panel.findViewById<ViewPager>(R.id.backgroundViewPager)
        assertEquals("Backgrounds", pager.adapter!!.getPageTitle(0))
        // single() requires exactly one BackgroundPagerItemFragment, matching the one page title
        // checked above.
        val page = host.childFragmentManager.fragments.filterIsInstance<BackgroundPagerItemFragment>().single()
        val recyclerView = page.requireView() as RecyclerView
        // An exact 1000 by 400 layout makes the RecyclerView bind its first items now.
        // findViewHolderForAdapterPosition returns null for a position without a laid-out holder,
        // so item 2 must fit in that area.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 1000, 400)

        recyclerView.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

        // A tap on item 2 must set newSelectedIndex to 2 and leave only the third of the
        // category's first three items selected.
        val selection = viewModel.getSelectionState().value!!
        assertEquals(2, selection.newSelectedIndex)
        assertEquals(
            listOf(false, false, true),
            viewModel.getCategoryItems(selection.categoryId)!!.take(3).map { it.isSelected() }
        )
    }
}
