/*
 * Shows the exit dialog with a native ad block after the ad manager has been set up in a test
 * environment that gets no ad. The ad controller is global state, so it is set before the test and
 * cleared after it. The looper clock runs 10 seconds ahead before the dialog is shown, so the ad
 * load has finished. The dialog then hides the ad block, shows the title and reports its first
 * button before it closes.
 */
package com.elvalia.dialogslib.nativeadbasic

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import basicdialog.BasicActionDialogFragmentListener
import com.elvalia.adlib.AdController
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.decider.remote.AdLoadType
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import dialogs.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The exit dialog with a native ad block: with no fill the ad block is hidden, the dialog shows its
 * texts, and the first button reaches the caller and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class BasicNativeAdActionBottomDialogFragmentTest {

    /**
     * AdManager's controller is shared, so it is reset to null after each test and does not carry
     * into other tests.
     */
    @After
    fun tearDown() {
        AdManager.adController = null
    }

    @Test
    fun noAdHidesTheAdBlockAndTheFirstButtonGoesOn() {
        val app = RuntimeEnvironment.getApplication()
        // The controller is built with the BIDDING load type and set before initialize.
        AdManager.setAdController(AdController.Builder(app).build(AdLoadType.BIDDING))
        AdManager.initialize()
        // Ten seconds on the looper's clock give the ad load time to finish before the dialog asks
        // for an ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val config = BasicActionDialogConfig(
            title = R.string.exit_dialog,
            primaryButtonText = R.string.yes,
            secondaryButtonText = R.string.cancel
        )
        val clicks = mutableListOf<String>()
        val dialog = BasicNativeAdActionBottomDialogFragment.newInstance(config)
        dialog.setListener(object : BasicActionDialogFragmentListener {
            override fun onFirstButtonClick() {
                clicks += "first"
            }

            override fun onSecondButtonClick() {
                clicks += "second"
            }
        })
        // The dialog is shown with an empty tag, and the test keeps its own reference to it.
        dialog.show(activity.supportFragmentManager, "")
        shadowOf(Looper.getMainLooper()).idle()

        val view = dialog.requireView()
        assertEquals(app.getString(R.string.exit_dialog), view.findViewById<TextView>(R.id.dialogTitle).text.toString())
        // With no ad loaded, the whole ad container is GONE.
        assertEquals(View.GONE, view.findViewById<View>(R.id.nativeAdContainer).visibility)

        // firstButton must reach onFirstButtonClick only and dismiss the dialog.
        view.findViewById<View>(R.id.firstButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("first"), clicks)
        assertFalse(dialog.isAdded)
    }
}
