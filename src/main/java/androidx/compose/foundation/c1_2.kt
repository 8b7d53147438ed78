package androidx.compose.foundation

import com.elvalia.collagelib.CollageActivity
import com.elvalia.duotonelib.ui.DuoToneActivity

/**
 * Each value of b selects one action, and c must be the object that branch casts it to; any other
 * pairing throws ClassCastException. Values above 9 all fall to the last branch. Split: branch 4 (the
 * duo tone screen's mask edit closed) and that last branch (the collage's crop screen cancelled)
 * are here; the others wait in c1_2.2.kt.
 */
public class c1_2(c: Any, b: Int) : () -> Any? {
    @JvmField
    val b: Int = b

    @JvmField
    val c: Any = c

    override operator fun invoke(): Any? {
        return when (b) {
            4 -> run { (c as DuoToneActivity).removeMaskEditFragment()
                Unit }
            else -> run { (c as CollageActivity).removeCropFragment()
                Unit }
        }
    }
}
