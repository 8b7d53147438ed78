package androidx.media3.exoplayer

import com.elvalia.doubleexposurelib.ui.SyvaVexActionHandler
import io.reactivex.functions.Consumer

/**
 * [b] selects which callback [c] holds and how it is invoked. Only the case whose caller is in
 * main stands here: 13, the glitch list's loaded filters (GlitchItemManager). The other cases
 * wait in src/pending/java (x_2.2.kt).
 */
class x_2(@JvmField val c: Any?, @JvmField val b: Int) : Consumer<Any?> {

    override fun accept(obj: Any?) {
        when (b) {
            13 -> (c as SyvaVexActionHandler).invoke(obj)
        }
    }
}
