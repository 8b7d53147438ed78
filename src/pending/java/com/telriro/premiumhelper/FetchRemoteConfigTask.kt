/*
 * Wraps fetchRemoteConfig as a private suspending task on PremiumHelper.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.fetchRemoteConfigTask() {
    fetchRemoteConfig()
}
