package com.elvalia.collage_frame

import android.os.Looper
import androidx.compose.ui.node.z_2
import appstate.AppStateUtils
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase
import com.telriro.premiumhelper.PremiumHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import subscription.SubscriptionPurchasedItem
import subscription.SubscriptionPurchasedRepository
import java.util.concurrent.TimeUnit

/**
 * The home screen's purchase check writes the one pro flag: unpaid, every reader (the home and
 * market readers of AppStateUtils, the tools' and ads' pro store, the premium helper's check that
 * the drip tool and the editor read) says locked; a subscription that
 * the billing library stores (here the test's own write) unlocks pro for all of them, and its
 * removal locks it again.
 */
@RunWith(RobolectricTestRunner::class)
class ProUnlockTest {

    @Test
    fun aStoredPurchaseUnlocksProForEveryReader() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(DripArtActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppStateUtils.isProUser(app))
        assertFalse(z_2.isCacheUsable(app))
        assertFalse(PremiumHelper.getInstance().hasActivePurchase())

        val store = SubscriptionPurchasedRepository(PurchasedDatabase.getDatabase(app).subscriptionPurchasedDao())
        store.insertPurchasedItems(listOf(SubscriptionPurchasedItem("GPA.2", "yearly6d", "token", true, 1L)))
            .blockingAwait(10, TimeUnit.SECONDS)
        try {
            waitFor { z_2.isCacheUsable(app) }
            assertTrue(z_2.isCacheUsable(app))
            assertTrue(AppStateUtils.isProUser(app))
            assertTrue(PremiumHelper.getInstance().hasActivePurchase())
        } finally {
            store.insertPurchasedItems(emptyList()).blockingAwait(10, TimeUnit.SECONDS)
        }
        waitFor { !z_2.isCacheUsable(app) }
        assertFalse(AppStateUtils.isProUser(app))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
