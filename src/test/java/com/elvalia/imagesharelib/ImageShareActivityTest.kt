package com.elvalia.imagesharelib

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The share screen that an editor opens after saving: it shows the saved image and shares it. */
@RunWith(RobolectricTestRunner::class)
class ImageShareActivityTest {

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun showsTheSavedImageAndSharesItsUri() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "saved.png")
        val saved = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        file.outputStream().use { saved.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val activity = Robolectric.buildActivity(
            ImageShareActivity::class.java, ImageShareActivity.createIntent(app, file.absolutePath)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val preview = activity.findViewById<ImageView>(R.id.image_view_preview)
        val shown = (preview.drawable as BitmapDrawable).bitmap
        assertEquals(Color.BLUE, shown.getPixel(shown.width / 2, shown.height / 2))

        activity.findViewById<android.view.View>(R.id.lyShareContainer).performClick()

        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/*", sent.type)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertEquals(FileProvider.getUriForFile(app, app.packageName + ".provider", file), uri)
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(PremiumHelper.getInstance().consumeIgnoredAppStart())
    }

    @Test
    fun zoomOpensTheFullSizeViewer() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "zoom.png")
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val activity = Robolectric.buildActivity(
            ImageShareActivity::class.java, ImageShareActivity.createIntent(app, file.absolutePath)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.button_zoom).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val share = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as ImageShareFragment
        assertTrue(share.childFragmentManager.findFragmentById(R.id.container_preview) is ImageViewerFragment)
    }

    @Test
    fun aFileNoProviderRootHoldsIsNotSharedAndTheErrorIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val outside = File.createTempFile("outside", ".png", File("/tmp")).apply { deleteOnExit() }
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, outside.outputStream())
        val activity = Robolectric.buildActivity(
            ImageShareActivity::class.java, ImageShareActivity.createIntent(app, outside.absolutePath)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.lyShareContainer).performClick()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().contains(outside.absolutePath))
    }
}
