/*
 * Asks a real BillingClientProvider, built on the Robolectric application, whether Play billing is
 * available. It does this once alone and then forty times concurrently. Each answer is the first
 * value of isServiceAvailable, taken under a 10-second timeout.
 */
package com.elvalia.billinglib.client

import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * With no Play Store on the device, Play billing answers "unavailable": the provider reports the
 * billing service as not available, so nothing can be bought and pro stays locked.
 */
@RunWith(RobolectricTestRunner::class)
class BillingClientProviderTest {

    @Test
    fun billingIsUnavailableWithoutPlayStore() {
        val provider = BillingClientProvider.create(RuntimeEnvironment.getApplication())
        val available = provider.isServiceAvailable().timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertEquals(false, available)
    }

    /**
     * Connection attempts on the one client overlap (the background retry and a screen's check):
     * the client refuses the second ("already connecting"), which must not count as billing being
     * available.
     */
    @Test
    fun overlappingChecksStillFindBillingUnavailable() {
        val provider = BillingClientProvider.create(RuntimeEnvironment.getApplication())
        // Eight threads run forty tasks, so several connection attempts are in flight on the same
        // provider at once.
        val pool = Executors.newFixedThreadPool(8)
        val start = CountDownLatch(1)
        val answers = (1..40).map {
            pool.submit<Boolean> {
                // Every task blocks on the latch, so they all start together once countDown runs
                // and their calls overlap.
                start.await()
                provider.isServiceAvailable().timeout(10, TimeUnit.SECONDS).blockingFirst()
            }
        }
        start.countDown()
        // Future.get rethrows a task's timeout or error, so such a task fails the test instead of
        // being counted; all forty answers must be false.
        assertEquals(List(40) { false }, answers.map { it.get() })
        pool.shutdown()
    }
}
