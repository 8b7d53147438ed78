/*
 * Checks the poster screen end to end, and its save gate. The first test resets or initialises
 * process-wide singletons for this test's Application, points the CDN base URL at a local backend
 * server and routes the media store save into a real file. It then opens the poster tool through
 * the home screen helper on a gray PNG and waits for the mask and for the drawn photo. Finally it
 * clicks save and expects the share activity to start with the saved path. The second test binds
 * pro-poster toolbar states straight to the fragment layout and checks when save shows.
 */
package com.elvalia.imageposterlib

import android.app.Activity
import androidx.databinding.DataBindingUtil
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.imageposterlib.databinding.FragmentImagePosterBinding
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.imageposterlib.ui.ToolbarViewState
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.zalvevex.BlendMode
import com.elvalia.imageposterlib.zalvevex.ImageData
import android.app.ActivityManager
import com.elvalia.collage_frame.openToolFromHome
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.ConfigurationInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imageposterlib.ui.ImagePosterView
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.opencvlib.ShadowOpenCVLib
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.io.FileOutputStream

/**
 * Job 7: the poster screen opened from the home screen's Poster tile on a picked photo: the bundled poster is
 * picked, save writes the poster into the pictures collection and the share screen opens on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ImagePosterActivityTest {
    /**
     * JUnit makes a new instance per test, so each test starts its own server and the After method
     * stops it.
     */
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    /** The device's media store, as far as the save reaches it. */
    class TestMediaStore : ContentProvider() {
        // Inserted rows in insert order; a row's id is its one-based position here.
        val rows = ArrayList<ContentValues>()

        override fun onCreate() = true

        // Copies the values and adds a DATA column naming a file in the app's files directory,
        // called by DISPLAY_NAME. The first insert gets id 1, the URI that the output stream
        // supplier below is registered for.
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val row = ContentValues(values)
            val file = File(context!!.filesDir, row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
            row.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            rows.add(row)
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                           selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns.DATA)).apply {
                // Reverses insert's id scheme, so id 1 reads rows[0]; whatever projection is
                // asked, one DATA column comes back.
                addRow(arrayOf(rows[ContentUris.parseId(uri).toInt() - 1].getAsString(MediaStore.MediaColumns.DATA)))
            }

        override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?,
                            selectionArgs: Array<out String>?) = 0
    }

    /**
     * Pumps the main looper in 10 ms steps for up to 15 seconds, then asserts, so a timeout fails
     * here rather than at a later step.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun savedPosterOpensTheShareScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The view models' factory is one per process and keeps the first Application it was
        // given; each test here has its own Application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // Picasso's singleton can be set once per process; when an earlier test has set it, the
        // exception is ignored and that instance stays.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        EventBox.initialize(EventSenderImpl(app, arrayListOf(EventProvider(EventProvider.Config.Default())),
            ArrayList(), ArrayList(), UserPropertyProvider(0), SessionProvider(0)))
        val activityManager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The remote value cdn_base_url is replaced with the local server's base URL.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // Registered under the media store authority, so inserts into the pictures collection land
        // in rows.
        val mediaStore = Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // An output stream on the first inserted image URI writes into that row's DATA file;
        // single() fails if the save inserted more than one row.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        ) { FileOutputStream(mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA)) }

        // The picked photo is a 60 by 40 gray PNG in the cache directory, and its file name later
        // shows up in the drawn result.
        val photoFile = File(app.cacheDir, "photo.png")
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        photoFile.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // The home screen's Poster tile asks where the photo comes from and opens the tool on it.
        val activity = openToolFromHome({ it.binding.footerLayout }, photoFile, ImagePosterActivity::class.java)

        // The bundled poster (free) is picked by itself once the photo's mask is ready; being free,
        // it can be saved.
        val saveButton = activity.findViewById<View>(R.id.saveButton)
        val maskEditButton = activity.findViewById<View>(R.id.maskEditButton)
        // Once the mask edit button is visible, save is checked with no wait of its own.
        waitFor { maskEditButton.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, saveButton.visibility)
        val posterView = activity.findViewById<ImagePosterView>(R.id.imagePosterView)
        // blockingGet waits for the current result bitmap, and its description lists the draws
        // into it; the !! fails if the result holds no bitmap.
        fun drawn() = shadowOf(posterView.getResultBitmapObservable().blockingGet().data!!).description
        // Once the poster has loaded, the photo is drawn into it (legacy graphics records the draws).
        waitFor { drawn().contains(photoFile.name) }
        saveButton.performClick()

        // Peeking leaves the started activity queued, so nextStartedActivity below still returns
        // it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val shareIntent = shadowOf(activity).nextStartedActivity
        assertEquals(ImageShareActivity::class.java.name, shareIntent.component!!.className)
        val saved = mediaStore.rows.single().getAsString(MediaStore.MediaColumns.DATA)
        // The saved path may be under any extra key, so every extra is compared with the one row's
        // DATA path.
        assertTrue(shareIntent.extras!!.keySet().any { shareIntent.extras!!.get(it) == saved })
        assertTrue(File(saved).length() > 0)
    }

    @Test
    fun proPosterIsSavedOnlyAfterARewardedAd() {
        val app = RuntimeEnvironment.getApplication()
        // The ad controller is global; the last line of the test sets it back to null.
        AdManager.setAdController(AdController.Builder(app).build(AdLoadType.BIDDING))
        // A plain activity only supplies the inflater; the layout is inflated unattached, with no
        // fragment around it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding: FragmentImagePosterBinding =
            DataBindingUtil.inflate(activity.layoutInflater, R.layout.fragment_image_poster, null, false)
        val proPoster = BaseItem("poster_pro", "icon.png", AvailableType.PRO,
            BaseData(null, null, ImageData("bg.png", BlendMode.NORMAL), emptyList(), "#FFFFFF"), Origin.ASSET)

        // The billing stand-in answers unpaid: the pro poster can't be saved, the pro button shows.
        binding.viewState = ToolbarViewState(selectedItem = proPoster, isRewardedAdWatched = false)
        // Bindings apply only on executePendingBindings, so visibility is read right after it.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.saveButton.visibility)
        assertEquals(View.VISIBLE, binding.posterIdButton.visibility)

        // The same pro poster with the ad watched makes save visible; the pro button is not
        // checked in this state.
        binding.viewState = ToolbarViewState(selectedItem = proPoster, isRewardedAdWatched = true)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.saveButton.visibility)
        AdManager.adController = null
    }
}
