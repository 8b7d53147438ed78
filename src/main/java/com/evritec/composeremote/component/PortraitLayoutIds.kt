/*
 * Resolves each of the seven padding keys the same way and then chains padding onto the given
 * modifier. A key's value can be a plain value converted with toTypedValue. It can also be a
 * brace-wrapped expression, resolved against the map's "variables" entry by q_2.r when it contains
 * '#' or by getNestedValue otherwise. Each resolved Float passes through q_2.u and is then scaled
 * by the screen width for horizontal sides or the screen height for vertical ones.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper.getNestedValue

// Turns a padding map, with per-side entries for all, horizontal, vertical, start, top, end
// and bottom, into padding applied to a modifier. Each value is a percentage of the given
// width or height.
object PortraitLayoutIds {
	/**
	 * Lets Java callers invoke applyPaddingMap directly on PortraitLayoutIds instead of going
	 * through its INSTANCE.
	 */
	@JvmStatic
	fun applyPaddingMap(screenW: Int, screenH: Int, baseMod: Modifier, paddingMap: Map<String, Any?>): Modifier {
		// Reassigned by every side that resolves, so the padding calls stack in the order they are
		// applied below.
		var modifier = baseMod

		// A failed lookup prints the error with the key name and yields null, which is then
		// handled exactly like a missing key.
		val allVal = runCatching { paddingMap["all"] }
			.onFailure { println("Error: ${it.message} - all") }
			.getOrNull()
		val rawAllStr = allVal as? String
		// Only a string that both starts with "{" and ends with "}" is an expression; for example
		// "{gap}" yields the expression "gap", while "gap" alone goes to toTypedValue unchanged.
		val processedAllVal: Float? = if (rawAllStr?.startsWith("{") == true && rawAllStr.endsWith("}")) {
			val expression = rawAllStr.substring(1, rawAllStr.length - 1)
			val config = paddingMap["variables"]
			// In the '#' branch "variables" is cast with a plain cast, so it must be a map; the
			// getNestedValue branch uses a safe cast and falls back to an empty map.
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			allVal.toTypedValue()
		}
		// The third argument is a constant false, since "all" never starts with "gradient"; a null
		// value skips q_2.u entirely and leaves this side without padding.
		val finalAll = processedAllVal?.let { q_2.u(it, paddingMap, "all".startsWith("gradient")) }
		
		// The same lookup, expression resolution and q_2.u steps repeat for horizontal, vertical,
		// start, top, end and bottom, each reading the shared "variables" entry.
		val horizontalVal = runCatching { paddingMap["horizontal"] }
			.onFailure { println("Error: ${it.message} - horizontal") }
			.getOrNull()
		val rawHorizontalStr = horizontalVal as? String
		val processedHorizontalVal: Float? = if (rawHorizontalStr?.startsWith("{") == true && rawHorizontalStr.endsWith("}")) {
			val expression = rawHorizontalStr.substring(1, rawHorizontalStr.length - 1)
			val config = paddingMap["variables"]
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			horizontalVal.toTypedValue()
		}
		val finalHorizontal = processedHorizontalVal?.let { q_2.u(it, paddingMap, "horizontal".startsWith("gradient")) }
		
		val verticalVal = runCatching { paddingMap["vertical"] }
			.onFailure { println("Error: ${it.message} - vertical") }
			.getOrNull()
		val rawVerticalStr = verticalVal as? String
		val processedVerticalVal: Float? = if (rawVerticalStr?.startsWith("{") == true && rawVerticalStr.endsWith("}")) {
			val expression = rawVerticalStr.substring(1, rawVerticalStr.length - 1)
			val config = paddingMap["variables"]
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			verticalVal.toTypedValue()
		}
		val finalVertical = processedVerticalVal?.let { q_2.u(it, paddingMap, "vertical".startsWith("gradient")) }
		
		val startVal = runCatching { paddingMap["start"] }
			.onFailure { println("Error: ${it.message} - start") }
			.getOrNull()
		val rawStartStr = startVal as? String
		val processedStartVal: Float? = if (rawStartStr?.startsWith("{") == true && rawStartStr.endsWith("}")) {
			val expression = rawStartStr.substring(1, rawStartStr.length - 1)
			val config = paddingMap["variables"]
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			startVal.toTypedValue()
		}
		val finalStart = processedStartVal?.let { q_2.u(it, paddingMap, "start".startsWith("gradient")) }
		
		val topVal = runCatching { paddingMap["top"] }
			.onFailure { println("Error: ${it.message} - top") }
			.getOrNull()
		val rawTopStr = topVal as? String
		val processedTopVal: Float? = if (rawTopStr?.startsWith("{") == true && rawTopStr.endsWith("}")) {
			val expression = rawTopStr.substring(1, rawTopStr.length - 1)
			val config = paddingMap["variables"]
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			topVal.toTypedValue()
		}
		val finalTop = processedTopVal?.let { q_2.u(it, paddingMap, "top".startsWith("gradient")) }
		
		val endVal = runCatching { paddingMap["end"] }
			.onFailure { println("Error: ${it.message} - end") }
			.getOrNull()
		val rawEndStr = endVal as? String
		val processedEndVal: Float? = if (rawEndStr?.startsWith("{") == true && rawEndStr.endsWith("}")) {
			val expression = rawEndStr.substring(1, rawEndStr.length - 1)
			val config = paddingMap["variables"]
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			endVal.toTypedValue()
		}
		val finalEnd = processedEndVal?.let { q_2.u(it, paddingMap, "end".startsWith("gradient")) }
		
		val bottomVal = runCatching { paddingMap["bottom"] }
			.onFailure { println("Error: ${it.message} - bottom") }
			.getOrNull()
		val rawBottomStr = bottomVal as? String
		val processedBottomVal: Float? = if (rawBottomStr?.startsWith("{") == true && rawBottomStr.endsWith("}")) {
			val expression = rawBottomStr.substring(1, rawBottomStr.length - 1)
			val config = paddingMap["variables"]
			val result = if (expression.contains("#")) q_2.r(expression, config as Map<String, Any?>) else getNestedValue(expression, config as? Map<String, Any?> ?: emptyMap())
			result.toTypedValue()
		} else {
			bottomVal.toTypedValue()
		}
		val finalBottom = processedBottomVal?.let { q_2.u(it, paddingMap, "bottom".startsWith("gradient")) }
		
		// Padding is applied in a fixed order: all, then horizontal and vertical, then start, top,
		// end, bottom. Chained Compose paddings add up. With screenH 800, all 2 gives 16 dp
		// vertically, and top 1 adds another 8 dp, for 24 dp at the top.
		finalAll?.let { modifier = modifier.padding(
			vertical = (screenH * (it / 100f)).dp,
			horizontal = (screenW * (it / 100f)).dp
		) }
		// The product of screen size and fraction is passed to .dp as is, with no density
		// conversion; with screenW 400 and horizontal 5, this is 20 dp on each side.
		finalHorizontal?.let { modifier = modifier.padding(horizontal = (screenW * (it / 100f)).dp) }
		finalVertical?.let {modifier = modifier.padding(vertical = (screenH * (it / 100f)).dp) }
		// Start and end scale by the width, while top and bottom below scale by the height.
		finalStart?.let { modifier = modifier.padding(start = (screenW * (it / 100f)).dp) }
		finalTop?.let { modifier = modifier.padding(top = (screenH * (it / 100f)).dp) }
		finalEnd?.let { modifier = modifier.padding(end = (screenW * (it / 100f)).dp) }
		finalBottom?.let { modifier = modifier.padding(bottom = (screenH * (it / 100f)).dp) }
		
		// If no key resolves to a value, baseMod is returned unchanged.
		return modifier
	}

}
