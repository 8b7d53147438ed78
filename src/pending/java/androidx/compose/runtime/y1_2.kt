/*
 * Picks one of five unrelated computations over target by kind and returns its result: 0 builds a
 * map from entry records, 1 works out a callable's result type, 2 creates class info for a
 * package, 3 combines name sets, and any other value gathers member scopes for a package's binary
 * classes. Each branch casts target to the type it expects, so a mismatched kind and target fails
 * with a ClassCastException.
 */
package androidx.compose.runtime

import deserialization.DeserializedNameScope
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import javapackage.JavaPackageScope
import javaresolve.JavaResolverComponents
import kotlin.coroutines.Continuation
import kotlin.reflect.jvm.internal.KPackageImpl
import reflectclass.ReflectClassInfo
import scopes.MemberScope
import util.CollectionUtils

/**
 * A no-argument function whose behaviour is picked by [kind].
 */
class y1_2(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : () -> Any? {

    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            val source = target as z1_2
            // The map is presized to the entry count, because each entry is added once.
            val map = androidx.collection.i0_2<Any, Any>(source.a.size)
            val entries = source.a
            val count = entries.size
            for (i in 0 until count) {
                val entry = entries[i] as a1_2
                val extra = entry.b
                val id = entry.a
                // The key is the bare id when entry.b is null, otherwise a z0_2 built from the id
                // and entry.b; the entry itself is the value.
                androidx.compose.runtime.collection.b_2.a(
                    map,
                    if (extra != null) z0_2(id, entry.b) else id,
                    entry,
                )
            }
            androidx.compose.runtime.collection.b_2<Any, Any>(map)
        }
        1 -> {
            val callable = target as kotlin.reflect.jvm.internal.d_2
            var type: Type? = null
            if (callable.isSuspend) {
                // a suspend function's result type is the lower bound of its continuation's type argument
                val parameterized = callable.k().a().lastOrNull() as? ParameterizedType
                if (parameterized != null && parameterized.rawType == Continuation::class.java) {
                    // Only a single type argument that is a wildcard is used; with several
                    // arguments, or none, type stays null.
                    val wildcard = parameterized.actualTypeArguments.singleOrNull() as? WildcardType
                    val lowerBounds = wildcard?.lowerBounds
                    if (lowerBounds != null) {
                        // A wildcard with no lower bound gives an empty array, so firstOrNull
                        // yields null and the fallback below applies.
                        type = lowerBounds.firstOrNull()
                    }
                }
            }
            // Non-suspend callables, and any suspend one that fails the checks above, get the
            // declared return type.
            type ?: callable.k().returnType
        }
        2 -> {
            ReflectClassInfo.create((target as KPackageImpl).c)
        }
        3 -> {
            val scope = target as DeserializedNameScope
            val extraNames = scope.optionalNames()
            // When optionalNames is null the whole result is null, even if the other two name
            // sources are non-empty.
            if (extraNames == null) null else scope.ownNames() + scope.nameSource.names() + extraNames
        }
        else -> {
            val scope = target as JavaPackageScope
            val binaryClasses = scope.packageFragment.binaryClasses.values
            val list = ArrayList<MemberScope>()
            for (binaryClass in binaryClasses) {
                val components = scope.context.components as JavaResolverComponents
                val memberScope = components.deserializedResolver.createPackageScope(scope.packageFragment, binaryClass)
                // Binary classes for which no package scope is created are skipped rather than
                // stored as null.
                if (memberScope != null) {
                    list.add(memberScope)
                }
            }
            CollectionUtils.compact(list).toTypedArray()
        }
    }
}
