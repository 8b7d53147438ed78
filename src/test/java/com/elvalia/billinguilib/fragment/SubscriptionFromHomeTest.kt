/*
 * Starts the home activity with a notification deep link to the subscription screen, finds the
 * SubscriptionFragment it adds and closes that fragment's purchase screen. The asserts check that
 * only the fragment goes away and that the activity is not finishing.
 */
package com.elvalia.billinguilib.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.fragment.purchase.PurchaseFragment
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.deeplinklib.DeepLinks
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The subscription link of a notification opens the purchase screen over the home screen; closing it
 * goes back to the home screen, which stays open.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionFromHomeTest {

    @Test
    fun closingThePurchaseScreenKeepsTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        // The deep link travels in the notificationDeepLink extra, the same extra the home tests
        // use for tool links.
        val intent = Intent(app, DripArtActivity::class.java).putExtra("notificationDeepLink", DeepLinks.SUBSCRIPTION.uri)
        val home = Robolectric.buildActivity(DripArtActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that the link added exactly one subscription fragment.
        val subscription = home.supportFragmentManager.fragments.filterIsInstance<SubscriptionFragment>().single()
        val purchase = subscription.childFragmentManager.findFragmentById(R.id.containerSubscription) as PurchaseFragment

        purchase.requireView().findViewById<View>(R.id.buttonPurchaseClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(subscription.isAdded)
        assertTrue(home.supportFragmentManager.fragments.none { it is SubscriptionFragment })
        // isFinishing being false means the close did not end the home activity.
        assertFalse(home.isFinishing)
    }
}
