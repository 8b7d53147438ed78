/*
 * Wraps a stub NativeAd, whose destroy does nothing, in LoadedNativeAd and
 * FailedWithLoadedNativeAd, then checks isFresh against each load time. Both timed cases use the
 * same clock reading, with load times three and five hours back, on either side of the four-hour
 * limit.
 */
package com.elvalia.adlib.formats.nativead

import com.google.android.gms.ads.nativead.NativeAd
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A held native ad counts as shown-worthy for four hours after it loaded. */
class NativeAdStateTest {

    private val ad = object : NativeAd() {
        override fun destroy() {}
    }

    @Test
    fun loadedAdExistsAndGoesStaleAfterFourHours() {
        val loaded = LoadedNativeAd(ad)
        assertTrue(loaded.isFresh())
        assertEquals(ad, (loaded.toExistence() as NativeAdExistence.Exists).getNativeAd())

        val now = System.currentTimeMillis()
        assertTrue(FailedWithLoadedNativeAd(now - TimeUnit.HOURS.toMillis(3), ad).isFresh())
        assertFalse(FailedWithLoadedNativeAd(now - TimeUnit.HOURS.toMillis(5), ad).isFresh())
    }
}
