/*
 * Wraps fetchTestyConfig as a private suspending task on PremiumHelper.
 */
package com.telriro.premiumhelper

private suspend fun PremiumHelper.fetchTestyConfigTask() {
    fetchTestyConfig()
}
