/*
 * Exercises the collage screen's editing tools on two 300 x 200 photos of different solid colours,
 * so an effect can be checked by reading one pixel of a frame. openCollage builds the activity
 * with picked-photo data and reports OpenGL ES support. It then waits for the collage view and
 * measures the whole window to 1080 x 1920 so views get real bounds. Several settings live in
 * static fields, so they are restored after each test. Where a tap cannot be simulated, the tests
 * set the view's selection directly or call its private swap step by reflection.
 */
package com.elvalia.collagelib

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.common.CollageAdapter
import app.filter3.FilterListAdapter
import app.filterlist.FilterItemViewState
import app.icons.VectorIcon
import app.mosaic.LayoutFactory
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.collagelib.data.result.CollageResultData
import com.elvalia.imagefilterlib.R as FilterR
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The collage screen's jobs as the home gallery opens it (two picked photos): picking a layout,
 * filtering or cropping the selected photo, swapping two photos, the size and border controls.
 */
@RunWith(RobolectricTestRunner::class)
class CollageEditJobsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * sizeRatioWidth, sizeRatioHeight and VectorIcon.strokeWidth are static and outlive the
     * activity. A test that changes them would otherwise skew the next one.
     */
    @After
    fun resetCollageSettings() {
        CollageEditFragment.sizeRatioWidth = 1f
        CollageEditFragment.sizeRatioHeight = 1f
        VectorIcon.strokeWidth = 9f
    }

    /**
     * Polls for up to 15 s of real time, idling the main looper on each pass. It then asserts the
     * condition, so a timeout fails here.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Set by openCollage and read by layOut and by the filter, crop and eraser tests.
     */
    private lateinit var activity: CollageActivity

    /** The collage screen with two photos of 300 x 200 (FIRST and SECOND), laid out on a 1080 x 1920 screen. */
    private fun openCollage(): CollageEditFragment {
        // The colours are written in order to pick0.png and pick1.png, the names the eraser test
        // expects.
        val photos = listOf(FIRST, SECOND).mapIndexed { i, colour ->
            val file = File(app.cacheDir, "pick$i.png")
            file.outputStream().use {
                Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            CollageMediaUriData(Uri.fromFile(file), null)
        }
        val intent = Intent(app, CollageActivity::class.java)
            .putExtra("collage_result_data", CollageResultData(ArrayList(photos), false, false))
        val controller = Robolectric.buildActivity(CollageActivity::class.java, intent)
        // The filter screen's photo view draws with OpenGL ES 2.0, which the device must report.
        for (context in listOf(controller.get(), app)) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        }
        // setup() runs only after the report is in place, so onCreate already sees it.
        activity = controller.setup().get()
        val fragment = activity.collageFragment!!
        waitFor { fragment.collageView != null }
        // A full measure and layout gives the views the positions read in the position test. It
        // also makes recycler views create the children that the tests click.
        layOut()
        return fragment
    }

    private fun layOut() {
        val root = activity.window.decorView
        // Measures with exact specs and lays out at the same bounds. The idle afterwards runs the
        // posts that the layout triggered.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A tap on frame [index] selects it. The view's hit test reads the frame's path region, which
     * Robolectric's legacy graphics leaves empty, so the test sets the selection the tap sets and
     * tells the screen, as the view's tap does (footerVisibilityListener).
     */
    private fun select(view: CollageView, index: Int) {
        // shapeIndex is set first, so the new selection is already in place when the listener
        // runs.
        view.shapeIndex = index
        view.footerVisibilityListener!!.invoke(View.VISIBLE)
    }

    /**
     * The photos are a single colour and (5, 5) lies inside both the 300 x 200 photos and the 150
     * x 200 crop. This pixel therefore reads the frame's colour.
     */
    private fun frameColour(view: CollageView, index: Int) = view.collages[0].items[index].bitmap.getPixel(5, 5)

    @Test
    fun layoutPickerLaysThePhotosOutInThePickedLayout() {
        val fragment = openCollage()
        val view = fragment.collageView!!
        fragment.binding.buttonCollageLayout.performClick()
        layOut()

        // The picker lists the layouts for two photos; the first is highlighted.
        val grid = fragment.binding.recyclerViewGrid
        val adapter = grid.adapter as CollageAdapter
        // Index 1 of collageIds is the list of two-photo layouts, and the adapter must show all of
        // them.
        assertEquals(LayoutFactory.collageIds[1].size, adapter.itemCount)
        assertEquals(0, view.currentCollageIndex)

        // Child 2 is adapter position 2 while the strip is scrolled to its start. The layOut call
        // above created these children.
        grid.getChildAt(2).performClick()
        assertEquals(2, view.currentCollageIndex)
        assertEquals(2, adapter.selectedPosition)
        // Layouts 0 and 2 place the first frame at different points, so the view really switched
        // layouts.
        assertNotEquals(view.collages[0].items[0].points.toList(), view.collages[2].items[0].points.toList())
    }

    /** On a 1080 x 1920 screen the collage lies between the top bar and the layout strip, not under the strip. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun collageSitsBetweenTheTopBarAndTheLayoutStrip() {
        // w360dp-h640dp at xxhdpi (3 px per dp) is 1080 x 1920 px, the same size layOut measures
        // to.
        val fragment = openCollage()
        val view = fragment.collageView!!
        // Returns a view's y position in window coordinates.
        val top = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        // offsetY is the collage's inset inside its view, so this sum is the collage's top edge.
        val collageTop = top(view) + view.offsetY
        val bar = fragment.requireView().findViewById<View>(R.id.appBarLayout)
        assertTrue(top(bar) + bar.height <= collageTop)
        // ratioY * viewSize is the collage's drawn height, so its bottom edge must not go past the
        // top of the layout strip.
        assertTrue(collageTop + view.ratioY * view.viewSize <= top(fragment.binding.recyclerViewGrid))
    }

    @Test
    fun filterScreenFiltersTheSelectedPhoto() {
        // cdn_base_url is pointed at this server's base URL below. The finally block stops the
        // server even when an assertion fails.
        val server = MarketBackendServer().start()
        try {
            // Clears the factory's cached _instance by reflection, so a new factory is made for
            // this run's application instead of one left over from an earlier test.
            ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
                .apply { isAccessible = true }.set(null, null)
            try {
                // setSingletonInstance throws IllegalStateException once a singleton exists, as
                // happens after an earlier test set it. That case is ignored.
                Picasso.setSingletonInstance(Picasso.Builder(app).build())
            } catch (alreadySet: IllegalStateException) {
            }
            // The event and premium helpers are initialized before openCollage, so they are ready
            // when the filter screen opens.
            EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
                ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
            PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
            PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
            val fragment = openCollage()
            val view = fragment.collageView!!
            // Keeps the first photo's filter entry so a change after Apply can be detected.
            val config = fragment.filterList[0]

            // The tapped photo's tools take the bottom panel's place; Filter opens the filter screen on it.
            select(view, 0)
            assertEquals(View.VISIBLE, fragment.binding.panelView.visibility)
            assertEquals(View.GONE, fragment.binding.collageViewFlipper.visibility)
            fragment.binding.buttonCollageContextFilter.performClick()
            waitFor { activity.filterFragment?.view != null }
            val filter = activity.filterFragment!!
            assertTrue(fragment.isHidden)

            val list = filter.requireView().findViewById<RecyclerView>(FilterR.id.recyclerViewFilters)!!
            val items = list.adapter as FilterListAdapter
            // Recomputed on every call, since the list fills in while loading.
            val index = { items.items.indexOfFirst { it is FilterItemViewState && it.baseFilterModel.filterName == "Gray Tone" } }
            // Waits until the entry is past position 0 and has a bound view holder that can be
            // clicked.
            waitFor { index() > 0 && list.findViewHolderForAdapterPosition(index()) != null }
            list.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
            val picked = items.items[index()] as FilterItemViewState
            // Apply is clicked only after the picked filter is enabled and its model reports
            // success.
            waitFor { picked.enabled && picked.baseFilterModel.isSuccess }
            filter.requireView().findViewById<View>(FilterR.id.imageViewApply)!!.performClick()

            // Back on the collage: the photo is filtered in every layout, the other keeps its colour.
            waitFor { activity.filterFragment == null && !fragment.isHidden }
            val filtered = frameColour(view, 0)
            assertNotEquals(FIRST, filtered)
            // Layout 1's first frame shows the same pixel, so the filtered bitmap reached every
            // layout.
            assertEquals(filtered, view.collages[1].items[0].bitmap.getPixel(5, 5))
            assertEquals(SECOND, frameColour(view, 1))
            // Applying replaces the photo's filter entry with a different one.
            assertNotEquals(config, fragment.filterList[0])
        } finally {
            server.stop()
        }
    }

    @Test
    fun cropScreenCutsTheSelectedPhoto() {
        val fragment = openCollage()
        val view = fragment.collageView!!
        select(view, 1)
        fragment.binding.buttonCollageContextCrop.performClick()
        waitFor { activity.cropFragment?.view != null }
        val crop = activity.cropFragment!!
        // The crop screen is handed frame 1's own bitmap object, not a copy.
        assertSame(view.bitmapList[1], crop.bitmap)

        // The frame is set to the left half of the photo, then applied.
        crop.binding.cropView.setCropRect(RectF(0f, 0f, 150f, 200f))
        // The button named rotateButton is the one that applies the crop here.
        crop.binding.rotateButton.performClick()
        waitFor { activity.cropFragment == null && !fragment.isHidden }

        // The cut bitmap is 150 x 200 and is used in the layout's frame, while frame 0 keeps its
        // 300 px width.
        assertEquals(150, view.bitmapList[1].width)
        assertEquals(200, view.bitmapList[1].height)
        assertEquals(150, view.collages[0].items[1].bitmap.width)
        assertEquals(300, view.bitmapList[0].width)
    }

    @Test
    fun swapExchangesTwoPhotos() {
        val fragment = openCollage()
        val view = fragment.collageView!!
        // Copied so the entries from before the swap remain available for comparison.
        val configs = ArrayList(fragment.filterList)
        select(view, 0)
        fragment.binding.buttonCollageContextSwap.performClick()
        assertEquals(View.VISIBLE, fragment.binding.swapView.visibility)
        assertTrue(view.swapMode)

        // A tap on the other frame in swap mode swaps the two (the view's own swap step).
        CollageView::class.java.getDeclaredMethod("swapShapes", Int::class.java, Int::class.java)
            .apply { isAccessible = true }.invoke(view, 1, 0)
        // After the reflected swapShapes(1, 0), frame 0 shows SECOND's blue and frame 1 shows
        // FIRST's colour.
        assertEquals(SECOND, frameColour(view, 0))
        assertEquals(FIRST, frameColour(view, 1))
        // The filter entries move with their photos, and they are the same objects, not copies.
        assertSame(configs[1], fragment.filterList[0])
        assertSame(configs[0], fragment.filterList[1])
        assertEquals(View.INVISIBLE, fragment.binding.swapView.visibility)
        // Swap mode ends after a single swap.
        assertEquals(false, fragment.swapping)
    }

    @Test
    fun sizeSpaceCornerBorderAndRatioControls() {
        val fragment = openCollage()
        val view = fragment.collageView!!
        val binding = fragment.binding
        binding.buttonCollageSpace.performClick()
        // Flipper child 2 is the size, space and corner panel.
        assertEquals(2, binding.collageViewFlipper.displayedChild)

        // Size: below its end the collage is zoomed out.
        val scale = view.collageScale
        // Progress 4 is far below the bar's end, so the scale must drop.
        binding.seekBar.progress = 4
        assertTrue(view.collageScale < scale)
        // Space between the frames: the frame's outline is inset anew.
        val outline = shadowOf(view.collages[0].items[0].cropPath).points.toList()
        binding.seekbarPadding.progress = 4
        assertNotEquals(outline, shadowOf(view.collages[0].items[0].cropPath).points.toList())
        // Rounded corners.
        binding.seekbarRound.progress = 30
        assertTrue(view.collages[0].items[0].outlinePathPaint.pathEffect is CornerPathEffect)
        // Border width.
        binding.buttonCollageBorder.performClick()
        binding.seekbarCollageBorder.progress = 12
        // Border progress 12 becomes a stroke width of 12f. The value is static and is reset after
        // the test.
        assertEquals(12f, VectorIcon.strokeWidth)

        // Screen mode: the collage takes the first photo's sides (3:2).
        binding.buttonCollageScreenMode.performClick()
        // The first photo is 300 / 200 = 1.5, so only the ratio of the two fields is checked, not
        // their separate values.
        assertEquals(1.5f, CollageEditFragment.sizeRatioWidth / CollageEditFragment.sizeRatioHeight)
        // Ratio: the square picked in the ratio list lays the collage out square again.
        binding.buttonCollageRatio.performClick()
        // Flipper child 3 is the aspect ratio list.
        assertEquals(3, binding.collageViewFlipper.displayedChild)
        val ratios = binding.recyclerViewAspectRatio
        // An UNSPECIFIED height lets the list take its full content height, so child 1 exists to
        // be clicked.
        ratios.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        ratios.layout(0, 0, 1080, ratios.measuredHeight)
        // Child 1 is the square entry, which brings the ratio back to 1.
        ratios.getChildAt(1).performClick()
        assertEquals(1f, CollageEditFragment.sizeRatioWidth / CollageEditFragment.sizeRatioHeight)
    }

    @Test
    fun eraserHandsThePhotosToTheBackgroundEraser() {
        val fragment = openCollage()
        fragment.binding.buttonCollageBgEraser.performClick()

        val started = shadowOf(activity).nextStartedActivity
        // The eraser is a separate app, so the intent names its package instead of a class.
        assertEquals("com.elvalia.background_eraser", started.`package`)
        val uris = started.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Both photos are handed over as URIs in pick order, checked by file name.
        assertEquals(listOf("pick0.png", "pick1.png"), uris.map { it.lastPathSegment })
    }

    private companion object {
        /**
         * Its three channels differ, so a gray tone filter must change it. A colour with equal
         * channels could pass through unchanged.
         */
        val FIRST = Color.rgb(100, 120, 140)
        /**
         * SECOND is never filtered, so it stays pure blue and marks the untouched frame.
         */
        val SECOND = Color.BLUE
    }
}
