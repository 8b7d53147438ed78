/*
 * Adapts the pager state held in a to the i0_2 interface. A page request becomes a scroll-to-page
 * mutation with zero offset at Default priority, and the other methods derive their values from
 * a.l(), a.m() and the absolute scroll offset.
 */
package androidx.compose.foundation.pager

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.layout.i0_2
import androidx.compose.ui.semantics.b_2
import pagerstate.PagerStateOffsets

class i(
    @JvmField val a: d_2,
    @JvmField val b: Boolean
) : i0_2 {
    override suspend fun a(page: Int) {
        a.s(MutatePriority.Default, `PagerState$scrollToPage$2`(a, 0f, page, null))
    }

    override fun b(): Float {
        return r0_2.a(a.l(), a.m())
    }

    override fun c(): b_2 {
        return if (b) {
            b_2(a.m(), 1)
        } else {
            b_2(1, a.m())
        }
    }

    // The viewport size is packed into a single long
    override fun d(): Int = if (a.l().a() == Orientation.Vertical) {
        (a.l().c() and 0xffffffff).toInt()
    } else {
        (a.l().c() shr Int.SIZE_BITS).toInt()
    }

    override fun e(): Float = PagerStateOffsets.absoluteScrollOffset(a).toFloat()

    override fun getContentPadding(): Int =
        a.l().h() + a.l().d()
}
