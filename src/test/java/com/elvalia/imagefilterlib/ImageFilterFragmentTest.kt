package com.elvalia.imagefilterlib

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.filter3.FilterListAdapter
import app.filterlist.FilterItemViewState
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job (filter): the filter screen on a photo: picking a filter in the filter list and applying
 * hands the export callback the photo with the filter drawn on it; a pro filter is not applied
 * for an unpaid user (the offer shows instead); the "none" row removes the picked filter. The photo views draw with OpenGL ES 2.0, which the
 * device must report.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFilterFragmentTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The view model factory keeps the Application of an earlier test; this test's is used.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    private var result: FilterFragmentResultData? = null

    /** Opens the filter screen on a photo and picks the filter named [name] in the filter tab. */
    private fun openAndPick(photo: Bitmap, name: String): Pair<ImageFilterFragment, FilterItemViewState> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The views and the preview loaders reach the ActivityManager through either context.
        for (context in listOf(activity, activity.applicationContext)) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        }
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val fragment = ImageFilterFragment.create(null, DeepLinkResult.FilterDeepLinkData()).apply {
            bitmap = photo
            onExportActionCallback = { result = it }
        }
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()

        // The filter tab shows the "none" row and the filters.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewFilters)
        val adapter = list.adapter as FilterListAdapter
        val index = { adapter.items.indexOfFirst { it is FilterItemViewState && it.baseFilterModel.filterName == name } }
        waitFor { index() > 0 && list.findViewHolderForAdapterPosition(index()) != null }
        list.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
        val picked = adapter.items[index()] as FilterItemViewState
        waitFor { picked.enabled }
        return fragment to picked
    }

    @Test
    fun appliedFilterGoesToTheExportCallback() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        val (fragment, picked) = openAndPick(photo, "Gray Tone")
        // The bundled filter's data is ready.
        waitFor { picked.baseFilterModel.isSuccess }

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { result != null }

        val filtered = result!!.bitmap!!
        assertEquals(40, filtered.width)
        assertEquals(30, filtered.height)
        assertNotEquals(photo.getPixel(10, 10), filtered.getPixel(10, 10))
        assertEquals(picked.baseFilterModel.filterId, result!!.presetFilterConfig!!.filterPreset!!.filterId)
    }

    @Test
    fun noneRowRemovesThePickedFilter() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        val (fragment, picked) = openAndPick(photo, "Gray Tone")
        waitFor { picked.baseFilterModel.isSuccess }

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewFilters)
        list.scrollToPosition(0)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        waitFor { result != null }

        assertTrue(photo.sameAs(result!!.bitmap))
    }

    @Test
    fun proFilterIsNotAppliedUnpaid() {
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val (fragment, picked) = openAndPick(photo, "Negative")
        assertEquals(AvailableType.PRO, picked.baseFilterModel.availableType)

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The offer shows instead; nothing is handed on.
        assertEquals(View.VISIBLE, fragment.binding.rewardedAndPlusView.visibility)
        assertNull(result)
    }
}
