/*
 * Failure callback for a toto config fetch that finishes startup performance tracking and marks
 * the shared result as failed.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker
import com.telriro.premiumhelper.util.PHResult
import kotlin.jvm.internal.Ref

private class InitTotoConfigResult(
    private val result: Ref.BooleanRef
) : Function1<PHResult.Failure, Unit> {

    override fun invoke(it: PHResult.Failure) {
        StartupPerformanceTracker.getInstance().finish()
        // Writing through the shared ref lets its other holders see the failure.
        result.element = false
    }
}
