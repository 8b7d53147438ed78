/*
 * Opens MagicActivity through createIntent with a 300x200 red PNG written to the cache. It checks
 * that MagicView's result bitmap is that photo at its own size, then that the cancel button
 * finishes the activity. EventBox is initialized before the activity is built.
 */
package com.elvalia.fentenix

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.fentenix.ui.magic.MagicView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import eventsender.UserPropertyProvider
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
import java.io.File

/** The magic screen as the home screen opens it (createIntent with a photo of the run). */
@RunWith(RobolectricTestRunner::class)
class MagicActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun photoIsShownInTheMagicViewAndCloseFinishes() {
        // The event sender is given a default EventProvider, empty lists and providers built with
        // 0.
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val file = File(app.cacheDir, "magic.png")
        val photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG is lossless, so the decoded pixels are exactly the red of the source bitmap whatever
        // the quality value.
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = MagicActivity.createIntent(app, file.path, 2000, DeepLinkResult.MagicDeepLinkData(null))
        val activity = Robolectric.buildActivity(MagicActivity::class.java, intent).setup().get()
        val magicView = activity.findViewById<MagicView>(R.id.magicView)
        // MagicView is given a 600x600 size by hand before its result is read.
        magicView.layout(0, 0, 600, 600)

        // The photo is decoded off the main thread; the screen's result is the photo as loaded.
        var result: Bitmap? = null
        var tries = 0
        // Up to 200 tries of 10 ms each, about two seconds. Each try idles the main looper and
        // asks MagicView for its result, stopping once the data is not null.
        while (result == null && tries++ < 200) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            result = magicView.getResultBitmapObservable().blockingGet().data
        }
        // The result is 300x200, not the 600x600 view size, so it is the photo as loaded, not the
        // view's drawing.
        assertEquals(300, result!!.width)
        assertEquals(200, result.height)
        assertEquals(Color.RED, result.getPixel(150, 100))

        activity.findViewById<android.view.View>(R.id.imageViewCancel).performClick()
        // The click on the cancel button finishes the activity without further looper idling.
        assertTrue(activity.isFinishing)
    }
}
