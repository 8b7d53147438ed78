/*
 * Drives an in-app update from offer to install: the test marks an update available on the object
 * Play's factory returns, then lets InAppUpdateManager check, report to its listener and complete
 * the update. The listener keeps each install status in the order it arrives, so the last entry is
 * the current state, and any reported error fails the test at once.
 */
package com.elvalia.updatelib

import android.app.Activity
import android.os.Looper
import appupdate.UpdateState
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.InstallStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An update Play offers is downloaded in the background; the listener hears when it is ready, and completing installs it. */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateManagerTest {

    @Test
    fun offeredUpdateIsDownloadedThenInstalled() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val play = AppUpdateManagerFactory.create(activity)
        play.setUpdateAvailable(true)
        val states = mutableListOf<Int>()
        val manager = InAppUpdateManager(activity, 1071, 988)
        manager.setUpdateListener(object : InAppUpdateManager.UpdateListener {
            override fun onUpdateStateChanged(state: UpdateState?) {
                // Keeps only the install status; an UpdateState is rebuilt from it later to ask
                // whether the download is done.
                states.add(state!!.installStatus)
            }

            override fun onUpdateError(i: Int, e: Throwable?) {
                throw AssertionError("update error $i", e)
            }
        })

        manager.checkForUpdates()
        // Runs the work the check posted to the main looper before the download is reported
        // finished.
        shadowOf(Looper.getMainLooper()).idle()
        play.downloadCompletes()
        assertTrue(UpdateState(states.last()).isDownloaded())

        manager.completeUpdate()
        assertEquals(InstallStatus.INSTALLED, states.last())
    }
}
