package com.elvalia.imagefitlib

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The square link given to the start (a notification's link on the home activity's intent): the home
 * screen asks for a photo and opens the editor on it, and the editor opens the fit tool on that photo.
 */
@RunWith(RobolectricTestRunner::class)
class SquareLinkTest {

    @Test
    fun squareLinkOpensTheFitToolOnThePickedPhoto() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val home = Robolectric.buildActivity(DripArtActivity::class.java, Intent(app, DripArtActivity::class.java)
            .putExtra("splashShowed", true).putExtra("notificationDeepLink", DeepLinks.SQUARE.uri)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        home.supportFragmentManager.fragments.filterIsInstance<PickerOptionsDialog>().last().requireDialog()
            .findViewById<View>(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val photo = File(app.cacheDir, "square.jpg")
        photo.outputStream().use { Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(photo)))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        val editorIntent = shadowOf(home).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, editorIntent.component!!.className)

        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, editorIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fit = editor.photoEditorFragment!!.lastFragment as ImageFitFragment
        assertEquals(30, fit.bitmap!!.width)
        assertEquals(20, fit.bitmap!!.height)
    }
}
