/*
 * Suspending wrapper that returns the Boolean result of fetchTotoConfig unchanged.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.fetchTotoConfigTask(): Boolean = fetchTotoConfig()
