/*
 * Success callback for a toto config fetch: it ignores its argument, finishes startup tracking,
 * notifies totoFeature and records the fetch time.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker

private class InitTotoConfigFetched(private val helper: PremiumHelper) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        StartupPerformanceTracker.getInstance().finish()
        helper.totoFeature.onConfigFetched()
        // Stored as epoch milliseconds under toto_get_config_timestamp.
        helper.prefs.putLong("toto_get_config_timestamp", System.currentTimeMillis())
    }
}
