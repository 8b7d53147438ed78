/*
 * A two-argument function object whose behaviour is chosen by arity. Arity 0 reads a map from a
 * t0_2 and returns it, or null when it is empty. Arity 1 feeds a class reference and a type list
 * through coil3.util.o_2. Any other arity converts a PackedUnit into either false or a two-item
 * list.
 */
package androidx.compose.foundation.lazy.layout

import lists.ListFactory
import reflection.ClassReference
import serialization.SerializerModules
import units.PackedUnit
import units.PackedUnitType

class q0_2(@get:JvmName(name = "getArity") val arity: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (arity) {
            0 -> {
                val map: Map<String, List<Any?>> = (p2 as t0_2).c()
                // An empty map comes back as null, never as an empty map.
                return if (map.isEmpty()) null else map
            }
            1 -> {
                val clazz = p1 as ClassReference
                val types = p2 as List<*>
                // The !! makes this branch throw NullPointerException if o_2.m returns null.
                val serializers = coil3.util.o_2.m(SerializerModules.empty, types, true)!!
                return coil3.util.o_2.j(clazz, serializers, androidx.compose.foundation.pager.m0_2(types, 6))
            }
            else -> {
                val unit = p2 as PackedUnit?
                val unspecified = PackedUnit.UNSPECIFIED
                // an unspecified unit is saved as false, anything else as [value, type]
                return if (unit != null && PackedUnit.isEqual(unit.packedValue, unspecified)) {
                    false
                } else {
                    // A null unit also reaches this branch and throws at unit!! below. Otherwise
                    // the list always holds the value first and the wrapped raw type second.
                    val values = arrayOfNulls<Any>(2)
                    values[0] = PackedUnit.valueOf(unit!!.packedValue)
                    val rawType = PackedUnit.rawTypeOf(unit.packedValue)
                    values[1] = PackedUnitType(rawType)
                    ListFactory.of(*values)
                }
            }
        }
    }
}
