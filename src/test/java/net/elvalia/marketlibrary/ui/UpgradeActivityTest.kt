/*
 * Launches UpgradeActivity from a bare host activity through its static startActivity, then reads
 * the recorded launch from the host's shadow and builds the upgrade activity from that very
 * intent. The first test walks two fragment containers down to the purchase fragment. It waits for
 * the retry button, closes the screen, and checks that the activity finishes with a cancelled
 * result while the user stays unpaid. The second test presses back through the dispatcher and
 * checks that the subscription fragment is gone and the activity is finishing.
 */
package net.elvalia.marketlibrary.ui

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import appstate.AppStateUtils
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import net.elvalia.marketlibrary.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 4: the market's upgrade path opens the upgrade screen, which shows the subscription screen;
 * with no Play Store nothing can be bought, so closing it leaves the user unpaid. Back leaves the
 * upgrade screen too (it closes with the subscription screen), not an empty one.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeActivityTest {

    @Test
    fun upgradeOpensTheSubscriptionScreenAndStaysUnpaid() {
        val market = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UpgradeActivity.startActivity(market, "market", 123)
        // nextStartedActivityForResult removes the launch it returns, so each launch can be read
        // only once.
        val started = shadowOf(market).nextStartedActivityForResult
        assertEquals(UpgradeActivity::class.java.name, started.intent.component!!.className)
        // The request code given to startActivity travels unchanged into the recorded launch.
        assertEquals(123, started.requestCode)

        val controller = Robolectric.buildActivity(UpgradeActivity::class.java, started.intent).setup()
        val upgrade = controller.get()
        // Idling lets pending fragment transactions run before the containers are searched.
        shadowOf(Looper.getMainLooper()).idle()
        val subscription = upgrade.supportFragmentManager.findFragmentById(R.id.upgradeContainer) as SubscriptionFragment
        val purchase = subscription.childFragmentManager.findFragmentById(com.elvalia.billinguilib.R.id.containerSubscription) as PurchaseFragment
        val retry = purchase.requireView().findViewById<View>(com.elvalia.billinguilib.R.id.buttonRetry)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the retry button to show. Nothing is asserted when the wait runs
        // out; the test simply goes on to the close button.
        while (retry.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        purchase.requireView().findViewById<View>(com.elvalia.billinguilib.R.id.buttonPurchaseClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(upgrade.isFinishing)
        // 0 is Activity.RESULT_CANCELED, the result left when nothing was bought.
        assertEquals(0, shadowOf(upgrade).resultCode)
        assertFalse(AppStateUtils.isProUser(upgrade))
    }

    @Test
    fun backLeavesTheUpgradeScreen() {
        val market = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        UpgradeActivity.startActivity(market, "market", 123)
        val upgrade = Robolectric.buildActivity(UpgradeActivity::class.java, shadowOf(market).nextStartedActivityForResult.intent)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Going through the dispatcher runs any registered back callbacks, just as a real back
        // press would.
        upgrade.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(upgrade.supportFragmentManager.fragments.none { it is SubscriptionFragment })
        assertTrue(upgrade.isFinishing)
    }
}
