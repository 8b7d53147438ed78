/*
 * Maps one input to one output per branch: packing a two-float vector into a Long, testing a
 * resource or result status, testing for null, configuring JSON settings, and rebuilding a text
 * value from a saved list. Every branch casts o first, so an input of the wrong type throws
 * ClassCastException, and any b outside 0 to 6 takes the list branch.
 */
package androidx.compose.animation.core

import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import functions.UnaryCallback
import geometry.PackedOffset
import lang.UnitValue
import results.FilterFetchResult
import app.serialization2.AnySerializer
import json.JsonConfig

/** Several one-argument callbacks in one class; [b] selects the behaviour. */
class a1_2(@JvmField val b: Int) : UnaryCallback {

    override fun invoke(o: Any?): Any? {
        return when (b) {
            0 -> {
                val vector = o as n_2
                val x = vector.a
                val y = vector.b
                // x goes into the high 32 bits, y into the low 32 bits.
                val packed = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
                PackedOffset(packed)
            }
            1 -> {
                // Cast only: any Long returns Unit, and anything else throws.
                o as Long
                UnitValue
            }
            2 -> {
                val resource = o as Resource<*>
                resource.status == Status.SUCCESS
            }
            3 -> {
                val result = o as FilterFetchResult
                result.isSuccessful().not()
            }
            4 -> o == null
            5 -> {
                val config = o as JsonConfig
                config.allowStructuredMapKeys = true
                config.prettyPrint = true
                // Any is registered with AnySerializer first, and the builder's six fields then
                // form the module that replaces the config's serializersModule.
                val moduleBuilder = kotlinx.serialization.modules.c_2()
                moduleBuilder.b(Any::class, AnySerializer)
                config.serializersModule = kotlinx.serialization.modules.b_2(
                    moduleBuilder.a,
                    moduleBuilder.b,
                    moduleBuilder.c,
                    moduleBuilder.d,
                    moduleBuilder.e,
                    moduleBuilder.f
                )
                UnitValue
            }
            6 -> {
                o as Throwable?
                UnitValue
            }
            else -> {
                val list = o as List<*>
                val saved = list[1]
                val saver = androidx.compose.ui.text.l_2.b_5
                val isAbsent = saved == false
                // A saved element of false or null means nothing was stored, so restore is
                // skipped; the text element is then required to be non-null by the !! below.
                val restored = if (isAbsent || saved == null) null else saver.restore.invoke(saved) as List<*>?
                val text = list[0] as String?
                androidx.compose.ui.text.b_2(restored, text!!)
            }
        }
    }
}
