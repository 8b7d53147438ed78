package com.elvalia.imagefxlib

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefxlib.view.OverlayView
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
import org.junit.Assert.assertNotNull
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
 * Job 3 (effects): the effect screen on a photo: picking an effect in the list and applying hands
 * the listener the photo with the effect drawn on it, with the effect's id.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFxFragmentTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        try {
            // The Application sets it up in the app.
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

    private var result: ImageFxResultData? = null
    private val premiumAsks = ArrayList<Any?>()

    /** Opens the effect screen on a grey photo and picks the first bundled effect. */
    private fun openAndPickEffect(): ImageFxFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        val fragment = ImageFxFragment.newInstance(null).apply {
            bitmap = photo
            onEffectResultListener = { result = it }
            fullScreenActionListener = { premiumAsks.add(it) }
        }
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val overlayView = fragment.requireView().findViewById<OverlayView>(R.id.overlayView)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.fxRecyclerView)
        // The photo is shown, and the list shows the "none" cell and the first bundled effect.
        waitFor { fragment.requireView().isLaidOut && overlayView.image === photo &&
            list.findViewHolderForAdapterPosition(1) != null }

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The picked effect is loaded and laid over the photo.
        waitFor { overlayView.overlayImage != null }
        return fragment
    }

    @Test
    fun appliedEffectGoesToTheListener() {
        val fragment = openAndPickEffect()
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(result)
        assertEquals("fx_light_warm", result!!.fxId)
        val drawn = result!!.bitmap!!
        assertEquals(60, drawn.width)
        assertEquals(40, drawn.height)
        // Legacy graphics records what was drawn: the grey photo, then the effect's image placed
        // by the overlay's matrix.
        val drawnOps = shadowOf(drawn).description
        assertTrue(drawnOps, drawnOps.contains("erased with 0xff888888"))
        assertTrue(drawnOps, drawnOps.contains("\nBitmap transformed by Matrix"))
    }

    @Test
    fun lockedProEffectIsNotApplied() {
        val fragment = openAndPickEffect()
        // As for a pro effect, unpaid and not unlocked by a rewarded ad.
        fragment.rewardedViewModel!!.setSelectedItemPremium(true)
        waitFor { fragment.rewardedViewModel!!.state.value.isSelectedItemPremium }

        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(result)
        assertEquals(listOf<Any?>("fx_light_warm"), premiumAsks)
    }
}
