package com.elvalia.billinglib.client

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
}
