package com.evritec.composeremote.component

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper

object BackgroundStyleModifier {

    @JvmField
    val FlagLocal = compositionLocalOf { emptyList<Pair<String, Any>>() }

    // A value written as "{name}" is resolved against the "variables" map before use.
    @JvmStatic
    fun Modifier.applyPadding(paddingMap: Map<String, Any?>): Modifier {
        // A failed lookup is printed and treated as a missing value rather than rethrown.
        val all = try { paddingMap["all"] } catch (e: Throwable) { println("Error: ${e.message} - all"); null }
        val resolvedAll = if (all is String && all.startsWith("{") && all.endsWith("}")) {
            // The braces are stripped, so "{gap}" looks up "gap". Keys containing "#" go to q_2.r.
            // Other keys are looked up in "variables", which falls back to an empty map when it is
            // absent or not a map.
            val key = all.substring(1, all.length - 1)
            if (key.contains("#")) {
                q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
            } else {
                JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
            }
        } else all
        // Only numbers are used, and fractions are truncated, so 8.7 becomes 8. A plain string
        // such as "8" yields null, and that side is skipped.
        val padAll = (resolvedAll as? Number)?.toInt()
        // The last argument is false for every side, since none of the side names starts with
        // "gradient".
        val padValueAll = padAll?.let { q_2.u(padAll, paddingMap, "all".startsWith("gradient")) }
        // Each remaining side repeats the same lookup, placeholder resolution and conversion used
        // for "all".
        val horizontal = try { paddingMap["horizontal"] } catch (e: Throwable) { println("Error: ${e.message} - horizontal"); null }
        val resolvedHorizontal =
            if (horizontal is String && horizontal.startsWith("{") && horizontal.endsWith("}")) {
                val key = horizontal.substring(1, horizontal.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else horizontal
        val padHorizontal = (resolvedHorizontal as? Number)?.toInt()
        val padValueHorizontal =
            padHorizontal?.let { q_2.u(padHorizontal, paddingMap, "horizontal".startsWith("gradient")) }
        val vertical = try { paddingMap["vertical"] } catch (e: Throwable) { println("Error: ${e.message} - vertical"); null }
        val resolvedVertical =
            if (vertical is String && vertical.startsWith("{") && vertical.endsWith("}")) {
                val key = vertical.substring(1, vertical.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else vertical
        val padVertical = (resolvedVertical as? Number)?.toInt()
        val padValueVertical = padVertical?.let { q_2.u(padVertical, paddingMap, "vertical".startsWith("gradient")) }
        val start = try { paddingMap["start"] } catch (e: Throwable) { println("Error: ${e.message} - start"); null }
        val resolvedStart =
            if (start is String && start.startsWith("{") && start.endsWith("}")) {
                val key = start.substring(1, start.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else start
        val padStart = (resolvedStart as? Number)?.toInt()
        val padValueStart = padStart?.let { q_2.u(padStart, paddingMap, "start".startsWith("gradient")) }
        val top = try { paddingMap["top"] } catch (e: Throwable) { println("Error: ${e.message} - top"); null }
        val resolvedTop =
            if (top is String && top.startsWith("{") && top.endsWith("}")) {
                val key = top.substring(1, top.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else top
        val padTop = (resolvedTop as? Number)?.toInt()
        val padValueTop = padTop?.let { q_2.u(padTop, paddingMap, "top".startsWith("gradient")) }
        val end = try { paddingMap["end"] } catch (e: Throwable) { println("Error: ${e.message} - end"); null }
        val resolvedEnd =
            if (end is String && end.startsWith("{") && end.endsWith("}")) {
                val key = end.substring(1, end.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else end
        val padEnd = (resolvedEnd as? Number)?.toInt()
        val padValueEnd = padEnd?.let { q_2.u(padEnd, paddingMap, "end".startsWith("gradient")) }
        val bottom = try { paddingMap["bottom"] } catch (e: Throwable) { println("Error: ${e.message} - bottom"); null }
        val resolvedBottom =
            if (bottom is String && bottom.startsWith("{") && bottom.endsWith("}")) {
                val key = bottom.substring(1, bottom.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else bottom
        val padBottom = (resolvedBottom as? Number)?.toInt()
        val padValueBottom =
            padBottom?.let { q_2.u(padBottom, paddingMap, "bottom".startsWith("gradient")) }
        // Paddings are chained, not replaced, so each one adds to those before it. For example,
        // "all": 8 with "start": 4 gives 12dp on the start edge. A side whose value did not
        // resolve to a number adds nothing.
        val newModifier = this
        var currentModifier = newModifier
        val safePadding = padValueAll?.let {
            currentModifier.then(Modifier.padding(it.dp))
        } ?: currentModifier
        currentModifier = safePadding
        val safePaddingHorizontal = padValueHorizontal?.let {
            currentModifier.then(Modifier.padding(horizontal = it.dp))
        } ?: currentModifier
        currentModifier = safePaddingHorizontal
        val safePaddingVertical = padValueVertical?.let {
            currentModifier.then(Modifier.padding(vertical = it.dp))
        } ?: currentModifier
        currentModifier = safePaddingVertical
        val safePaddingStart = padValueStart?.let {
            currentModifier.then(Modifier.padding(start = it.dp))
        } ?: currentModifier
        currentModifier = safePaddingStart
        val safePaddingTop = padValueTop?.let {
            currentModifier.then(Modifier.padding(top = it.dp))
        } ?: currentModifier
        currentModifier = safePaddingTop
        val safePaddingEnd = padValueEnd?.let {
            currentModifier.then(Modifier.padding(end = it.dp))
        } ?: currentModifier
        currentModifier = safePaddingEnd
        // Bottom is applied last. Because every side is added on top of "all", the order of these
        // steps does not change the total padding on any edge.
        return padValueBottom?.let {
            currentModifier.then(Modifier.padding(bottom = it.dp))
        } ?: currentModifier
    }

    @JvmStatic
    fun parseColor(colorStr: String): Color? {
        return try {
            val hex = if (colorStr.startsWith("#")) { colorStr.substring(1) } else colorStr

            // The leading "#" is optional. Any length other than 3, 4, 6 or 8 returns null.
            // Non-hex digits throw NumberFormatException, which is caught below and also gives
            // null.
            when (hex.length) {
                3 -> { // RGB (sin alpha)
                    val r = hex[0].toString().repeat(2)
                    val g = hex[1].toString().repeat(2)
                    val b = hex[2].toString().repeat(2)
                    val alpha = "FF"
                    // Each shorthand digit is doubled and alpha is fixed to opaque, so "#F80"
                    // becomes FFFF8800.
                    Color((alpha + r + g + b).toLong(16))
                }

                4 -> { // ARGB (con alpha)
                    val alpha = hex[0].toString().repeat(2)
                    val r = hex[1].toString().repeat(2)
                    val g = hex[2].toString().repeat(2)
                    val b = hex[3].toString().repeat(2)
                    Color((alpha + r + g + b).toLong(16))
                }

                6 -> { // RRGGBB (sin alpha)
                    // Six digits carry no alpha. OR-ing in 0xFF000000 makes the color fully
                    // opaque, so "00FF00" becomes 0xFF00FF00.
                    Color(hex.toLong(16) or 0xFF000000L)
                }

                8 -> { // AARRGGBB (con alpha)
                    val everything = hex
                    // Eight digits are read as AARRGGBB, alpha first, which is the packed ARGB
                    // layout the Color(Long) constructor reads.
                    Color(everything.toLong(16))
                }

                else -> {
                    null // Formato inválido
                }
            }
        } catch (e: Exception) {
            null
        }
    }
}
