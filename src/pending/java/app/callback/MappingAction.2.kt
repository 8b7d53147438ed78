// The rest of MappingAction (see MappingAction.kt in src/main/java): the cases whose targets still wait (1, 6);
// the others are built in main.
package app.callback

import android.content.Context
import android.util.Log
import androidx.compose.animation.core.AnimationVector2D
import app.result.Resource
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import com.elvalia.japperlib.data.Status
import reporting.ErrorReporter
import fetch.FilterFetchResult
import function.UnaryCallback
import geometry.PackedPoint
import kotlinx.coroutines.z_2

/**
 * Single-argument mapping whose behaviour is chosen by [kind].
 */
class MappingActionWaitingCases(
    @JvmField val kind: Int,
) : UnaryCallback<Any?, Any?> {

    /**
     * Only kinds 1 and 6 are handled, and any other kind throws IllegalArgumentException instead
     * of returning null.
     */
    override fun invoke(item: Any?): Any? = when (kind) {
        // An argument that is not a PackedPoint throws ClassCastException; only kind 6 tolerates
        // an argument of the wrong type.
        1 -> run {
            // x and y are packed as float bits in the high and low 32 bits
            val point = item as PackedPoint
            // For example, packedValue 0x3F80000040000000 gives x = 1.0f from the high word and y
            // = 2.0f from the low word.
            AnimationVector2D(
                Float.fromBits((point.packedValue shr 32).toInt()),
                Float.fromBits((point.packedValue and 0xFFFFFFFFL).toInt()),
            )
        }
        // A null argument also yields null.
        6 -> run {
            // Returns null for anything that is not a z_2 instead of throwing.
            item as? z_2
        }
        else -> throw IllegalArgumentException("Unknown kind: $kind")
    }
}
