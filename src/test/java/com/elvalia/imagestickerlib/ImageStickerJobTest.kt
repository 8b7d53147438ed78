/*
 * Hosts ImageStickerFragment in a bare FragmentActivity over a 300 x 200 photo, with services
 * pointed at a local backend. The first test hands a sticker straight to the keyboard's
 * onStickerApplied and waits for a StickerView to appear in the container. It then hides the
 * keyboard, checks the clip rect's 3:2 ratio, and applies. The second test opens the market from
 * the keyboard's store button and checks that one back press removes it and leaves the keyboard
 * visible.
 */
package com.elvalia.imagestickerlib

import android.graphics.Bitmap
import android.os.Looper
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.sticker.collection.SelectedStickerData
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3: the sticker screen opens on a photo with the sticker keyboard, a sticker picked there is
 * placed over the photo, and apply hands a new picture of the photo's size (the photo with the
 * placed stickers drawn in) to the listener.
 */
@RunWith(RobolectricTestRunner::class)
class ImageStickerJobTest {
    /**
     * Started with the test instance and stopped after each test; setUpApp points the remote
     * cdn_base_url at it.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /**
     * Initializes the event sender and the premium helper for the application and returns it, so
     * each test calls this before building any screen.
     */
    private fun setUpApp() = RuntimeEnvironment.getApplication().also { app ->
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
    }

    @Test
    fun pickedStickerIsPlacedAndApplyHandsThePhoto() {
        val app = setUpApp()
        val stickerFile = File(app.filesDir, "picked_sticker.png")
        // The sticker file is a 40 x 30 PNG; its width is checked once the sticker is placed.
        stickerFile.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        var applied: Bitmap? = null
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageStickerFragment()
        fragment.bitmap = photo
        // The callback reads fragment.bitmap when apply runs, so the test captures whatever
        // picture apply has put there.
        fragment.onApplyClicked = { applied = fragment.bitmap }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val keyboard = fragment.childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer) as StickerKeyboardFragment
        // Calls the keyboard's callback directly instead of tapping an item, passing a
        // LocalSticker whose local path is the file written above.
        keyboard.onStickerApplied(SelectedStickerData("cats", 7, LocalSticker("u1", stickerFile.path)))
        val container = fragment.binding.stickerViewContainer
        // Placing the sticker is asynchronous, so the test idles and polls for up to ten seconds.
        val deadline = System.currentTimeMillis() + 10_000
        while (container.children.none { it is StickerView } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val placed = container.children.filterIsInstance<StickerView>().single()
        // The placed view's bitmap keeps the sticker file's 40-pixel width.
        assertEquals(40, placed.stickerBitmap.width)
        // With the keyboard hidden, the layout's clip rect (the photo's area on the screen, which apply maps onto the photo)
        // is the fitted 3:2 photo.
        keyboard.requireView().findViewById<android.view.View>(resources.R.id.hideButton).performClick()
        // One hundred milliseconds of looper time lets the hide take effect before the clip rect
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        // 300 / 200 = 1.5, so the clip rect matches the photo's shape within 0.01.
        assertEquals(1.5f, container.clipRect.width() / container.clipRect.height(), 0.01f)
        fragment.binding.applyButton.performClick()
        val result = applied!!
        // assertNotSame shows that apply replaced fragment.bitmap with a new object rather than
        // drawing into the original photo.
        assertNotSame(photo, result)
        assertEquals(300, result.width)
        assertEquals(200, result.height)
    }

    /** The keyboard's store opens the sticker market over the screen; back closes the market first. */
    @Test
    fun storeOpensTheMarketAndBackClosesItFirst() {
        setUpApp()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ImageStickerFragment()
        fragment.bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val keyboard = fragment.childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer) as StickerKeyboardFragment

        keyboard.requireView().findViewById<android.view.View>(resources.R.id.storeButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The market is added to the activity's own container, above the sticker fragment's child
        // fragments.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.containerStickerMarket) is MainMarketFragment)

        // The back press goes through the dispatcher, as a system back would.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.containerStickerMarket))
        // After the back press, the keyboard is still in the sticker fragment's container and
        // shown.
        assertTrue(fragment.childFragmentManager.findFragmentById(R.id.stickerKeyboardContainer)!!.isVisible)
    }
}
