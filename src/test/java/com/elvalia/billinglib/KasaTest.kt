/*
 * Checks Kasa's purchase answer against the purchased database. With the database empty, both an
 * empty sku and a named one answer false; a stored subscription row makes the empty-sku query
 * answer true. Each query takes blockingFirst under a 10-second timeout, so a stream that never
 * emits fails the test instead of hanging it.
 */
package com.elvalia.billinglib

import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import subscription.SubscriptionPurchasedItem
import subscription.SubscriptionPurchasedRepository

/**
 * Without Play billing nothing is bought, so Kasa reports the user as not premium; only a
 * subscription stored in the purchased database (here the test's own write) unlocks pro.
 */
@RunWith(RobolectricTestRunner::class)
class KasaTest {

    @Test
    fun notPremiumUntilASubscriptionIsStored() {
        val app = RuntimeEnvironment.getApplication()
        val kasa = Kasa.getOrCreate(app)
        // The Application hands the billing library the app's own offers.
        assertEquals(listOf("monthly6d", "yearly6d"), kasa.getSubscriptions().map { it.sku })

        // The empty string is passed as the item; with nothing stored, both this query and the
        // named item answer false.
        assertEquals(false, kasa.isItemPurchased("").timeout(10, TimeUnit.SECONDS).blockingFirst())
        assertEquals(false, kasa.isItemPurchased("remove_ads").timeout(10, TimeUnit.SECONDS).blockingFirst())

        // The database and Kasa live for the whole test run, so the stored subscription is removed
        // again for the tests that follow.
        val store = SubscriptionPurchasedRepository(PurchasedDatabase.getDatabase(app).subscriptionPurchasedDao())
        // The row is written straight through the repository that the billing library reads,
        // without Play billing; blockingAwait holds the test until the insert completes.
        store.insertPurchasedItems(listOf(SubscriptionPurchasedItem("GPA.1", "yearly6d", "token", true, 1L)))
            .blockingAwait(10, TimeUnit.SECONDS)
        try {
            // A fresh query made after the insert has completed reads the stored subscription and
            // answers true.
            assertEquals(true, kasa.isItemPurchased("").timeout(10, TimeUnit.SECONDS).blockingFirst())
        } finally {
            // The empty-list insert runs in finally, so even a failed assertion leaves no
            // subscription behind for later tests.
            store.insertPurchasedItems(emptyList()).blockingAwait(10, TimeUnit.SECONDS)
        }
    }
}
