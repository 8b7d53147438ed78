/*
 * A zero-argument function object dispatched on arity. Arity 0 builds a t0_2 from the captured
 * registry and holder. Arity 1 calls a on the captured Regex with the captured string. Any other
 * arity records a happy-moment capping event and then runs the captured callback.
 */
package androidx.compose.foundation.lazy.layout

import com.telriro.premiumhelper.ConfigKeys
import com.telriro.premiumhelper.configuration.Configuration
import com.telriro.premiumhelper.ui.happymoment.HappyMoment
import java.util.Locale
import log.Logger
import saveable.StateHolder
import saveable.StateRegistry

class u0_2(@get:JvmName(name = "getArity") val arity: Int, val leftValue: Any?, val rightValue: Any?) : () -> Any? {
    override fun invoke(): Any? {
        when (arity) {
            0 -> {
                val m = kotlin.collections.a_2.y()
                return t0_2(leftValue as StateRegistry, m, rightValue as StateHolder)
            }
            1 -> {
                val r: Regex = leftValue as Regex
                return r.a(rightValue as String)
            }
            else -> {
                val happyMoment = leftValue as HappyMoment
                val capping = happyMoment.capping
                capping.lastValidSessionTs = System.currentTimeMillis()
                val param = ConfigKeys.PH_HAPPY_MOMENT_CAPPING_TYPE
                val configuration = happyMoment.configuration
                val key = param.key
                val defaultValue = param.defaultValue
                val s: String = configuration.getValue(configuration, key, defaultValue) as String
                val cappingType = try {
                    // Locale.ROOT keeps the uppercasing independent of the device locale, so
                    // "global" always becomes "GLOBAL".
                    Configuration.CappingType.valueOf(s.uppercase(Locale.ROOT))
                } catch (ex: IllegalArgumentException) {
                    Logger.instance.error(androidx.compose.ui.graphics.colorspace.f_2.f("Invalid remote value for for '", key.javaClass.simpleName, "': ", s, ". Returning key's default value."))
                    // An unknown remote string is logged and replaced by the default. If the
                    // default is not a valid name either, this valueOf throws out of invoke.
                    Configuration.CappingType.valueOf((defaultValue as String).uppercase(Locale.ROOT))
                }
                // Only GLOBAL capping writes the preference timestamp. lastValidSessionTs is set
                // above for every capping type, and the callback runs last in every case.
                if (cappingType == Configuration.CappingType.GLOBAL) {
                    val l: Long = System.currentTimeMillis()
                    happyMoment.preferences.put("happy_moment_capping_timestamp", l)
                }
                (rightValue as () -> Any?).invoke()
                return Unit
            }
        }
    }
}
