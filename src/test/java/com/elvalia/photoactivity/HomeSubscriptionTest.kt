/*
 * Opens the home activity, fires its home page's deep-link listener with subscription data, and
 * checks that the subscription fragment appears in its container and is removed again by its close
 * button while the user stays non-pro.
 */
package com.elvalia.photoactivity

import android.os.Looper
import android.view.View
import appstate.AppStateUtils
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.collage_frame.DripArtActivity
import com.elvalia.collage_frame.R
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.HomePageView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The home screen's subscription link opens the subscription screen over the home screen; unpaid,
 * its close button takes the user back to the home screen, and pro stays locked.
 */
@RunWith(RobolectricTestRunner::class)
class HomeSubscriptionTest {

    @Test
    fun subscriptionLinkOpensTheScreenAndCloseGoesHome() {
        val home = Robolectric.buildActivity(DripArtActivity::class.java).setup().get()
        // Runs the main-looper work posted during setup, so the home page and its listener are
        // ready.
        shadowOf(Looper.getMainLooper()).idle()
        val homePage = home.findViewById<HomePageView>(R.id.homePageView)

        // The listener is called directly rather than through a tap; the non-null assertion fails
        // the test if the home page has none.
        homePage.deepLinkListener!!.invoke(DeepLinkResult.SubscriptionDeepLinkData("home"))
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if the container holds no subscription fragment, so this line also
        // checks that the screen opened.
        val subscription = home.supportFragmentManager.findFragmentById(R.id.subscription_container) as SubscriptionFragment

        subscription.requireView().findViewById<View>(com.elvalia.billinguilib.R.id.buttonPurchaseClose).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(subscription.isAdded)
        assertNull(home.supportFragmentManager.findFragmentById(R.id.subscription_container))
        assertFalse(AppStateUtils.isProUser(home))
    }
}
