/*
 * Drives the home activity through Robolectric to check where each home job leads. This covers the
 * story viewer and its touches, notification deep links passed in the notificationDeepLink extra,
 * the bottom tiles and the in-app update snackbar. Most paths go through pickPhoto, which answers
 * the gallery picker with a small JPEG and returns the activity the home screen starts next, so
 * the asserts read that intent's component and extras. Several tests then build
 * PhotoEditorActivity from that intent to see which tool fragment it opens. The main looper is
 * idled after each click or result, because the views post their work.
 */
package com.elvalia.collage_frame

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.keys.CropFragment
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.stories.StoriesPagerAdapterFragment
import com.elvalia.homepagelib.stories.StoryPagerAdapter
import com.elvalia.homepagelib.stories.detail.StoryItemFragment
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.elvalia.photoactivity.PhotoPreferenceActivity
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Jobs reached from the home screen (`DripArtActivity`, as the splash opens it): the story feed's
 * stories screen and its "try now", a notification's link (its tool click reaches analytics; the settings
 * link opens the settings screen, the square link the fit tool, the mirror link the mirror tool on its mirror),
 * and Play's in-app update.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun grant() {
        // Both storage permissions are granted before each test, so the photo flow is not held up
        // by a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * splashShowed is set in the default intent; tests with a deep link pass their own intent,
     * which carries only the link.
     */
    private fun openHome(intent: Intent = Intent(app, DripArtActivity::class.java).putExtra("splashShowed", true)): DripArtActivity {
        val home = Robolectric.buildActivity(DripArtActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /** Picks a photo from the gallery in the picker the home screen shows, and gives the activity it starts. */
    private fun pickPhoto(home: DripArtActivity): Intent {
        // last() takes the most recently added picker dialog if more than one is present.
        val picker = home.supportFragmentManager.fragments.filterIsInstance<PickerOptionsDialog>().last()
        picker.requireDialog().findViewById<View>(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This is the gallery request the click started; its intent routes the result back to that
        // same request.
        val pick = shadowOf(home).nextStartedActivityForResult
        val photo = File(app.cacheDir, "photo.jpg")
        // An 8×8 JPEG is written to the cache directory; its width of 8 is what the square-link
        // test later reads back.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The sleep gives work started by the result time to post to the main looper before the
        // looper is idled.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        // Gives the activity the home screen starts with the photo, such as a tool or the editor.
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun storyOpensTheStoriesWhoseTryNowOpensItsTool() {
        val home = openHome()
        val homePage = home.findViewById<HomePageView>(R.id.homePageView)

        // The first story of the bundled config is the magic one.
        homePage.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // idleFor advances the clock by 300 ms, so work delayed by up to that long runs too, not
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(View.VISIBLE, homePage.binding.frameLayout.visibility)
        val stories = home.supportFragmentManager.findFragmentById(com.elvalia.homepagelib.R.id.storyContainer)
            as StoriesPagerAdapterFragment
        // Once the viewer is open, the stories pager's first child is a StoryItemFragment.
        assertTrue(stories.childFragmentManager.fragments.first() is StoryItemFragment)

        // A tap on the bottom band of the story ("try now") closes the stories and opens the tool.
        val y = Resources.getSystem().displayMetrics.heightPixels - 1f
        val time = SystemClock.uptimeMillis()
        // Events go to onInterceptTouchEvent directly; a down and then an up 50 ms later at the
        // same point make a tap.
        stories.binding.pager.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, y, 0))
        stories.binding.pager.onInterceptTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // The stories frame is hidden once the tool is chosen.
        assertEquals(View.GONE, homePage.binding.frameLayout.visibility)

        // The picked photo then goes to MagicActivity, the first story's tool.
        assertEquals(MagicActivity::class.java.name, pickPhoto(home).component!!.className)
    }

    /** Opens the home screen's first story (magic), as a tap on the story feed does. */
    private fun openFirstStory(home: DripArtActivity): StoriesPagerAdapterFragment {
        home.findViewById<HomePageView>(R.id.homePageView).binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return home.supportFragmentManager.findFragmentById(com.elvalia.homepagelib.R.id.storyContainer) as StoriesPagerAdapterFragment
    }

    /** A touch on the stories' pager: down at the first point, up at the last, 40 ms apart. */
    private fun touch(stories: StoriesPagerAdapterFragment, vararg points: Pair<Float, Float>) {
        // All events share this down time; event i is stamped 40 ms × i after it.
        val time = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == points.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            stories.binding.pager.onInterceptTouchEvent(MotionEvent.obtain(time, time + 40L * i, action, x, y, 0))
        }
        // 500 ms lets the story's delayed page change or close run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun tapsAtAStorysEndsMoveToTheNextAndPreviousStory() {
        val stories = openFirstStory(openHome())
        // Half the screen height keeps these taps away from the bottom band that triggers "try
        // now".
        val middle = Resources.getSystem().displayMetrics.heightPixels / 2f

        // The bundled stories have one picture each: next on the last picture moves to the next story,
        // previous on the first picture back.
        touch(stories, Resources.getSystem().displayMetrics.widthPixels - 1f to middle, Resources.getSystem().displayMetrics.widthPixels - 1f to middle)
        assertEquals(1, stories.binding.pager.currentItem)
        // A tap at the left edge is "previous": story 1 goes back to story 0.
        touch(stories, 1f to middle, 1f to middle)
        assertEquals(0, stories.binding.pager.currentItem)
    }

    @Test
    fun aCancelledTouchLetsTheStoryPlayOn() {
        val stories = openFirstStory(openHome())
        val time = SystemClock.uptimeMillis()
        // A touch holds the story; the gesture taken over by the pager or cancelled releases it.
        stories.binding.pager.onInterceptTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100f, 200f, 0))
        // A CANCEL arrives without an UP; the story's video controller must still be playing
        // afterwards.
        stories.binding.pager.onInterceptTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_CANCEL, 100f, 200f, 0))
        // The current page's fragment is taken from the adapter to reach its video controller.
        val page = (stories.binding.pager.adapter as StoryPagerAdapter).getFragment(stories.binding.pager.currentItem) as StoryItemFragment
        assertTrue(page.storyVideoController.isPlaying)
    }

    @Test
    fun swipeDownClosesTheStories() {
        val home = openHome()
        val stories = openFirstStory(home)
        assertEquals(View.VISIBLE, home.findViewById<HomePageView>(R.id.homePageView).binding.frameLayout.visibility)

        // Down at y 200, a move to 600 and up at 1000 make an 800 px drag downward over 80 ms,
        // which closes the viewer.
        touch(stories, 100f to 200f, 100f to 600f, 100f to 1000f)
        assertEquals(View.GONE, home.findViewById<HomePageView>(R.id.homePageView).binding.frameLayout.visibility)
    }

    @Test
    fun doubleExposureLinkOpensTheToolOnItsItem() {
        // The itemId query parameter is appended to the link's uri.
        val home = openHome(Intent(app, DripArtActivity::class.java).putExtra("notificationDeepLink", DeepLinks.DOUBLE_EXPOSURE.uri + "?itemId=7"))
        val tool = pickPhoto(home)
        assertEquals(SyvaVexActivity::class.java.name, tool.component!!.className)
        // The id from the link arrives in the tool's KEY_BUNDLE_DEEPLINK_RESULT extra as the
        // string "7".
        assertEquals("7", tool.getParcelableExtra<DeepLinkResult.DoubleExposureDeepLinkData>("KEY_BUNDLE_DEEPLINK_RESULT")!!.itemId)
    }

    @Test
    fun bottomTilesOpenTheToolsTheyShow() {
        val home = openHome()
        val homePage = home.findViewById<HomePageView>(R.id.homePageView)

        // Below the tiles: poster, duotone and filter (the bundled config's bottom buttons one to three).
        assertEquals("Duotone", homePage.binding.titleFive.text.toString())
        // bottomLayout opens the tool titled in titleFive, Duotone.
        homePage.binding.bottomLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DuoToneActivity::class.java.name, pickPhoto(home).component!!.className)

        assertEquals("Filter", homePage.binding.titleFour.text.toString())
        // sideLayout opens the tool titled in titleFour, Filter, which is the photo editor.
        homePage.binding.sideLayout.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PhotoEditorActivity::class.java.name, pickPhoto(home).component!!.className)
    }

    @Test
    fun notificationLinkOpensItsToolInTheEditor() {
        val home = openHome(Intent(app, DripArtActivity::class.java).putExtra("notificationDeepLink", DeepLinks.CROP.uri))

        val editorIntent = pickPhoto(home)
        assertEquals(PhotoEditorActivity::class.java.name, editorIntent.component!!.className)
        // Events logged earlier are cleared, so only the editor's click can satisfy the check
        // below.
        val analytics = FirebaseAnalytics.getInstance(app).apply { loggedEvents.clear() }
        // The editor is built from the intent the home screen started.
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editorIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // lastFragment being a CropFragment shows that the link's tool opened inside the editor.
        assertTrue(editor.photoEditorFragment!!.lastFragment is CropFragment)

        // The editor's module click goes through the Application's event box to the analytics stand-in.
        val clicked = { analytics.loggedEvents.toTypedArray().any { it?.first == "lib_click" && it.second?.getString("module") == "CROP" } }
        val end = System.currentTimeMillis() + 20_000
        // The event arrives asynchronously, so the check is polled every 20 ms for up to 20
        // seconds.
        while (!clicked() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(clicked())
    }

    @Test
    fun settingsLinkOpensTheSettingsScreen() {
        val home = openHome(Intent(app, DripArtActivity::class.java).putExtra("notificationDeepLink", DeepLinks.APP_SETTINGS.uri))
        // The settings link starts PhotoPreferenceActivity straight away, without the photo
        // picker.
        assertEquals(PhotoPreferenceActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun squareLinkOpensTheFitToolOnThePickedPhoto() {
        val home = openHome(Intent(app, DripArtActivity::class.java).putExtra("notificationDeepLink", DeepLinks.SQUARE.uri))
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, pickPhoto(home)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // A width of 8 matches the photo written in pickPhoto, so the fit tool received the picked
        // photo.
        assertEquals(8, (editor.photoEditorFragment!!.lastFragment as ImageFitFragment).bitmap!!.width)
    }

    @Test
    fun mirrorLinkOpensTheMirrorToolOnItsMirror() {
        val home = openHome(Intent(app, DripArtActivity::class.java).putExtra("notificationDeepLink", DeepLinks.MIRROR.uri + "?mirrorId=25"))
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, pickPhoto(home)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val mirror = editor.photoEditorFragment!!.lastFragment as ImageMirrorFragment
        // Mirror 25 is a 3D mirror: the screen opens on the 3D list with it picked.
        val list3D = mirror.requireView().findViewById<MirrorListView>(com.elvalia.imagemirrorlib.R.id.mirrorListView3D)
        // single() also requires exactly one selected item in the 3D list.
        assertEquals(25, list3D.items.single { it.isSelected }.mirrorPreview.mirrorId)
    }

    @Test
    fun downloadedUpdateRestartsFromTheHomeScreen() {
        val play = AppUpdateManagerFactory.create(app)
        // Update availability is set before the home screen opens, so the home screen's update
        // check sees it.
        play.setUpdateAvailable(true)
        val home = openHome()

        // Completing the download makes the home screen show a snackbar whose action reads
        // RESTART.
        play.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        val action = home.window.decorView.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        assertEquals("RESTART", (action as android.widget.TextView).text.toString())
        action.performClick()
        // Clicking RESTART finishes the update, leaving the install status INSTALLED.
        assertEquals(InstallStatus.INSTALLED, play.appUpdateInfo.result.installStatus())
    }
}
