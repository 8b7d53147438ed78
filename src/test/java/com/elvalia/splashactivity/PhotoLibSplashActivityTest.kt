/*
 * Tests PhotoLibSplashActivity through SplashUnderTest, whose main activity class is plain
 * Activity, so the started intent can be matched by class name. The main looper's clock is
 * advanced by hand. Nothing may start within 4900 ms; after that the test steps time forward until
 * an activity is started or 15 seconds of real time pass.
 */
package com.elvalia.splashactivity

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashUnderTest : PhotoLibSplashActivity() {
    override fun getMainActivityClass(): Class<*> = Activity::class.java
}

/** The splash waits out its minimum time when the app-open ad gets no fill, then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class PhotoLibSplashActivityTest {

    @Test
    fun noAdFillOpensMainActivityAfterTheSplashDelay() {
        val activity = Robolectric.buildActivity(SplashUnderTest::class.java).setup().get()
        val shadow = shadowOf(activity)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900))
        assertNull(shadow.nextStartedActivity)
        assertFalse(activity.isFinishing)

        // The ad stand-in answers "no fill" from its own thread, which a busy machine may delay.
        var next = shadow.nextStartedActivity
        val end = System.currentTimeMillis() + 15_000
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // Each step advances 200 ms of looper time, and sleeps 20 ms of real time only when no
            // activity has started yet.
            next = shadow.nextStartedActivity ?: null.also { Thread.sleep(20) }
        }
        assertEquals(Activity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("splashShowed", false))
        assertTrue(activity.isFinishing)
    }
}
