/*
 * Holds unrelated single-input handlers: a size from a float vector, a pointer test, a storage
 * corruption fallback, a success test, error forwarding to a registered listener, and a Snap
 * restored from a list. Each branch casts o, so a wrong input type throws ClassCastException, and
 * b of 6 or more takes the list branch.
 */
package androidx.compose.animation.core

import android.util.Log
import androidx.datastore.core.CorruptionException
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import reporting.ErrorReporter
import functions.UnaryCallback
import lang.UnitValue
import textstyle.Snap
import units.PackedIntSize

/** Several one-argument callbacks in one class; [b] selects the behaviour. */
class c1_2(@JvmField val b: Int) : UnaryCallback {

    override fun invoke(o: Any?): Any? {
        return when (b) {
            0 -> {
                val vector = o as n_2
                val roundedWidth = Math.round(vector.a)
                // Math.round rounds half up and negative results become 0: a = 10.5 gives 11, and
                // a = -2.6 gives 0. Width is then packed into the high 32 bits and height into the
                // low 32.
                val width = if (roundedWidth < 0) 0 else roundedWidth
                val roundedHeight = Math.round(vector.b)
                val height = if (roundedHeight >= 0) roundedHeight else 0
                PackedIntSize((height.toLong() and 0xffffffffL) or (width.toLong() shl 32))
            }
            1 -> (o as androidx.compose.ui.input.pointer.n_2).i != 2
            2 -> {
                val exception = o as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception)
                // The exception is logged, and a stored value is returned instead of being
                // rethrown.
                com.google.firebase.sessions.settings.g_2.b
            }
            3 -> {
                val resource = o as Resource<*>
                resource.status == Status.SUCCESS
            }
            4 -> {
                // A null error throws at !!. With no listener set, the error is only logged as
                // missing setup and is not reported.
                val error = (o as Throwable?)!!
                if (ErrorReporter.listener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                val listener = ErrorReporter.listener
                if (listener != null) {
                    listener.report(error)
                }
                UnitValue
            }
            5 -> {
                o as Throwable?
                UnitValue
            }
            else -> {
                val list = o as List<*>
                // Number accepts saved Int, Float or Double entries alike before conversion to
                // Float.
                Snap((list[0] as Number).toFloat(), (list[1] as Number).toFloat())
            }
        }
    }
}
