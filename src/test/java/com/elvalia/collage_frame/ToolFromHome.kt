/*
 * Shared helper that follows one home tile to its tool activity and returns that activity after
 * setup. It builds the home screen directly, with the splashShowed extra set, and answers the
 * tile's photo picker with a file URI. Home may start several activities before the tool,
 * including the picker. The helper therefore drains every started intent and builds the tool from
 * the one that names its class.
 */
package com.elvalia.collage_frame

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.homepagelib.HomePageView
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Opens the home screen as the splash does, taps the [tile] of its home page view, picks [photo] in
 * the picker the tile shows, and opens the [tool] activity that home starts on it ([beforeTool] runs
 * just before the tool is created).
 */
fun <T : Activity> openToolFromHome(tile: (HomePageView) -> View, photo: File, tool: Class<T>, beforeTool: () -> Unit = {}): T {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val home = Robolectric.buildActivity(DripArtActivity::class.java,
        Intent(app, DripArtActivity::class.java).putExtra("splashShowed", true)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    tile(home.findViewById(R.id.homePageView)).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    home.supportFragmentManager.fragments.filterIsInstance<PickerOptionsDialog>().last().requireDialog()
        .findViewById<View>(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK,
        Intent().setData(Uri.fromFile(photo)))
    // Every start is taken off the queue (the picker's too) until the tool's is among them.
    val starts = ArrayList<Intent>()
    // Matches on the class name only, so a start of the tool class made with any extras counts.
    val isTool = { it: Intent -> it.component?.className == tool.name }
    val end = System.currentTimeMillis() + 15_000
    // Each pass moves all queued starts into the starts list. The loop stops once one of them
    // names the tool or 15 seconds of real time have passed. The sleep gives background work time
    // to post the tool's start.
    while (generateSequence { shadowOf(home).nextStartedActivity }.toCollection(starts).none(isTool) &&
        System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // Fails here, with a clear cause, when the 15-second wait ran out without the tool's start.
    assertTrue(starts.any(isTool))
    beforeTool()
    // single() also fails if the tool class was started more than once.
    return Robolectric.buildActivity(tool, starts.single(isTool)).setup().get()
}
