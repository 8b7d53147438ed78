/*
 * Drives ImageFilterActivity end to end under Robolectric, with a local market backend answering
 * the downloads. A 40 by 30 one-colour PNG in the cache directory is passed by path in the launch
 * extras. The test clicks through the filter list, the apply button and the continue-editing
 * dialog. Global singletons (the view model factory, Picasso, PremiumHelper) are prepared before
 * the activity is built, and the device's GL version is faked on both contexts before setup()
 * creates the views. The result intent is then checked for the saved file and the chosen edit
 * action.
 */
package com.elvalia.imagefilterlib

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ConfigurationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.filter3.FilterListAdapter
import app.filterlist.FilterItemViewState
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import java.io.File
import net.elvalia.marketlibrary.backend.MarketBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The standalone filter screen, started with the extras it reads: the photo opens, a picked filter
 * is applied, the picture saved, and the tool picked in the continue-editing dialog ends the screen
 * with the saved picture and that tool.
 */
@RunWith(RobolectricTestRunner::class)
class ImageFilterActivityTest {
    /**
     * Each test gets its own server, since JUnit creates a new instance per test; tearDown stops
     * it.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() = server.stop()

    /**
     * Polls for up to 20 seconds, running queued main-looper work on each pass and sleeping 10 ms
     * so background threads can finish; the final assert turns a timeout into a test failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun appliedFilterIsSavedAndReturnedWithItsPath() {
        val app = RuntimeEnvironment.getApplication()
        // AndroidViewModelFactory caches its instance in a static field; clearing it makes the
        // factory be rebuilt with this test's Application rather than one from an earlier test.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        // Picasso allows one singleton per process and throws IllegalStateException once it is
        // set, so a later test in the same JVM keeps the first instance.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // Points the CDN base URL at the local server so filter downloads are answered by it.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(100, 120, 140)) }
        val file = File(app.cacheDir, "filter_photo.png")
        file.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The edit actions go in as ordinals in this order; the dialog's first row is expected to
        // be CROP, which the final assertion reads back.
        val intent = Intent(app, ImageFilterActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", file.path)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 1000)
            .putExtra("KEY_BUNDLE_PRO_AVAILABLE", false)
            .putIntegerArrayListExtra("KEY_BUNDLE_EDIT_ACTIONS", arrayListOf(EditAction.CROP.ordinal, EditAction.TEXT.ordinal))
        val controller = Robolectric.buildActivity(ImageFilterActivity::class.java, intent)
        // Both the activity and the Application can be asked for the ActivityManager, so each
        // shadow reports GL ES version 0x20000; this has to happen before setup() inflates the
        // views.
        for (context in listOf(controller.get(), app)) {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            shadowOf(activityManager).setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
        }
        val activity = controller.setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as ImageFilterFragment
        waitFor { fragment.view != null }
        assertEquals(40, fragment.bitmap!!.width)

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewFilters)
        val adapter = list.adapter as FilterListAdapter
        // Recomputed on every call because the adapter's items can change while the list loads;
        // indexOfFirst yields -1 until the filter appears.
        val index = { adapter.items.indexOfFirst { it is FilterItemViewState && it.baseFilterModel.filterName == "Gray Tone" } }
        // index() > 0 rules out both -1 and row 0, and a view holder exists only once its row has
        // been laid out, so clicking earlier would fail.
        waitFor { index() > 0 && list.findViewHolderForAdapterPosition(index()) != null }
        list.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
        val picked = adapter.items[index()] as FilterItemViewState
        // Apply is pressed only after this, so saving does not overlap the picked filter's
        // loading.
        waitFor { picked.enabled && picked.baseFilterModel.isSuccess }
        fragment.requireView().findViewById<View>(R.id.imageViewApply).performClick()

        // The dialog is a fragment of the activity; waiting for its view means its action list is
        // inflated before it is searched.
        waitFor { activity.supportFragmentManager.fragments.any { it is ContinueEditingDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is ContinueEditingDialogFragment }
        val actions = dialog.requireView().findViewById<RecyclerView>(com.elvalia.dialogslib.R.id.recyclerViewActions)
        waitFor { actions.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is the first action from the launch extras; one more idle lets the click's result
        // and finish run.
        actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // savePath names the written file; decoding it shows the saved picture keeps the 40 px
        // width, and because the photo was one colour, a changed pixel at (10, 10) shows the
        // filter was drawn in.
        val saved = BitmapFactory.decodeFile(result.getStringExtra("savePath"))
        assertEquals(40, saved.width)
        assertNotEquals(photo.getPixel(10, 10), saved.getPixel(10, 10))
        // The -1 default keeps a missing extra from matching any ordinal.
        assertEquals(EditAction.CROP.ordinal, result.getIntExtra("editAction", -1))
    }
}
