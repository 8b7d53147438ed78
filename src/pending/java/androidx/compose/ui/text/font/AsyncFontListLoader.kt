/*
 * Exposes as Compose State the result of trying a list of fonts in order until one loads. load
 * walks b, loads each font whose b() is 2 through d.b with a 15-second timeout, stores s_2.a's
 * value for the first non-null result in the observable g, and stops. However load ends, it clears
 * h and passes the final value, with whether the coroutine is still active, to e.
 */
package androidx.compose.ui.text.font

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.yield

class AsyncFontListLoader(
    val b: List<Font>,
    initialValue: Any?,
    val c: g0_2,
    val d: g_2,
    val e: (j0_2.b_2) -> Unit,
    val f: AndroidFontLoader,
) : State<Any?> {
    /**
     * Backs value, so readers of this State see the update that load makes.
     */
    val g: MutableState<Any?> = mutableStateOf(initialValue)
    var h: Boolean = true

    override val value: Any?
        get() = g.value
    suspend fun load() {
        try {
            for (index in 0 until b.size) {
                val font = b[index]
                if (font.b() == 2) {
                    val result = d.b(font, f) {
                        loadWithTimeoutOrNull(font)
                    }
                    if (result != null) {
                        g.value = s_2.a(c.d, result, font, c.b, c.c)
                        return
                    }
                    // Yields after each failed font so cancellation and other coroutines get a
                    // turn between loads.
                    yield()
                }
            }
        } finally {
            // Runs on success, when the list runs out, on cancellation and on exceptions; active
            // is false once the coroutine has been cancelled.
            val active = coroutineContext.isActive
            h = false
            e(j0_2.b_2(g.value, active))
        }
    }
    suspend fun loadWithTimeoutOrNull(font: Font): Any? {
        return try {
            withTimeoutOrNull(15000L) {
                f.awaitLoad(font)
            }
        } catch (e: CancellationException) {
            // A timeout gives null from withTimeoutOrNull without throwing; a
            // CancellationException while this coroutine is still active also becomes null, and
            // only its own cancellation is rethrown.
            if (!coroutineContext.isActive) {
                throw e
            }
            null
        } catch (e: Exception) {
            // Other failures go, wrapped with the font, to the context's CoroutineExceptionHandler
            // if there is one, and the font is skipped.
            coroutineContext[CoroutineExceptionHandler]?.handleException(
                coroutineContext,
                IllegalStateException("Unable to load font $font", e)
            )
            null
        }
    }
}
