/*
 * Suspends for 1.5 seconds, then returns true as the minimum splash time.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

internal suspend fun awaitMinSplashTimeout() = coroutineScope{
    delay(1500L)
    true
}
