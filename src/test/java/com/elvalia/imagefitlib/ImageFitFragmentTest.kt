/*
 * Hosts ImageFitFragment in a bare FragmentActivity and walks its tabs by clicking views found by
 * id or by type. Rx io and main-thread schedulers are swapped for trampoline in setUp, so loads
 * finish during the click that starts them. tearDown resets them so other tests get real
 * schedulers. The fragment's bitmap is set before the commit, and the result is caught through
 * onFitResultCallback, which is set before apply is pressed. Row positions in the lists (square,
 * colour palette, white, a colour) rely on the lists' fixed order.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.squareup.picasso.Picasso
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The square fit screen: a photo is fitted into the square, a colour from the colour panel becomes
 * its background, and apply hands the fitted photo with that background and ratio to the editor.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFitFragmentTest {

    @Before
    fun setUp() {
        // Trampoline runs each task at once on the calling thread, so no waiting is needed after a
        // click.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        try {
            // Picasso's singleton can be set only once per process; a later set throws and the
            // first instance stays.
            Picasso.setSingletonInstance(Picasso.Builder(RuntimeEnvironment.getApplication()).build())
        } catch (alreadySet: IllegalStateException) {
        }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * RecyclerView creates view holders only for laid-out rows, so the tree is measured and laid
     * out at a fixed 1080 by 1920 between two looper idles. The first idle runs pending work that
     * may change the views; the second runs what layout posted.
     */
    private fun idle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun photoFittedIntoTheSquareOverAColourIsHandedBackOnApply() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageFitFragment().apply {
            // Set before the fragment is added, so its first load sees it.
            bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        }
        // commitNow attaches the view synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "fit").commitNow()
        val root = fragment.requireView()
        idle(root)
        var result: ImageBackgroundResultData? = null
        fragment.onFitResultCallback = { result = it }

        // The ratio tab shows the ratio list; it offers the square.
        root.findViewById<View>(R.id.layoutAspectRatio).performClick()
        idle(root)
        val ratios = first(root) { it is AspectRatioRecyclerView } as AspectRatioRecyclerView
        // Row 0 is the square; no idle is needed because the schedulers run inline.
        ratios.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The background tab's third kind is the colour palette; it opens the colour panel.
        root.findViewById<View>(R.id.layoutBackground).performClick()
        idle(root)
        val backgrounds = root.findViewById<RecyclerView>(R.id.recyclerViewBackgrounds)
        first(backgrounds.findViewHolderForAdapterPosition(2)!!.itemView) { it is ImageView }!!.performClick()
        idle(root)
        val colours = root.findViewById<RecyclerView>(R.id.recyclerViewColors)
        // The colour list's grandparent is the panel container, which the palette click made
        // visible.
        assertEquals(View.VISIBLE, (colours.parent.parent as View).visibility)
        // Row 3's colour is the one the result's background is compared with below.
        colours.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle(root)

        root.findViewById<View>(R.id.layoutApply).performClick()

        // Read right after the click without idling, so the callback has to be invoked within the
        // click itself.
        val data = result!!
        assertEquals(ColorModel("#17202A"), data.backgroundModel)
        assertEquals(60, data.bitmap!!.width)
        // 60 by 40 fitted into the square gives 60 by 60.
        assertEquals(60, data.bitmap!!.height)
        assertTrue(data.aspectRatio.name.endsWith("1_1"))
    }

    @Test
    fun cancelInTheColourPanelGoesBackToTheBackgroundBeforeIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageFitFragment().apply {
            bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "fit").commitNow()
        val root = fragment.requireView()
        idle(root)
        var result: ImageBackgroundResultData? = null
        fragment.onFitResultCallback = { result = it }

        // White first, then a colour is tried in the panel and cancelled.
        val backgrounds = root.findViewById<RecyclerView>(R.id.recyclerViewBackgrounds)
        // Row 1 is white; it becomes the background to return to.
        first(backgrounds.findViewHolderForAdapterPosition(1)!!.itemView) { it is ImageView }!!.performClick()
        idle(root)
        first(backgrounds.findViewHolderForAdapterPosition(2)!!.itemView) { it is ImageView }!!.performClick()
        idle(root)
        val colourPanel = first(root) { it is ColorSelectionView }!!
        // The panel's own RecyclerView is found by type inside it; a colour picked there replaces
        // the background only until cancel.
        first(colourPanel) { it is RecyclerView }!!.let { (it as RecyclerView).findViewHolderForAdapterPosition(3)!!.itemView.performClick() }
        colourPanel.findViewById<View>(R.id.imageViewCancel).performClick()

        root.findViewById<View>(R.id.layoutApply).performClick()
        // Cancel restored the white chosen first, not the colour tried in the panel.
        assertEquals(SingleColorModel("#FFFFFF"), result!!.backgroundModel)
    }

    /**
     * Depth-first and pre-order: the view itself is tested before its children, and the first hit
     * in child order wins; null when nothing matches.
     */
    private fun first(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                first(view.getChildAt(i), match)?.let { return it }
            }
        }
        return null
    }
}
