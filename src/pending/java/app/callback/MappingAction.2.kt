// The rest of MappingAction (see MappingAction.kt in src/main/java): the cases whose targets still wait; the
// filter screen's overlay case is built in main.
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

    override fun invoke(item: Any?): Any? = when (kind) {
        0 -> run {
            val resource2 = item as Resource<*>
            resource2.isSuccess
        }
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
        2 -> run {
            val nonNullError = item as Throwable
            val errorReporter = ErrorReporter.listener
            // A missing listener is only logged; the error is then dropped because of the safe
            // call.
            if (errorReporter == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            errorReporter?.report(nonNullError)
            Unit
        }
        3 -> run {
            // The throwable is accepted and ignored.
            val nonCancellationException = item as Throwable
            Unit
        }
        4 -> run {
            val throwable = item as Throwable
            Unit
        }
        5 -> run {
            item
        }
        6 -> run {
            // Returns null for anything that is not a z_2 instead of throwing.
            item as? z_2
        }
        7 -> run {
            (item as Long).toInt()
        }
        else -> run {
            (item as Context).resources.displayMetrics.density
        }
    }
}
