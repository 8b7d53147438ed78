/*
 * Runs the real PremiumApplication startup under Robolectric, then feeds billing answers straight
 * into the premium helper's purchase callback and checks the premium status after each one. Only a
 * successful answer that carries a paid purchase turns premium on, and a later empty answer turns
 * it off again.
 */
package com.telriro.premiumhelper

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.telriro.premiumhelper.BillingAnswers.ok
import com.telriro.premiumhelper.BillingAnswers.purchase
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

class TestPremiumApplication : PremiumApplication()

/**
 * The app's PremiumApplication starts the premium helper; with no Play Store the user stays
 * unpaid, and only a purchase that billing reports as paid unlocks premium.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestPremiumApplication::class)
class PremiumApplicationTest {

    @Test
    fun premiumStaysLockedUntilBillingReportsAPaidPurchase() {
        val helper = PremiumHelper.getInstance()
        // Asks billing for purchases and runs the main looper; no Play Store is reachable, so the
        // status must still be false.
        helper.billing.refreshPurchases()
        ShadowLooper.idleMainLooper()
        assertFalse(helper.getPremiumStatus().value)

        // Purchase state 4 in the purchase JSON is a pending purchase: not paid yet.
        helper.billing.onPurchasesUpdated(ok, listOf(purchase(4)))
        assertFalse(helper.getPremiumStatus().value)

        val canceled = BillingResult.newBuilder()
            .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build()
        // The result code decides here: a paid purchase delivered under USER_CANCELED leaves the
        // status false.
        helper.billing.onPurchasesUpdated(canceled, listOf(purchase(0)))
        assertFalse(helper.getPremiumStatus().value)

        helper.billing.onPurchasesUpdated(ok, listOf(purchase(0)))
        assertTrue(helper.getPremiumStatus().value)

        // The premium helper is one per process (the first one is kept): later tests start unpaid.
        helper.billing.onPurchasesUpdated(ok, emptyList())
        assertFalse(helper.getPremiumStatus().value)
    }
}
