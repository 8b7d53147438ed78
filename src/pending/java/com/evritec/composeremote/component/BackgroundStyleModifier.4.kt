package com.evritec.composeremote.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.r0_2
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import color.ColorParser
import app.serialization2.JsonValueHelper

// Parses a linear gradient brush from a style map, with its color stops, start
// and end points, and reads a boolean composition flag.
object BackgroundStyleModifier {

    @JvmField
    val FlagLocal = r0_2<Boolean?> { false }

    /**
     * A provided null reads as false, the same as the default.
     */
    @JvmStatic
    @Composable
    fun readFlag(): Boolean = FlagLocal.current ?: false

    // Any failure while parsing yields no brush.
    @JvmStatic
    fun parseGradient(
        map: Map<String, Any>,
        hasAlpha: Boolean,
    ): Brush? {
        return runCatching {
            // Parse colorStops
            val colorStopsRaw = try {
                map["colorStops"]
            } catch (e: Throwable) {
                println("Error: ${e.message} - colorStops")
                null
            }
            // A value written as "{path}" is a reference looked up in map["variables"].
            // substring(1, lastIndex) strips the braces, so "{a.b}" (lastIndex 4) gives "a.b".
            val colorStopsRawResolved = if (colorStopsRaw is String &&
                colorStopsRaw.startsWith("{") &&
                colorStopsRaw.endsWith("}")
            ) {
                val jsonPath = colorStopsRaw.substring(1, colorStopsRaw.lastIndex)
                // Paths containing "#" need a "variables" map. The unchecked cast throws when it
                // is missing, and runCatching then turns the whole gradient into null. Other paths
                // fall back to an empty map instead.
                val resolved = if (jsonPath.contains("#")) {
                    com.google.android.material.textfield.q_2.r(
                        jsonPath,
                        map["variables"] as Map<String, Any?>,
                    )
                } else {
                    JsonValueHelper.getNestedValue(
                        jsonPath,
                        map["variables"] as? Map<String, Any?> ?: emptyMap(),
                    )
                }
                // A resolved value of the wrong type becomes null rather than an error.
                resolved as? List<Map<String, Any>>
            } else {
                colorStopsRaw as? List<Map<String, Any>>
            }
            val colorStops = colorStopsRawResolved?.let {
                // "colorStops".startsWith("gradient") is a constant false; the same holds for the
                // other keys below.
                com.google.android.material.textfield.q_2.u(it, map, "colorStops".startsWith("gradient"))
            }
            val startRaw = try {
                map["start"]
            } catch (e: Throwable) {
                println("Error: ${e.message} - start")
                null
            }
            val startRawResolved = if (startRaw is String &&
                startRaw.startsWith("{") &&
                startRaw.endsWith("}")
            ) {
                val jsonPath = startRaw.substring(1, startRaw.lastIndex)
                val resolved = if (jsonPath.contains("#")) {
                    com.google.android.material.textfield.q_2.r(
                        jsonPath,
                        map["variables"] as Map<String, Any?>,
                    )
                } else {
                    JsonValueHelper.getNestedValue(
                        jsonPath,
                        map["variables"] as? Map<String, Any?> ?: emptyMap(),
                    )
                }
                resolved as? Map<String, Any>
            } else {
                startRaw as? Map<String, Any>
            }
            val start = startRawResolved?.let {
                com.google.android.material.textfield.q_2.u(it, map, "start".startsWith("gradient"))
            }
            val endRaw = try {
                map["end"]
            } catch (e: Throwable) {
                println("Error: ${e.message} - end")
                null
            }
            val endRawResolved = if (endRaw is String &&
                endRaw.startsWith("{") &&
                endRaw.endsWith("}")
            ) {
                val jsonPath = endRaw.substring(1, endRaw.lastIndex)
                val resolved = if (jsonPath.contains("#")) {
                    com.google.android.material.textfield.q_2.r(
                        jsonPath,
                        map["variables"] as Map<String, Any?>,
                    )
                } else {
                    JsonValueHelper.getNestedValue(
                        jsonPath,
                        map["variables"] as? Map<String, Any?> ?: emptyMap(),
                    )
                }
                resolved as? Map<String, Any>
            } else {
                endRaw as? Map<String, Any>
            }
            val end = endRawResolved?.let {
                com.google.android.material.textfield.q_2.u(it, map, "end".startsWith("gradient"))
            }

            // A stop missing a usable position or color is dropped, not treated as a failure. An
            // all-dropped list ends up empty and yields no brush.
            val parsedColorStops = colorStops?.mapNotNull { stopMap ->
                val stop = stopMap
                val positionRaw = try {
                    stop["position"]
                } catch (e: Throwable) {
                    println("Error: ${e.message} - position")
                    null
                }
                val positionRawResolved = if (positionRaw is String &&
                    positionRaw.startsWith("{") &&
                    positionRaw.endsWith("}")
                ) {
                    val jsonPath = positionRaw.substring(1, positionRaw.lastIndex)
                    val resolved = if (jsonPath.contains("#")) {
                        // References inside a stop resolve against that stop's own "variables",
                        // not the outer map's.
                        com.google.android.material.textfield.q_2.r(
                            jsonPath,
                            stop["variables"] as Map<String, Any?>,
                        )
                    } else {
                        JsonValueHelper.getNestedValue(
                            jsonPath,
                            stop["variables"] as? Map<String, Any?> ?: emptyMap(),
                        )
                    }
                    resolved as? Number
                } else {
                    positionRaw as? Number
                }
                val position = positionRawResolved?.let {
                    com.google.android.material.textfield.q_2.u(it, stop, "position".startsWith("gradient"))
                }
                val colorValRaw = try {
                    stop["color"]
                } catch (e: Throwable) {
                    println("Error: ${e.message} - color")
                    null
                }
                val colorValRawResolved = if (colorValRaw is String &&
                    colorValRaw.startsWith("{") &&
                    colorValRaw.endsWith("}")
                ) {
                    val jsonPath = colorValRaw.substring(1, colorValRaw.lastIndex)
                    val resolved = if (jsonPath.contains("#")) {
                        com.google.android.material.textfield.q_2.r(
                            jsonPath,
                            stop["variables"] as Map<String, Any?>,
                        )
                    } else {
                        JsonValueHelper.getNestedValue(
                            jsonPath,
                            stop["variables"] as? Map<String, Any?> ?: emptyMap(),
                        )
                    }
                    resolved as? String
                } else {
                    colorValRaw as? String
                }
                val colorVal = colorValRawResolved?.let {
                    com.google.android.material.textfield.q_2.u(it, stop, "color".startsWith("gradient"))
                }
                if (position != null && colorVal != null) {
                    // The position is passed through without clamping. ColorParser may throw on a
                    // bad color, and that discards the whole brush.
                    position.toFloat() to ColorParser.parseColor(colorVal, hasAlpha)
                } else {
                    null
                }
            }

            val startXRaw = start?.get("x")
            val startXRes = startXRaw as? Number
            // A missing or non-numeric start coordinate defaults to 0, so an absent start means
            // the top-left origin.
            val startX = startXRes?.toFloat() ?: 0f

            val startYRaw = start?.get("y")
            val startYRes = startYRaw as? Number
            val startY = startYRes?.toFloat() ?: 0f

            val endXRaw = end?.get("x")
            val endXRes = endXRaw as? Number
            // An infinite end coordinate makes Compose use the drawing area's full size on that
            // axis. With all defaults, the gradient runs from top-left to bottom-right.
            val endX = endXRes?.toFloat() ?: Float.POSITIVE_INFINITY

            val endYRaw = end?.get("y")
            val endYRes = endYRaw as? Number
            val endY = endYRes?.toFloat() ?: Float.POSITIVE_INFINITY

            // An absent or empty stop list yields no brush rather than an empty gradient.
            if (parsedColorStops == null || parsedColorStops.isEmpty()) {
                null
            } else {
                Brush.linearGradient(
                    colorStops = *parsedColorStops.toTypedArray(),
                    start = Offset(startX, startY),
                    end = Offset(endX, endY),
                )
            }
        }.getOrNull()
    }
}
