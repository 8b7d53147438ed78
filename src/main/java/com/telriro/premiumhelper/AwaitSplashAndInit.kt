/*
 * Suspends until both the splash delay and init work finish, returning both results in argument
 * order.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

internal suspend fun awaitSplashAndInit(
    minSplashTimeout: Deferred<Boolean>,
    initActions: Deferred<Boolean>
): List<Boolean> {
   return awaitAll(minSplashTimeout, initActions)
}
