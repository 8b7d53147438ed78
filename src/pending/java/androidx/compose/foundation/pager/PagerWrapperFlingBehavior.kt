/*
 * Delegates the fling to a and returns its leftover scroll unchanged, then settles the pager
 * through t when k() is just off zero.
 */
package androidx.compose.foundation.pager

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`
import androidx.compose.foundation.gestures.q0_2
import androidx.compose.foundation.gestures.t_2
import androidx.compose.runtime.m3_2
import kotlin.math.abs

/**
 * Runs the wrapped fling and, when only a tiny page offset is left afterwards,
 * settles the pager on its current page.
 */
class PagerWrapperFlingBehavior(
    @JvmField val a: q0_2,
    @JvmField val b: d_2
) : t_2 {
    override suspend fun a(scope: `ScrollingLogic$doFlingAnimation$2$a`, f: Float): Float {
        val remainingScroll: Float = (a.b(
            scope, f, s0_2(
                this,
                scope,
            )
        ) as Number).toFloat()
        val pager: o0_2 = b
        // Settling happens only for a nonzero k() below 0.001 in magnitude: 0.0004 settles, while
        // 0 or 0.02 are left alone.
        if (pager.k() == 0.0f || !(abs(pager.k()) < 0.001)) {
            pager.k()
        } else {
            // j is captured before the request, and t gets it with 0.0f whether or not the request
            // was made.
            val j = pager.j()
            if (pager.k.a()) {
                kotlinx.coroutines.f_2.d(
                    ((pager.p as m3_2<*>).value as f0_2).s, null, null,
                    `PagerState$requestScrollToPage$1`(
                        pager,
                        null
                    ), 3
                )
            }
            pager.t(0.0f, j, false)
        }
        return remainingScroll
    }
}
