/*
 * Drives one run of the app from the splash to the home screen and then through three home tiles.
 * The main looper is paused, so a click or a timed post runs only when the test idles it, and each
 * step idles before it reads the result. Robolectric records started activities without creating
 * them. The test therefore reads each started intent from the shadow and builds the next screen
 * from it. It answers the photo pickers with receiveResult, just as a gallery would return a
 * picked file.
 */
package com.elvalia.collage_frame

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import app.homepage.StoryItemBinding2
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.homepagelib.HomePageView
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The program's start: the manifest's Application, the splash, then the home screen with the
 * tiles of the bundled home page config (collage, edit, double exposure, pop art, magic; poster,
 * duotone and filter below; three stories), whose tiles open their tools and the editor.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashOpensTheHomeScreenWhoseTilesOpenTheTools() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        // Granted before any screen is built, so the permission checks made by the home screen and
        // its tiles pass in this run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val splash = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleFor moves the paused looper's clock forward 5.1 seconds and runs every post that
        // falls due in that time. This includes the splash's delayed start of the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100))
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(DripArtActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // The home screen is built from the splash's own intent, so any extras the splash put
        // there reach it.
        val home = Robolectric.buildActivity(DripArtActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val homePage = home.findViewById<HomePageView>(R.id.homePageView)
        // The cast exposes the titled frames of the tile area and fails if the binding is of
        // another type.
        val tiles = homePage.binding.frameView as StoryItemBinding2
        assertEquals(View.VISIBLE, homePage.binding.frameView.root.visibility)
        assertEquals("Collage", tiles.title3.text.toString())
        assertEquals("Magic", tiles.title1.text.toString())
        // Three adapter items, one for each story of the home page config.
        assertEquals(3, homePage.binding.recyclerView.adapter!!.itemCount)

        // The collage tile opens the gallery to pick the collage's photos.
        homePage.binding.frameView.frameThree.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.findFragmentByTag("myFragmentTag") is GalleryFragment)

        // The double exposure tile asks where the photo comes from, then opens the tool with it.
        homePage.binding.frameView.frameTwo.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails if the tap opened no picker or more than one.
        val picker = home.supportFragmentManager.fragments.filterIsInstance<PickerOptionsDialog>().single()
        picker.requireDialog().findViewById<View>(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Choosing a photo starts an activity for a result, and receiveResult must be given that
        // activity's intent to answer it.
        val pick = shadowOf(home).nextStartedActivityForResult
        val photo = File(app.cacheDir, "photo.jpg")
        // An 8 x 8 JPEG is enough to give the picked file real image data to decode.
        photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The real-time sleep lets work done off the main thread finish and post back before the
        // looper is idled.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val tool = shadowOf(home).nextStartedActivity
        assertEquals(SyvaVexActivity::class.java.name, tool.component!!.className)

        // The edit tile asks the same, then opens the editor with the photo.
        homePage.binding.frameView.frameFive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // last() takes the picker this tile just opened, since the one from the double exposure
        // tile may still be in the fragment list.
        home.supportFragmentManager.fragments.filterIsInstance<PickerOptionsDialog>().last()
            .requireDialog().findViewById<View>(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val editor = shadowOf(home).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, editor.component!!.className)
        // The editor receives the picked file's path inside the parcelable stored under
        // KEY_ACTIVITY_BUNDLE.
        assertEquals(photo.path, editor.getParcelableExtra<PhotoEditorFragmentBundle>("KEY_ACTIVITY_BUNDLE")!!.filePath)
    }
}
