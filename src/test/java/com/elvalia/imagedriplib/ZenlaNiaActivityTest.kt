/*
 * Starts ZenlaNiaActivity from its createIntent with a 40 x 40 photo file and waits for the
 * DripFragment's inner DripEditFragment and its cut-out. It then picks and applies the second drip
 * and taps the first tool in the continue-editing dialog. Finally it reads the finishing
 * activity's result. Picasso and PremiumHelper are set up inside the test, since the class has no
 * setUp.
 */
package com.elvalia.imagedriplib

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.opencvlib.ShadowMissingFileBitmapFactory
import com.elvalia.opencvlib.ShadowOpenCVLib
import com.squareup.picasso.Picasso
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import java.io.File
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

/**
 * The standalone drip screen, started as its createIntent writes it: the photo's person is cut out,
 * a picked drip applied, the picture saved, and the tool picked in the continue-editing dialog ends
 * the screen with the saved picture and that tool.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowOpenCVLib::class, ShadowMissingFileBitmapFactory::class], instrumentedPackages = ["com.elvalia.opencvlib"])
class ZenlaNiaActivityTest {
    /**
     * Created with the test instance; tearDown stops it.
     */
    private val server = MarketBackendServer().start()

    @After
    fun tearDown() = server.stop()

    private fun waitFor(state: () -> String = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(state(), condition())
    }

    @Test
    fun appliedDripIsSavedAndReturnedWithItsPath() {
        val app = RuntimeEnvironment.getApplication()
        // setSingletonInstance throws IllegalStateException when an earlier test already set a
        // singleton, and that case is ignored.
        try {
            Picasso.setSingletonInstance(Picasso.Builder(app).build())
        } catch (alreadySet: IllegalStateException) {
        }
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        // A yellow person on a black photo.
        val file = File(app.cacheDir, "drip_photo.png")
        file.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply {
                eraseColor(Color.BLACK)
                for (x in 12 until 28) for (y in 8 until 32) setPixel(x, y, Color.YELLOW)
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The tools come in the order CROP, TEXT, and the dialog lists them in that order, so its
        // first cell is CROP.
        val intent = ZenlaNiaActivity.createIntent(
            app, file.path, 1000, false, arrayListOf(EditAction.CROP, EditAction.TEXT),
            DripSegmentationType.DRIP_OVERLAY, DripSegmentationTabConfig.createDefault()
        )
        val controller = Robolectric.buildActivity(ZenlaNiaActivity::class.java, intent).setup()
        val activity = controller.get()
        // single() throws unless the DripFragment is the activity's only fragment at this point.
        val host = activity.supportFragmentManager.fragments.single() as DripFragment
        waitFor { host.childFragmentManager.fragments.any { it is DripEditFragment && it.view != null } }
        // The drip screen is the host's only child fragment.
        val editor = host.childFragmentManager.fragments.single() as DripEditFragment
        waitFor { editor.overlayView.segmentationResult != null }
        // The overlay holds the full-size 40-pixel photo read from the file.
        assertEquals(40, editor.overlayView.getSourceBitmap()!!.width)

        val list = editor.requireView().findViewById<RecyclerView>(R.id.recyclerViewDrip)
        // Position 1 is the second bundled drip, drip_asset_2.
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { editor.overlayView.dripLoadResult?.getDripItem()?.dripId == "drip_asset_2" }
        // Apply saves the picture and then shows the continue-editing dialog.
        editor.requireView().findViewById<View>(R.id.imageViewApply).performClick()

        // The saved picture is offered for more editing with the tools the intent named.
        waitFor { activity.supportFragmentManager.fragments.any { it is ContinueEditingDialogFragment && it.view != null } }
        val dialog = activity.supportFragmentManager.fragments.first { it is ContinueEditingDialogFragment }
        val actions = dialog.requireView().findViewById<RecyclerView>(com.elvalia.dialogslib.R.id.recyclerViewActions)
        waitFor { actions.findViewHolderForAdapterPosition(0) != null }
        // Taps the first tool, CROP.
        actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The saved file, read from the savePath extra, keeps the photo's 40-pixel width.
        val saved = BitmapFactory.decodeFile(result.getStringExtra("savePath"))
        assertEquals(40, saved.width)
        // The picked tool goes back as its ordinal, for the caller to open next.
        assertEquals(EditAction.CROP.ordinal, result.getIntExtra("editAction", -1))
    }
}
