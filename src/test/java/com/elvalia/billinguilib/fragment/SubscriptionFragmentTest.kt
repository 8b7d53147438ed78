/*
 * Shows SubscriptionFragment in a plain FragmentActivity container with the main launch type and
 * no onboarding. It waits until the purchase screen settles on its billing-unavailable state, then
 * closes it. The purchase screen is the child fragment in containerSubscription, and its retry
 * button becoming visible signals that the billing check has answered. The close lambda passed to
 * showInContainer sets closed, which the last asserts read together with the fragment's removal.
 */
package com.elvalia.billinguilib.fragment

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import appstate.AppStateUtils
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The subscription screen opens on the purchase screen; with no Play Store, billing is not
 * available, so no offer can be bought (the button asks to sign in to Google Play) and pro stays
 * locked. Closing it hands the close on to the caller.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFragmentTest {

    @Test
    fun purchaseScreenShowsBillingUnavailableAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // As on a device, unbinding a billing attempt's connection calls no onServiceDisconnected
        // (Robolectric's default does; a late DISCONNECTED would read as billing available).
        shadowOf(activity.application).setUnbindServiceCallsOnServiceDisconnected(false)
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        var closed = false

        // The fourth argument is an empty lambda; the fifth is the close callback this test
        // watches.
        SubscriptionFragment.showInContainer(
            activity.supportFragmentManager,
            container.id,
            SubscriptionConfig(SubscriptionLaunchType.createMain(), OnBoardingStrategy.DONT_ONBOARD, null),
            { },
            { closed = true }
        )
        // Idling the main looper runs the pending fragment transactions, so both fragments exist
        // before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val subscription = activity.supportFragmentManager.findFragmentById(container.id) as SubscriptionFragment
        val purchase = subscription.childFragmentManager.findFragmentById(R.id.containerSubscription) as PurchaseFragment
        val retry = purchase.requireView().findViewById<Button>(R.id.buttonRetry)
        // The billing answer is not ready after one idle. The loop therefore sleeps and re-idles
        // the main looper for up to 30 seconds until the retry button shows; on timeout, the
        // assert below fails.
        val deadline = System.currentTimeMillis() + 30_000
        while (retry.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(activity.getString(R.string.please_login_play_store), retry.text.toString())
        // No offer is listed, so the first option's text stays gone.
        assertEquals(View.GONE, purchase.requireView().findViewById<View>(R.id.textViewOptionOne).visibility)
        // The pro flag is still false after the unavailable answer.
        assertFalse(AppStateUtils.isProUser(activity))

        // The close click's work runs through the looper, hence the idle before the assertions.
        purchase.requireView().findViewById<View>(R.id.buttonPurchaseClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(closed)
        // isAdded being false shows that the subscription fragment itself was removed, not only
        // its purchase child.
        assertFalse(subscription.isAdded)
    }
}
