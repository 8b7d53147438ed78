package com.elvalia.duotonelib

import com.elvalia.collage_frame.openToolFromHome
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Color
import android.content.ContentUris
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.maskeditlib.ui.view.MaskEditView
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.duotonelib.ui.view.DuoToneView
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaverTest
import com.elvalia.imagesharelib.ImageShareActivity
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
import org.junit.Assert.assertFalse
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
 * Job 6: the duotone screen opened from the home screen's Duotone tile on a picked photo: its items (the bundled
 * list and the backend's) show, and picking one colours the photo with the item's two colours; save
 * writes it into the pictures collection and opens the share screen on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class DuoToneActivityTest {
    private val server = MarketBackendServer().start()

    @After
    fun stopServer() = server.stop()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** The app's services as the Application sets them up, and the picked photo's file. */
    private fun setUpPhoto(): File {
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
        val photoFile = File(app.cacheDir, "photo.png")
        // A grey photo with a white square (the person) in its middle.
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        for (x in 20 until 40) for (y in 10 until 30) photo.setPixel(x, y, Color.WHITE)
        photoFile.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return photoFile
    }

    @Test
    fun pickedItemColoursThePhoto() {
        val app = RuntimeEnvironment.getApplication()
        val photoFile = setUpPhoto()
        // The home screen's Duotone tile asks where the photo comes from and opens the tool on it.
        val activity = openToolFromHome({ it.binding.bottomLayout }, photoFile, DuoToneActivity::class.java)

        val list = activity.findViewById<RecyclerView>(R.id.maskRecyclerView)
        waitFor { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        val duoToneView = activity.findViewById<DuoToneView>(R.id.duoToneView)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        var result: Bitmap? = null
        waitFor {
            result = duoToneView.getResultBitmapObservable().blockingGet().data
            result != null
        }
        // The first bundled item: the person in its light colour, the rest its background colour.
        assertEquals(60, result!!.width)
        // Legacy graphics records what was drawn: the photo, through the item's duotone colour matrix.
        assertTrue(shadowOf(result!!).description.contains("ColorMatrixColorFilter"))

        // Back asks before leaving; the sheet's Exit button (its second) closes the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("DuotoneExitDialog") as ActionBottomSheetDialog
        sheet.binding2.secondaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)

        // The picked item is told to the analytics by its id.
        val analytics = FirebaseAnalytics.getInstance(app)
        waitFor { analytics.loggedEvents.toTypedArray().any {
            it?.first == "duo_tone_item_clicked" && it.second?.getString("item_id") == "duotone_local_1" } }
    }

    @Test
    fun saveOpensTheShareScreenOnTheSavedPicture() {
        val app = RuntimeEnvironment.getApplication()
        val photoFile = setUpPhoto()
        val mediaStore = Robolectric.setupContentProvider(ExternalBitmapSaverTest.TestMediaStore::class.java, MediaStore.AUTHORITY)
        // Each save's bytes go to the file the media store names for its row.
        for (row in 1..2) {
            shadowOf(app.contentResolver).registerOutputStreamSupplier(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.toLong())
            ) {
                val path = File(mediaStore.rows[row - 1].getAsString(MediaStore.MediaColumns.DATA))
                path.parentFile!!.mkdirs()
                FileOutputStream(path)
            }
        }
        val activity = openToolFromHome({ it.binding.bottomLayout }, photoFile, DuoToneActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.maskRecyclerView)
        waitFor { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val duoToneView = activity.findViewById<DuoToneView>(R.id.duoToneView)
        waitFor { duoToneView.getResultBitmapObservable().blockingGet().data != null }

        // Save writes the coloured photo into the pictures collection and opens the share screen on it.
        val save = activity.findViewById<View>(R.id.layoutApply)
        fun savedOpensTheShareScreen(row: Int) {
            save.performClick()
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            val share = shadowOf(activity).nextStartedActivity
            assertEquals(ImageShareActivity::class.java.name, share.component!!.className)
            val saved = mediaStore.rows[row].getAsString(MediaStore.MediaColumns.DATA)
            assertEquals(saved, share.getStringExtra("KEY_BUNDLE_FILE_PATH"))
            assertTrue(File(saved).length() > 0)
        }
        savedOpensTheShareScreen(0)
        assertFalse(activity.isFinishing)

        // A second save opens the share screen again; lib_apply went with the first one only.
        savedOpensTheShareScreen(1)
        // (The analytics stand-in keeps the events of earlier tests too: the duotone's are counted.)
        val analytics = FirebaseAnalytics.getInstance(app)
        fun sent(name: String) = analytics.loggedEvents.toTypedArray().count {
            it?.first == name && (name == "duo_tone_item_saved" || it.second?.getString("module") == "duotone") }
        waitFor { sent("duo_tone_item_saved") == 2 && sent("lib_apply") > 0 }
        Thread.sleep(500)
        assertEquals(1, sent("lib_apply"))
    }

    @Test
    fun linkedItemIsPickedOnOpen() {
        val app = RuntimeEnvironment.getApplication()
        // A duotone link naming an item: the screen opens (as home starts it) with that item picked and loaded.
        val intent = DuoToneActivity.createIntent(app, setUpPhoto().path, 2000, DeepLinkResult.DuotoneDeepLinkData("duotone_local_2"))
        Robolectric.buildActivity(DuoToneActivity::class.java, intent).setup()
        val analytics = FirebaseAnalytics.getInstance(app)
        waitFor { analytics.loggedEvents.toTypedArray().any {
            it?.first == "duo_tone_item_clicked" && it.second?.getString("item_id") == "duotone_local_2" } }
    }

    @Test
    fun editButtonOpensTheMaskEditorWhoseMaskComesBack() {
        val activity = openToolFromHome({ it.binding.bottomLayout }, setUpPhoto(), DuoToneActivity::class.java)
        val duoToneView = activity.findViewById<DuoToneView>(R.id.duoToneView)
        // The photo's mask is made.
        waitFor { duoToneView.getResultBitmapObservable().blockingGet().data != null }

        // The edit button opens the mask editor on the photo and its mask, not the exit sheet.
        activity.findViewById<View>(R.id.imageViewEdit).performClick()
        fun editor() = activity.supportFragmentManager.fragments.filterIsInstance<MaskEditFragment>().firstOrNull()
        waitFor { editor()?.view?.isLaidOut == true }
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("DuotoneExitDialog"))
        val maskEditView = editor()!!.requireView().findViewById<MaskEditView>(com.elvalia.maskeditlib.R.id.maskEditView)
        assertEquals(60, maskEditView.srcBitmap!!.width)

        // Applied, the edited mask comes back: the screen draws the photo through it.
        editor()!!.requireView().findViewById<View>(com.elvalia.maskeditlib.R.id.applyButton).performClick()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DuoToneFragment>().single()
        waitFor { editor() == null && fragment.maskEditResult != null }
        assertTrue(fragment.isVisible)
        val drawn = ArrayList<Bitmap>()
        duoToneView.drawLayers(object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, matrix: Matrix, paint: Paint?) { drawn.add(bitmap) }
        })
        assertTrue(drawn.any { it === fragment.maskEditResult!!.bitmap })
    }
}
