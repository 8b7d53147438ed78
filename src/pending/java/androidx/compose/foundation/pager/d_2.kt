package androidx.compose.foundation.pager

import app.column.b1_2
import androidx.compose.animation.core.w0_2
import androidx.compose.runtime.o1_2
import androidx.compose.runtime.o3_2

class d_2(
    initialPage: Int,
    initialPageOffsetFraction: Float,
    pageCountProvider: () -> Int
) : o0_2(initialPage, initialPageOffsetFraction) {
    // Holds the provider so the page count is read on every call.
    @JvmField
    val H: o1_2<() -> Int> = o3_2.c(pageCountProvider)

    /**
     * The provider is invoked on every call, so the count follows whichever provider H holds at
     * that moment.
     */
    override fun m(): Int = H.value.invoke()

    companion object {
        @JvmField
        val I: m0.l_2<*, *> = m0.l_2(b1_2(c_2(0), 5), w0_2(1))
    }
}
