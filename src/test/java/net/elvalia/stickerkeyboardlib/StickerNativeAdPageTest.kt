/*
 * Places StickerNativeAdFragment inside a plain host fragment of a bare AppCompatActivity, after
 * pointing cdn_base_url at the local test server. The test reads the page's root view and expects
 * the native ad container with no children. It also fetches the keyboard view model through
 * ViewModelProvider(host), which is scoped to the host, and expects it to hold no native ad.
 */
package net.elvalia.stickerkeyboardlib

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardViewModel
import net.elvalia.stickerkeyboardlib.ui.keyboard.ads.StickerNativeAdFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The keyboard's native ad page inside a keyboard (its parent holds the keyboard's view model): with
 * no ad to be had, the page shows its empty ad container and loads nothing.
 */
@RunWith(RobolectricTestRunner::class)
class StickerNativeAdPageTest {
    /**
     * Started per test and stopped in stopServer; its base URL is set as the remote cdn_base_url.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Serves only as a parent; its view model store is the one read at the end of the test.
     */
    class KeyboardHost : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = CONTAINER_ID }
    }

    @Test
    fun adPageShowsItsEmptyContainerWithoutAnAd() {
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = KeyboardHost()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val page = StickerNativeAdFragment()
        host.childFragmentManager.beginTransaction().add(CONTAINER_ID, page).commitNow()

        // The cast fails if the page's root is not itself a FrameLayout.
        val container = page.requireView() as FrameLayout
        assertEquals(R.id.nativeAdContainer, container.id)
        assertEquals(0, container.childCount)
        // ViewModelProvider(host) returns the view model already stored for the host, or makes a
        // new one if none exists.
        assertNull(ViewModelProvider(host)[StickerKeyboardViewModel::class.java].getAdNative())
    }

    private companion object {
        /**
         * Used both as the host view's id and as the target of the page's add transaction.
         */
        const val CONTAINER_ID = 0x7f0a7778
    }
}
