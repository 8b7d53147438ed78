/*
 * Suspends until the helper's init-complete flow emits true, skipping the wait when its value is
 * already true.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first

internal suspend fun PremiumHelper.awaitInitActions() = coroutineScope {
    if (!initCompleteFlow.value) {
        initCompleteFlow.first { isComplete -> isComplete }
    }
    true
}
