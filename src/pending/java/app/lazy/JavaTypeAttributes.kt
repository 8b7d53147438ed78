/*
 * Carries immutable context for how a Java type is used. Instances are built with defaults and
 * changed only by copying, and they count as equal when usage, flexibility, both flags and the
 * default type all match.
 */
package app.lazy

import app.descriptors.TypeParameter
import app.types.ActionHandler
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/**
 * With only the usage given, the defaults produce an inflexible, non-raw attribute set that is not
 * for an annotation parameter and has no visited parameters or default type.
 */
data class JavaTypeAttributes(
  val howThisTypeIsUsed: TypeUsage,
  val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
  val isRaw: Boolean = false,
  val isForAnnotationParameter: Boolean = false,
  val visitedTypeParameters: Set<TypeParameter>? = null,
  val defaultType: ActionHandler? = null
) {
  // Copy with only the flexibility changed.
  fun withFlexibility(flexibility: JavaTypeFlexibility) = copy(
    flexibility = flexibility
  )

  // visitedTypeParameters takes no part in equality or the hash code.
  override fun equals(other: Any?): Boolean {
    if (other !is JavaTypeAttributes) return false

    return other.defaultType == defaultType &&
        other.howThisTypeIsUsed == howThisTypeIsUsed &&
        other.flexibility == flexibility &&
        other.isRaw == isRaw &&
        other.isForAnnotationParameter == isForAnnotationParameter
  }

  override fun hashCode(): Int {
    var hc = defaultType?.hashCode() ?: 0
    // Each step multiplies by 32 (hc * 31 + hc) and then adds the next field. With a null
    // defaultType, hc becomes the usage hash u, then 32u plus the flexibility hash, and the
    // booleans add 1 or 0.
    hc = hc * 31 + hc + howThisTypeIsUsed.hashCode()
    hc = hc * 31 + hc + flexibility.hashCode()
    hc = hc * 31 + hc + (if (isRaw) 1 else 0)
    hc = hc * 31 + hc + (if (isForAnnotationParameter) 1 else 0)
    return hc
  }
}
