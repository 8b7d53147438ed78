/*
 * Runs the magic feature end to end under Robolectric. A local MarketBackendServer serves the
 * effect list and an ImageProcessingService does the processing; both start with each test
 * instance and are stopped in stopServer. Tests open MagicActivity from the home screen's picker
 * flow or directly through openMagicScreen, pick effects in the four-entry RecyclerView, and watch
 * the fragment's view model states (bitmapFlow, resultState, magicListState) and the progress
 * sheets. To see a sheet mid-processing, several tests swap the RxJava io scheduler for one that
 * queues tasks in a deque and run them by hand, and the swap must be undone with
 * setIoSchedulerHandler(null). Other tests cover errors, restoring from a saved Bundle, locked pro
 * effects and the standalone MagicImageActivity.
 */
package com.elvalia.fentenix

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.progress.timer.ImageDownloadDialog
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.fentenix.ui.MagicImageState
import com.elvalia.fentenix.ui.magic.MagicItemViewState
import com.elvalia.fentenix.ui.magic.MagicView
import com.elvalia.fentenix.ui.download.ImageDownloadDialogFragment
import com.elvalia.fentenix.ui.magic.MagicImageActivity
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.homepagelib.HomePageView
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import magic.process.ImageProcessingService
import magic.process.ProcessState
import net.elvalia.marketlibrary.backend.MarketBackendServer
import net.elvalia.marketlibrary.ui.UpgradeActivity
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * The magic job from the home screen: the Magic tile with a picked photo opens the magic screen,
 * whose effect list comes from the content backend (its stand-in here); a picked effect is
 * processed (the app's own client posts it to the processing service's stand-in), saved in the
 * magic cache and drawn over the photo, so the screen's result is the photo with the effect; apply
 * saves it as a JPEG through the media store and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class MagicJobTest {

    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test method, so every test gets its own freshly
     * started server and service, which stopServer stops afterwards.
     */
    private val server = MarketBackendServer().start()
    private val service = ImageProcessingService().start()

    @After
    fun stopServer() {
        // The io scheduler handler is global to RxJava. It is reset first, so a test that failed
        // with tasks still queued cannot leave the queueing scheduler in place for later tests.
        RxJavaPlugins.setIoSchedulerHandler(null)
        server.stop()
        service.stop()
    }

    /**
     * Polls up to 200 times, sleeping 20 ms and idling the main looper each pass, about four
     * seconds in all. It returns quietly on timeout, so callers assert the condition again
     * afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 200) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun magicTileOpensTheEffectsWhosePickIsDrawnOverThePhoto() {
        // Media read and write permissions are granted up front, for the photo pick and for the
        // media store save at the end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        // The effect list is pointed at the local backend before the home screen, and later the
        // magic screen, are created.
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val home = Robolectric.buildActivity(DripArtActivity::class.java,
            Intent(app, DripArtActivity::class.java).putExtra("splashShowed", true)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // frameFour is the Magic tile on the home page. Its click shows a PickerOptionsDialog.
        home.findViewById<HomePageView>(com.elvalia.collage_frame.R.id.homePageView).binding.frameView.frameFour.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The newest PickerOptionsDialog is taken, and its select-photo option starts an activity
        // for result, which is answered below.
        home.supportFragmentManager.fragments.filterIsInstance<PickerOptionsDialog>().last()
            .requireDialog().findViewById<View>(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val photo = File(app.cacheDir, "magic_photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 40)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // Answers the pending pick with RESULT_OK and the file URI of a 40x30 PNG filled with
        // rgb(200, 60, 40).
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)))
        // A fixed wait, then a looper idle, before the started activity is read, so work that runs
        // outside the main looper has time to finish.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val magicIntent = shadowOf(home).nextStartedActivity
        // The pick must lead to MagicActivity. Its intent is reused to build that screen next.
        assertEquals(MagicActivity::class.java.name, magicIntent.component!!.className)

        val magic = Robolectric.buildActivity(MagicActivity::class.java, magicIntent).setup().get()
        // magicFragment holds the view model and binding that the rest of the test reads.
        val fragment = magic.magicFragment!!
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        // The backend's list has four entries: "none" at position 0, then the effects, with the
        // pro "neon" at position 3.
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals(4, list.adapter!!.itemCount)
        // The RecyclerView is measured and laid out at 1000x100 by hand, so its view holders exist
        // and can be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 100)

        // The first effect after "none": while it is processed the progress sheet shows and counts
        // up, its text going from downloading to applying (the processing waits for the test); then
        // it is saved in the magic cache, the sheet runs to 100 and closes, and the effect is drawn
        // over the photo.
        // The screen's binding shows the intensity bar only while an effect is picked.
        assertEquals(View.GONE, fragment.binding.intensitySeekBar.visibility)
        // Tasks sent to the io scheduler are queued in this deque instead of being run, so the
        // test decides when processing moves on.
        val ioTasks = ArrayDeque<Runnable>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { ioTasks.add(it) } }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Only the first queued task runs. The rest stay in the deque while the sheet is checked.
        ioTasks.removeFirst().run()
        // One second of main looper time brings the sheet up and starts its count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ImageDownloadDialog>().single()
        // While processing, the sheet is showing and the user cannot cancel it.
        assertTrue(sheet.requireDialog().isShowing && !sheet.isCancelable)
        // The sheet's text follows the count: downloading up to 15 %, then applying.
        val description = (sheet.requireView() as ViewGroup).getChildAt(2) as TextView
        assertEquals(app.getString(R.string.magic_lib_downloading_magic), description.text)
        // This second of looper time is what carries the count out of the downloading range into
        // applying.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.magic_lib_applying_into), description.text)
        // The handler is reset before draining. Tasks queued from now on run on the real io
        // scheduler, and the deque is emptied in the order the tasks were queued.
        RxJavaPlugins.setIoSchedulerHandler(null)
        while (ioTasks.isNotEmpty()) ioTasks.removeFirst().run()
        // Ready is reached once the processed result has been stored in the magic cache.
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Ready }
        // Twenty seconds of looper time let the sheet's count reach 100 and the sheet dismiss
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertTrue(fragment.childFragmentManager.fragments.none { it is ImageDownloadDialog })
        // The intensity bar turns visible now that an effect is picked.
        assertEquals(View.VISIBLE, fragment.binding.intensitySeekBar.visibility)
        val ready = fragment.viewModel.resultState.value as ProcessState.Ready
        // mosaic is the style at position 1, the first entry after "none".
        assertEquals("mosaic", ready.magicItem.styleId)
        assertTrue(File(ready.magicCachedFilePath!!).exists())
        // The list state also marks position 1 as selected.
        assertTrue((fragment.viewModel.magicListState.value!!.itemViewStateList[1] as MagicItemViewState).isSelected)

        val magicView = magic.findViewById<MagicView>(R.id.magicView)
        var result: Bitmap? = null
        // Point (20, 15) is the centre of the 40x30 photo. The wait ends once the pixel there
        // differs from the photo's colour, meaning the effect has been drawn.
        idleUntil {
            result = magicView.getResultBitmapObservable().blockingGet().data
            result != null && result!!.getPixel(20, 15) != Color.rgb(200, 60, 40)
        }
        assertNotEquals(Color.rgb(200, 60, 40), result!!.getPixel(20, 15))

        // Apply: the result is saved as a JPEG through the media store, and the screen closes.
        val written = ByteArrayOutputStream()
        // With the insert id counter at 0, the insert's URI ends in 1. The output stream is
        // registered at that URI, so the saved bytes land in written.
        shadowOf(app.contentResolver).setNextDatabaseIdForInserts(0)
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), written)
        // Apply starts the save, and the wait below is for the screen to finish after it.
        magic.findViewById<View>(R.id.imageViewApply).performClick()
        idleUntil { magic.isFinishing }
        assertTrue(magic.isFinishing)
        // isSavedBefore records that this screen has saved its result.
        assertTrue(magic.isSavedBefore)
        // Exactly one insert is made, into the external images table, with the JPEG MIME type.
        val saved = shadowOf(app.contentResolver).insertStatements.single()
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.uri)
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // Decoding the written bytes shows that a whole image was written, at the photo's 40x30
        // size.
        val jpeg = BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size())
        assertEquals(40, jpeg.width)
        assertEquals(30, jpeg.height)
    }

    /** The magic screen with a 40x30 photo, its effect list loaded and laid out. */
    private fun openMagicScreen(): MagicActivity {
        // The same backend setup as the home-screen test, but the screen is opened directly
        // through createIntent.
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val photo = File(app.cacheDir, "magic_photo.png")
        photo.outputStream().use {
            // The bitmap is left as created, with every pixel zero, that is fully transparent.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val magic = Robolectric.buildActivity(MagicActivity::class.java, MagicActivity.createIntent(app, photo.path,
            2000, DeepLinkResult.MagicDeepLinkData(null))).setup().get()
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        // Waits for both the four-entry list and the decoded photo, so a picked effect has a
        // bitmap to process.
        idleUntil { list.adapter!!.itemCount == 4 && magic.magicFragment!!.viewModel.bitmapFlow.value is MagicImageState.Created }
        // Laid out at 1000x100, so positions 0 to 3 have view holders for the tests to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 100)
        return magic
    }

    /** Picks the pro "neon" (last in the list) and waits until the service's result is drawn. */
    private fun drawProEffect(magic: MagicActivity) {
        val fragment = magic.magicFragment!!
        // Position 3 is the pro effect "neon". The click runs without io queueing, straight
        // through to the service.
        magic.findViewById<RecyclerView>(R.id.recyclerViewMagics).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Ready }
        // After Ready, twenty seconds of looper time let the progress sheet finish and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // savedState holds the style that was last drawn. "neon" there means the pro result is on
        // screen.
        idleUntil { fragment.savedState?.styleId == "neon" }
        assertEquals("neon", fragment.savedState?.styleId)
    }

    /** Apply opens the pro offer instead of saving, and the screen stays open. */
    private fun applyOpensTheOfferAndSavesNothing(magic: MagicActivity) {
        magic.findViewById<View>(R.id.imageViewApply).performClick()
        // Sleep, then idle, so work started by the click can reach the main looper before the
        // started activity is read.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each call of this helper sees only
        // what the apply click started.
        assertEquals(UpgradeActivity::class.java.name, shadowOf(magic).nextStartedActivity?.component?.className)
        // No insert in the content resolver means nothing was saved to the media store.
        assertTrue(!magic.isFinishing && shadowOf(app.contentResolver).insertStatements.isEmpty())
    }

    /**
     * A failed processing shows the error on the sheet, which the user may then close: its close
     * title runs the screen's action (the apply button is dimmed) and dismisses the sheet.
     */
    @Test
    fun failedEffectShowsTheErrorAndClosingTheSheetDimsApply() {
        val magic = openMagicScreen()
        val fragment = magic.magicFragment!!
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)

        // The photo is gone (recycled) when the processing service gets it, so it answers a failure.
        val ioTasks = ArrayDeque<Runnable>()
        // io tasks are queued, so the photo can be recycled between the first task and the rest.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { ioTasks.add(it) } }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Only the first task runs, and one second of looper time brings up the progress sheet
        // before processing goes on.
        ioTasks.removeFirst().run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (fragment.viewModel.bitmapFlow.value as MagicImageState.Created).bitmap.recycle()
        // The remaining tasks run against the recycled photo, which ends in ProcessState.Error.
        while (ioTasks.isNotEmpty()) ioTasks.removeFirst().run()
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Error }
        val sheet = fragment.childFragmentManager.fragments.filterIsInstance<ImageDownloadDialog>().single()
        // The close title is the first child of the sheet's root view, and the status text is its
        // third child.
        val close = (sheet.requireView() as ViewGroup).getChildAt(0)
        assertEquals(app.getString(R.string.error), ((sheet.requireView() as ViewGroup).getChildAt(2) as TextView).text)
        // After an error the sheet can be cancelled and shows its close title.
        assertTrue(sheet.isCancelable && close.visibility == View.VISIBLE)
        close.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Alpha 0.2 on the apply button is the dimmed state that the close action leaves behind.
        assertEquals(0.2f, fragment.binding.applyButton.alpha)
        assertTrue(fragment.childFragmentManager.fragments.none { it is ImageDownloadDialog })
    }

    /** The processed effect cannot be saved in the magic cache (its folder is a file): the error is shown. */
    @Test
    fun effectThatCannotBeSavedShowsTheError() {
        val magic = openMagicScreen()
        // cacheDir, the directory string and magic_cache are joined as plain strings, so any path
        // separator comes from the directory resource.
        val cache = File(app.cacheDir.toString() + app.getString(R.string.directory) + "magic_cache")
        // Whatever is cached there is removed, then an empty file is written at the folder's path,
        // so saving a result into that folder fails.
        cache.deleteRecursively()
        cache.parentFile!!.mkdirs()
        cache.writeText("")
        // No io queueing here: the processing runs straight through to the failing save.
        magic.findViewById<RecyclerView>(R.id.recyclerViewMagics).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { magic.magicFragment!!.viewModel.resultState.value is ProcessState.Error }
        assertTrue(magic.magicFragment!!.viewModel.resultState.value is ProcessState.Error)
    }

    /**
     * An effect picked and then "none" again: the screen restored after the app was closed in the
     * background shows the photo without the effect (it applied the dropped effect again).
     */
    @Test
    fun noneAfterAnEffectStaysNoneOnTheRestoredScreen() {
        val magic = openMagicScreen()
        val fragment = magic.magicFragment!!
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        // The effect is processed once its progress sheet is up (as a real processing takes its time).
        val ioTasks = ArrayDeque<Runnable>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { ioTasks.add(it) } }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The first io task runs, then one idle shows the sheet before the remaining tasks are
        // drained on the real scheduler.
        ioTasks.removeFirst().run()
        shadowOf(Looper.getMainLooper()).idle()
        RxJavaPlugins.setIoSchedulerHandler(null)
        while (ioTasks.isNotEmpty()) ioTasks.removeFirst().run()
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Ready }
        // Twenty seconds of looper time let the sheet run out and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // The effect is drawn (its image is read off the main thread): then "none" is picked.
        idleUntil { fragment.savedState?.styleId == "mosaic" }
        // The sleep lets that off-main read finish, and the idle delivers its result before "none"
        // is picked.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // Position 0 is "none".
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val state = Bundle()
        // Saves the state as the system would before the process is killed. The rebuilt activity
        // gets the same intent and this Bundle.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(magic, state)
        val restored = Robolectric.buildActivity(MagicActivity::class.java, magic.intent).setup(state).get()
        val restoredList = restored.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        idleUntil { restoredList.adapter!!.itemCount == 4 }
        // The restored selection must be "none", not the mosaic effect picked before it.
        assertEquals("none", restored.magicFragment!!.viewModel.getSelectedItem()?.styleId)
    }

    /**
     * A pro effect (the stand-in's "neon", last in the list) picked while unpaid is locked: apply
     * opens the pro offer instead of saving, and the screen stays open.
     */
    @Test
    fun lockedProEffectApplyOpensTheUpgradeAndSavesNothing() {
        val magic = openMagicScreen()
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        // "neon" is picked and only the main looper is idled, so apply is pressed without waiting
        // for any processing.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        applyOpensTheOfferAndSavesNothing(magic)
    }

    /**
     * A pro effect processed and drawn, then a free one whose processing fails (the service is
     * unreachable; its error sheet is closed): the pro effect is still drawn, so apply opens the pro
     * offer and saves nothing.
     */
    @Test
    fun proEffectStillDrawnAfterAFailedFreeOneOpensTheUpgradeOnApply() {
        val magic = openMagicScreen()
        val fragment = magic.magicFragment!!
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        drawProEffect(magic)

        // Stopping the service makes the next processing request fail.
        service.stop()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Error }
        assertTrue(fragment.viewModel.resultState.value is ProcessState.Error)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // The error sheet's first child is its close title. Clicking it dismisses the sheet.
        fragment.childFragmentManager.fragments.filterIsInstance<ImageDownloadDialog>().single()
            .requireView().let { (it as ViewGroup).getChildAt(0).performClick() }
        shadowOf(Looper.getMainLooper()).idle()
        // The selected item is now the failed mosaic, yet apply still opens the offer below.
        assertEquals("mosaic", fragment.viewModel.getSelectedItem()?.styleId)

        applyOpensTheOfferAndSavesNothing(magic)
    }

    /**
     * A pro effect drawn, then the screen restored after the app was closed in the background: the
     * kept effect is picked again, still locked (only a linked effect is open), so apply opens the
     * pro offer and saves nothing.
     */
    @Test
    fun proEffectKeptOnTheRestoredScreenStaysLocked() {
        val magic = openMagicScreen()
        drawProEffect(magic)

        val state = Bundle()
        // The same save and rebuild as in the restore test above.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(magic, state)
        val restored = Robolectric.buildActivity(MagicActivity::class.java, magic.intent).setup(state).get()
        // The wait is for restoration to pick "neon" again before apply is pressed.
        idleUntil { restored.magicFragment!!.viewModel.getSelectedItem()?.styleId == "neon" }
        applyOpensTheOfferAndSavesNothing(restored)
    }

    /**
     * The standalone magic screen, started with the extras it reads (and those [extras] adds) on a
     * 40x30 photo of [color].
     */
    private fun startStandaloneScreen(color: Int, extras: Intent.() -> Unit = {}): MagicImageActivity {
        PremiumHelper.initialize(app, PremiumHelperConfiguration.Builder(app).build())
        PremiumHelper.getInstance().configuration.remoteValues["cdn_base_url"] = server.baseUrl
        val photo = File(app.cacheDir, "magic_standalone.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The photo path and a KEY_BUNDLE_MAX_SIZE of 1000 are always set. The extras block may
        // add more, such as the edit actions.
        val intent = Intent(app, MagicImageActivity::class.java)
            .putExtra("KEY_BUNDLE_FILE_PATH", photo.path)
            .putExtra("KEY_BUNDLE_MAX_SIZE", 1000)
            .apply(extras)
        return Robolectric.buildActivity(MagicImageActivity::class.java, intent).setup().get()
    }

    /**
     * The standalone magic screen, started with the extras it reads: the picked effect comes back
     * from the processing service, apply saves the picture with it, and the tool picked in the
     * continue-editing dialog ends the screen with the saved picture and that tool.
     */
    @Test
    fun standaloneScreenSavesThePickedEffectAndEndsWithThePickedTool() {
        val magic = startStandaloneScreen(Color.rgb(200, 60, 40)) {
            // Only CROP is offered, as its ordinal, so position 0 in the continue-editing dialog
            // is CROP.
            putIntegerArrayListExtra("KEY_BUNDLE_EDIT_ACTIONS", arrayListOf(EditAction.CROP.ordinal))
        }
        // The screen holds exactly one fragment, the MagicImageFragment.
        val fragment = magic.supportFragmentManager.fragments.single() as MagicImageFragment
        val list = magic.findViewById<RecyclerView>(R.id.recyclerViewMagics)
        idleUntil { list.adapter!!.itemCount == 4 && fragment.viewModel.bitmapFlow.value is MagicImageState.Created }
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 100)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Ready }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val magicView = magic.findViewById<MagicView>(R.id.magicView)
        // Waits until the effect has changed the centre pixel of the result.
        idleUntil { magicView.getResultBitmapObservable().blockingGet().data?.getPixel(20, 15) != Color.rgb(200, 60, 40) }

        magic.findViewById<View>(R.id.imageViewApply).performClick()
        // Apply shows the continue-editing dialog. The wait is for its view to exist, so its list
        // can be searched.
        idleUntil { magic.supportFragmentManager.fragments.any { it is ContinueEditingDialogFragment && it.view != null } }
        val dialog = magic.supportFragmentManager.fragments.first { it is ContinueEditingDialogFragment }
        val actions = dialog.requireView().findViewById<RecyclerView>(com.elvalia.dialogslib.R.id.recyclerViewActions)
        // The first action's holder may not exist at once, so it is waited for.
        idleUntil { actions.findViewHolderForAdapterPosition(0) != null }
        actions.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(magic.isFinishing)
        // The result intent carries savePath, the saved file, and editAction, the ordinal of the
        // picked tool.
        assertEquals(Activity.RESULT_OK, shadowOf(magic).resultCode)
        val result = shadowOf(magic).resultIntent
        val saved = BitmapFactory.decodeFile(result.getStringExtra("savePath"))
        assertEquals(40, saved.width)
        // The saved file keeps the photo's 40-pixel width, and its centre shows the effect instead
        // of the photo's colour.
        assertNotEquals(Color.rgb(200, 60, 40), saved.getPixel(20, 15))
        assertEquals(EditAction.CROP.ordinal, result.getIntExtra("editAction", -1))
    }

    /**
     * The standalone magic screen whose copy into the pictures folder fails (a file stands where
     * the folder goes): keep in the continue-editing dialog shows the wait screen, which goes again
     * once the copy has failed, so the screen is not left blocked.
     */
    @Test
    fun standaloneScreenDropsTheWaitScreenWhenTheCopyFails() {
        // An empty file is written where the pictures folder goes in external storage, so the copy
        // into that folder fails.
        val folder = File(Environment.getExternalStorageDirectory().absolutePath + app.getString(R.string.directory))
        folder.parentFile!!.mkdirs()
        folder.writeText("")
        // The photo is fully transparent, and no effect is picked before apply.
        val magic = startStandaloneScreen(Color.TRANSPARENT)
        val fragment = magic.supportFragmentManager.fragments.single() as MagicImageFragment
        idleUntil { fragment.viewModel.bitmapFlow.value is MagicImageState.Created }
        shadowOf(Looper.getMainLooper()).idle()

        magic.findViewById<View>(R.id.imageViewApply).performClick()
        idleUntil { magic.supportFragmentManager.fragments.any { it is ContinueEditingDialogFragment && it.view != null } }
        val dialog = magic.supportFragmentManager.fragments.first { it is ContinueEditingDialogFragment }
        // buttonKeep starts the copy, and wait_layout is checked at once, before any idling.
        dialog.requireView().findViewById<View>(com.elvalia.dialogslib.R.id.buttonKeep).performClick()
        val wait = magic.findViewById<View>(R.id.wait_layout)
        assertEquals(View.VISIBLE, wait.visibility)
        // wait_layout must leave the visible state once the copy has failed, and it ends as GONE.
        idleUntil { wait.visibility != View.VISIBLE }

        assertEquals(View.GONE, wait.visibility)
        // No activity was started for a result after the failed copy.
        assertEquals(null, shadowOf(magic).peekNextStartedActivityForResult())
    }

    /**
     * The other progress sheet, shown over the magic screen whose view model it reads: a picked
     * effect's processing counts up on it, and once the effect is ready it runs to the end and
     * closes.
     */
    @Test
    fun downloadSheetCountsTheProcessingAndClosesWhenTheEffectIsReady() {
        val magic = openMagicScreen()
        val fragment = magic.magicFragment!!
        // This sheet is shown by the test on the fragment's child manager, where it reads the
        // fragment's view model.
        val sheet = ImageDownloadDialogFragment.newInstance()
        sheet.show(fragment.childFragmentManager, "download")
        shadowOf(Looper.getMainLooper()).idle()
        // Like the other sheet, it cannot be cancelled while processing may still run.
        assertTrue(sheet.requireDialog().isShowing && !sheet.isCancelable)

        val ioTasks = ArrayDeque<Runnable>()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { ioTasks.add(it) } }
        magic.findViewById<RecyclerView>(R.id.recyclerViewMagics).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The first io task runs, and one second of looper time starts the count on the sheet.
        ioTasks.removeFirst().run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val description = (sheet.requireView() as ViewGroup).getChildAt(2) as TextView
        assertEquals(app.getString(R.string.magic_lib_downloading_magic), description.text)
        RxJavaPlugins.setIoSchedulerHandler(null)
        // The handler is reset and the rest of the tasks are drained, so processing can reach
        // Ready.
        while (ioTasks.isNotEmpty()) ioTasks.removeFirst().run()
        idleUntil { fragment.viewModel.resultState.value is ProcessState.Ready }
        // Thirty seconds of looper time let the count finish and the sheet dismiss itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(fragment.childFragmentManager.fragments.none { it is ImageDownloadDialogFragment })
    }
}
