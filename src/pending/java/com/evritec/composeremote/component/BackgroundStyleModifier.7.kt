package com.evritec.composeremote.component

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier
import com.google.android.material.textfield.q_2
import resolver.getNestedValue
import kotlin.reflect.KClass

// Applies vertical/horizontal scrolling from the "modifier" entry of the style (or the style itself).
fun Modifier.applyScrollModifier(
	style: LinkedHashMap<String, Any?>,
	horizontalScrollState: Action,
	verticalScrollState: Action
): Modifier {
	val modifierStyle = style.resolveKey<Map<String, Any?>>("modifier") ?: style
	val vScroll = modifierStyle.resolveKey<Boolean>("verticalScroll")
	val hScroll = modifierStyle.resolveKey<Boolean>("horizontalScroll")
	// Each scroll-state lambda is invoked only when its flag is exactly true; vertical scroll is
	// applied before horizontal.
	return this
		.then(
			(if (vScroll == true) Modifier.verticalScroll(verticalScrollState()) else Modifier)
		)
		.then(
			(if (hScroll == true) Modifier.horizontalScroll(horizontalScrollState()) else Modifier)
		)
}

typealias Action = () -> ScrollState

fun Map<String, Any?>.resolveKey(
	key: String,
	type: KClass<*>,
): Any? {
	// A failed lookup is printed and treated as absent, giving null.
	return runCatching { this[key] }
		.onFailure { println("Error: ${it.message} - $key") }
		.getOrNull()
		?.let { raw ->
			when {
				// "{...}" values are expressions resolved against the "variables" entry
				raw is String && raw.startsWith("{") && raw.endsWith("}") -> {
					// Strips the braces, so "{a.b}" becomes the expression "a.b".
					val expr = raw.substring(1, raw.length - 1)
					val resolved = when {
						expr.contains("#") -> {
							q_2.r(expr, this["variables"] as Map<String, Any?>)
						}

						else -> expr.getNestedValue(this["variables"] as? Map<String, Any?> ?: emptyMap())
					}
					resolved
				}

				else -> raw
			}
		}?.let { value ->
			when {
				// Numbers are converted to the requested numeric type, so an Int 3 read as Float
				// becomes 3.0f; a non-number requested as a number gives null.
				type == Float::class && value is Number -> value.toFloat()
				type == Double::class && value is Number -> value.toDouble()
				type == Int::class && value is Number -> value.toInt()
				type == Long::class && value is Number -> value.toLong()
				type.isInstance(value) -> value
				else -> null
			}
		}?.let { q_2.u(it, this, key.startsWith("gradient")) }
}

inline fun <reified T> Map<String, Any?>.resolveKey(
	key: String
): T? {
	return resolveKey(key, T::class) as T?
}
