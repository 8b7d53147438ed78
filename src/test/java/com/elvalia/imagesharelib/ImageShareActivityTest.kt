/*
 * Covers the share screen three ways: reached from the photo editor after a save, opened on a file
 * outside any provider root, and recreated as on a configuration change. Every test runs Rx io and
 * main work on the calling thread, and afterwards resets it along with the history cache. The
 * editor test routes the media store save into a real file and checks that the preview, the shared
 * FileProvider URI and the zoom viewer all show that file. The other two check that sharing is
 * refused with a toast, and that one share fragment survives recreation.
 */
package com.elvalia.imagesharelib

import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaverTest
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import eventsender.UserPropertyProvider
import history.cache.HistoryCache
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventProvider
import net.elvalia.analyticslib.eventbox.EventSenderImpl
import net.elvalia.analyticslib.eventbox.SessionProvider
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

/**
 * The share screen as the program reaches it: the editor, opened as the home screen opens it, saves
 * the photo and shows the share screen on the saved file, which it shows and shares; its zoom button
 * opens the viewer on the full image. A file that no provider root holds is not shared.
 */
@RunWith(RobolectricTestRunner::class)
class ImageShareActivityTest {

    @Before
    fun setUp() {
        // Trampoline runs io and main-thread Rx work at once on the calling thread, so most steps
        // finish inside the call that starts them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication()
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
    }

    @After
    fun tearDown() {
        // Clearing history and resetting the Rx hooks keeps state from carrying into the next
        // test.
        HistoryCache.clearHistory()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /**
     * Pumps the main looper for up to 15 seconds but does not assert, so a timeout shows up as a
     * failure in the lines after it.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theEditorsSavedPhotoIsShownSharedAndZoomed() {
        val app = RuntimeEnvironment.getApplication()
        // The view model factory keeps the Application of an earlier test; this test's is used.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // FileProvider keeps the roots (data folders) of the first app that asked; an earlier test's
        // are not this test's.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        HistoryCache.init(app)
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        // Reuses ExternalBitmapSaverTest's media store provider under the media store authority;
        // the supplier below writes the first inserted image into its DATA file.
        val mediaStore = Robolectric.setupContentProvider(ExternalBitmapSaverTest.TestMediaStore::class.java, MediaStore.AUTHORITY)
        shadowOf(app.contentResolver).registerOutputStreamSupplier(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        ) {
            File(mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA)).apply { parentFile!!.mkdirs() }.outputStream()
        }
        val photo = File(app.cacheDir, "picked.png")
        photo.outputStream().use {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The editor opens on the picked photo path with the default tab configuration and a null
        // third value.
        val intent = PhotoEditorActivity.createIntent(app, PhotoEditorFragmentBundle(photo.path, PhotoEditorTabConfig.createDefault(), null))
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        val editor = activity.photoEditorFragment!!
        // Waits for the display's result bitmap before the secondary panel click starts the save.
        waitFor { editor.binding.imageDisplay.resultBitmap != null }
        editor.binding.secondaryPanel.performClick()
        // The share fragment counts as ready once it is the editor's last fragment and has a view.
        waitFor { (editor.lastFragment as? ImageShareFragment)?.view != null }
        val share = editor.lastFragment as ImageShareFragment
        val file = File(mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA))

        val preview = share.requireView().findViewById<ImageView>(R.id.image_view_preview)
        val shown = (preview.drawable as BitmapDrawable).bitmap
        // The saved file (a JPEG) holds the photo's blue.
        val savedColour = BitmapFactory.decodeFile(file.path).getPixel(30, 20)
        assertTrue(Color.blue(savedColour) > 250 && Color.red(savedColour) < 5)
        // Comparing the preview's centre with the saved pixel shows the preview is the saved file.
        assertEquals(savedColour, shown.getPixel(shown.width / 2, shown.height / 2))

        share.requireView().findViewById<android.view.View>(R.id.lyShareContainer).performClick()

        // Read with no looper pump, so the send is started within the click.
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("image/*", sent.type)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // The stream URI comes from FileProvider for the same saved file, with the package name
        // plus .provider as authority.
        assertEquals(FileProvider.getUriForFile(app, app.packageName + ".provider", file), uri)
        assertTrue(sent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(PremiumHelper.getInstance().consumeIgnoredAppStart())

        share.requireView().findViewById<android.view.View>(R.id.button_zoom).performClick()
        // Fragment transactions run through the main looper, so it is pumped before the viewer is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = share.childFragmentManager.findFragmentById(R.id.container_preview) as ImageViewerFragment
        val full = (viewer.requireView().findViewById<ImageView>(R.id.image_view_preview).drawable as BitmapDrawable).bitmap
        // A width of 60 is the photo's own, so the viewer shows the full-size image.
        assertEquals(60, full.width)
        assertEquals(savedColour, full.getPixel(30, 20))
    }

    @Test
    fun aFileNoProviderRootHoldsIsNotSharedAndTheErrorIsShown() {
        val app = RuntimeEnvironment.getApplication()
        // The file lives under /tmp, away from the app's own folders.
        val outside = File.createTempFile("outside", ".png", File("/tmp")).apply { deleteOnExit() }
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, outside.outputStream())
        val activity = Robolectric.buildActivity(
            ImageShareActivity::class.java, ImageShareActivity.createIntent(app, outside.absolutePath)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<android.view.View>(R.id.lyShareContainer).performClick()

        // No activity is started, and the latest toast names the file's path.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().contains(outside.absolutePath))
    }

    @Test
    fun aTurnedShareScreenKeepsOneScreenWhoseHomeButtonClosesWithOk() {
        val app = RuntimeEnvironment.getApplication()
        val saved = File(app.cacheDir, "saved.png")
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, saved.outputStream())
        // setup() creates, starts and resumes the activity; recreate below tears it down and
        // rebuilds it as a configuration change does.
        val controller = Robolectric.buildActivity(ImageShareActivity::class.java, ImageShareActivity.createIntent(app, saved.path)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        // Exactly one share fragment after recreation shows that the restored one was not joined
        // by a new one.
        val screens = activity.supportFragmentManager.fragments.filterIsInstance<ImageShareFragment>()
        assertEquals(1, screens.size)
        screens.single().requireView().findViewById<android.view.View>(R.id.button_home).performClick()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
