/*
 * Turns loosely typed style maps, as parsed from JSON, into Jetpack Compose modifiers for size,
 * fill, padding, row or column weight, background colour or linear gradient with rounded corners,
 * window-inset padding and scrolling. Modifier.fromStyleMap is the composable entry point: it runs
 * parseModifier with the window size in dp, then weight, then applyBackground, then insets, and
 * each stage chains onto the previous result. Every reader treats a string wrapped in braces as a
 * reference. It resolves that reference against the "variables" entry of the map it came from,
 * through q_2.r when the reference holds '#' and through getNestedValue or ExpressionEvaluator
 * otherwise, and then hands the value to q_2.u. A map read that throws is printed and treated as
 * absent, so a bad entry drops only its own setting. Composition locals carry the enclosing Row or
 * Column scope and a boolean flag down to these readers.
 */
package com.evritec.composeremote.component

import androidx.compose.runtime.ProvidableCompositionLocal as r0_2
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import colors.toColorFromAny
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import expression.ExpressionEvaluator
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import color.ColorParser
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.foundation.layout.ColumnScope as ColumnWeightScope
import app.column.InsetsPaddingValues
import androidx.compose.foundation.layout.RowScope as RowWeightScope
import app.column.WindowInsetsHolder
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.verticalScroll
import app.serialization2.JsonValueHelper.getNestedValue
import kotlin.reflect.KClass

// Holds two shared composition locals, each built from its own default value provider.
class BackgroundStyleModifier {
    companion object {
        /**
         * Defaults to null. Because it is a static local, providing a new value invalidates the
         * whole provided subtree rather than only the places that read it.
         */
        @JvmField
        val backgroundStyleLocal: r0_2<Any?> = staticCompositionLocalOf { null }

        /**
         * Holds the flag returned by readFlag, which is false when nothing is provided. Inside the
         * companion the name FlagLocal resolves to this field, not to the top-level lateinit of
         * the same name.
         */
        @JvmField
        val FlagLocal: r0_2<Any?> = staticCompositionLocalOf { false }

        // Turns a map of modifier settings (size, fill flags and paddings) into a Compose Modifier.
        fun parseModifier(flags: Int, mask: Int, modifier: Modifier, map: Map<String, Any?>): Modifier {
            // A nested "modifier" map, when present, is read instead of the top-level map
            val current = map.safeGet<Map<String, Any?>>("modifier")

            // Only one level is considered: when "modifier" resolves to a map, the top-level size
            // keys are ignored entirely rather than merged with it.
            val finalData = current ?: map

            // width, height and size accept any number and are truncated to whole dp, so 48.9
            // becomes 48.dp; a non-numeric value reads as null and adds nothing.
            val width = finalData.safeGet<Int>("width")
            val height = finalData.safeGet<Int>("height")
            val size = finalData.safeGet<Int>("size")
            // The fill flags act only when the value is exactly true; false, null or a non-boolean
            // value leaves the chain unchanged.
            val fillMaxWidth = finalData.safeGet<Boolean>("fillMaxWidth")
            val fillMaxHeight = finalData.safeGet<Boolean>("fillMaxHeight")
            val fillMaxSize = finalData.safeGet<Boolean>("fillMaxSize")
            // Both must be maps. applyPadding reads absolute dp sides from padding, and
            // PortraitLayoutIds.applyPaddingMap receives percentPadding together with flags and
            // mask, which are the window width and height in dp when called from fromStyleMap.
            val padding = finalData.safeGet<Map<String, Any>>("padding")
            val percentPadding = finalData.safeGet<Map<String, Any?>>("percentPadding")

            // Order matters because each size modifier works within the constraints left by the
            // ones before it: with size 40 and width 100 both set, size runs first and the element
            // lays out 40 wide. Padding comes after the sizes, so it is taken from inside the
            // chosen size.
            return modifier
                .then(if (size != null) Modifier.size(size.dp) else Modifier)
                .then(if (fillMaxHeight == true) Modifier.fillMaxHeight() else Modifier)
                .then(if (fillMaxWidth == true) Modifier.fillMaxWidth() else Modifier)
                .then(if (fillMaxSize == true) Modifier.fillMaxSize() else Modifier)
                .then(if (height != null) Modifier.height(height.dp) else Modifier)
                .then(if (width != null) Modifier.width(width.dp) else Modifier)
                .then(if (padding != null) Modifier.applyPadding(padding) else Modifier)
                .then(
                    if (percentPadding != null) PortraitLayoutIds.applyPaddingMap(
                        flags,
                        mask,
                        Modifier,
                        percentPadding
                    ) else Modifier
                )
        }

        // Reads a value by key; a "{...}" string is first resolved against the map's "variables"
        @Suppress("UNCHECKED_CAST")
        private inline fun <reified T> Map<String, Any?>.safeGet(key: String): T? {
            // The runCatching makes a map whose get throws yield null after the error and key are
            // printed.
            val value = runCatching { get(key) }
                .onFailure { println("Error: ${it.message} - $key") }
                .getOrNull()

            // A value counts as a reference only when the whole string starts with "{" and ends
            // with "}"; "{a}b" stays a literal string.
            val resolved = if (value is String && value.startsWith("{") && value.endsWith("}")) {
                val expression = value.substring(1, value.length - 1)
                // The other readers in this file look for '#' anywhere in the reference. This one
                // routes to q_2.r only when '#' is the first character, so "{a#b}" goes to
                // ExpressionEvaluator.
                if (expression.startsWith("#")) {
                    // Here "variables" is cast directly, with no empty-map fallback, so this
                    // lookup expects the entry to be present as a map.
                    q_2.r(expression, get("variables") as Map<String, Any?>)
                } else {
                    // Other references are evaluated by ExpressionEvaluator against "variables",
                    // or against an empty map when that entry is missing or not a map. Elsewhere
                    // in this file, such references go to getNestedValue instead.
                    ExpressionEvaluator.evaluate(expression, (get("variables") as? Map<String, Any?>) ?: emptyMap())
                }
            } else {
                value
            }

            // Numeric targets accept any Number and convert it, so a Double 12.7 requested as Int
            // gives 12 and an Int 3 requested as Float gives 3.0f. Other values fall back to a
            // safe cast that yields null on mismatch. For generic targets such as Map<String,
            // Any?>, only the raw class is checked.
            val typed: T? = when (T::class) {
                Float::class -> if (resolved is Number) resolved.toFloat() as T else resolved as? T
                Double::class -> if (resolved is Number) resolved.toDouble() as T else resolved as? T
                Int::class -> if (resolved is Number) resolved.toInt() as T else resolved as? T
                Long::class -> if (resolved is Number) resolved.toLong() as T else resolved as? T
                else -> resolved as? T
            }

            // Only a non-null typed value reaches q_2.u. Its third argument is true only for keys
            // beginning with "gradient", and none of the keys parseModifier passes do.
            return typed?.let { q_2.u(it, this, key.startsWith("gradient")) as T? }
        }

        // Parses a linear gradient brush from a style map, with its color stops, start
        // and end points, and reads a boolean composition flag.

        @JvmStatic
        @Composable
        fun readFlag(): Boolean = FlagLocal.current as? Boolean ?: false

        // Any failure while parsing yields no brush.
        @JvmStatic
        fun parseGradient(
            map: Map<String, Any?>,
            hasAlpha: Boolean,
        ): Brush? {
            // The whole parse runs inside runCatching, so any exception, from a failed cast to a
            // malformed colour stop, yields a null brush.
            return runCatching {
                // Parse colorStops
                val colorStopsRaw = try {
                    map["colorStops"]
                } catch (e: Throwable) {
                    println("Error: ${e.message} - colorStops")
                    null
                }
                // Each of colorStops, start and end may be a braced reference. A '#' anywhere in
                // it selects q_2.r; otherwise getNestedValue is used, both against this map's
                // "variables".
                val colorStopsRawResolved = if (colorStopsRaw is String &&
                    colorStopsRaw.startsWith("{") &&
                    colorStopsRaw.endsWith("}")
                ) {
                    val jsonPath = colorStopsRaw.substring(1, colorStopsRaw.lastIndex)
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
                    // This cast checks only that the result is a List; element types are not
                    // verified. A list holding non-maps fails later inside mapNotNull and, through
                    // runCatching, makes the whole result null.
                    resolved as? List<Map<String, Any>>
                } else {
                    colorStopsRaw as? List<Map<String, Any>>
                }
                val colorStops = colorStopsRawResolved?.let {
                    // The flag is false here because "colorStops" does not start with "gradient";
                    // the same literal test gives false for start, end, position and color below.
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
                // start and end must resolve to maps; their "x" and "y" entries are read further
                // down, and any other shape leaves them null.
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

                // Each stop is read from its own map, including that stop's own "variables" entry
                // rather than the gradient map's. A stop lacking either a numeric position or a
                // string colour is dropped by mapNotNull rather than failing the gradient.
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
                        // The position must be numeric after resolution; a string such as "0.5" is
                        // not parsed and drops the stop.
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
                        // The colour must be a string, since it is later handed to
                        // ColorParser.parseColor together with hasAlpha.
                        resolved as? String
                    } else {
                        colorValRaw as? String
                    }
                    val colorVal = colorValRawResolved?.let {
                        com.google.android.material.textfield.q_2.u(it, stop, "color".startsWith("gradient"))
                    }
                    if (position != null && colorVal != null) {
                        // Builds the Float-to-Color pair that Brush.linearGradient takes as one
                        // stop: position 0.5 with colour "#FF0000" becomes 0.5f paired with the
                        // parsed colour.
                        position.toFloat() to ColorParser.parseColor(colorVal, hasAlpha)
                    } else {
                        null
                    }
                }

                val startXRaw = start?.get("x")
                val startXRes = startXRaw as? Number
                // Missing or non-numeric start coordinates default to 0, the top-left corner of
                // the drawing area.
                val startX = startXRes?.toFloat() ?: 0f

                val startYRaw = start?.get("y")
                val startYRes = startYRaw as? Number
                val startY = startYRes?.toFloat() ?: 0f

                val endXRaw = end?.get("x")
                val endXRes = endXRaw as? Number
                // Missing end coordinates default to Float.POSITIVE_INFINITY, which Compose's
                // linear gradient resolves to the width or height of the area being drawn. With
                // neither start nor end given, the gradient runs from the top-left to the
                // bottom-right corner.
                val endX = endXRes?.toFloat() ?: Float.POSITIVE_INFINITY

                val endYRaw = end?.get("y")
                val endYRes = endYRaw as? Number
                val endY = endYRes?.toFloat() ?: Float.POSITIVE_INFINITY

                // No valid stop means no brush, and applyBackground then leaves its receiver
                // unchanged.
                if (parsedColorStops == null || parsedColorStops.isEmpty()) {
                    null
                } else {
                    // Stops keep their list order, and positions are used as given, without
                    // sorting or clamping.
                    Brush.linearGradient(
                        colorStops = *parsedColorStops.toTypedArray(),
                        start = Offset(startX, startY),
                        end = Offset(endX, endY),
                    )
                }
            }.getOrNull()
        }

        /**
         * fromStyleMap reads this as the enclosing scope, so a provider must supply a RowScope or
         * ColumnScope for "weight" to take effect. Unlike the two static locals above, this is a
         * dynamic local, so a changed value recomposes only the places that read it.
         */
        @JvmField
        val LocalBackground = compositionLocalOf<Any?> { null }

        /**
         * Dynamic like LocalBackground and null when nothing is provided.
         */
        @JvmField
        val LocalFlagBg = compositionLocalOf<Any?> { null }

        /**
         * Extension fun dipakai sebagai entry point
         * $this merepresentasikan modifier awal
         *
         * Urutan pemrosesan:
         *   1. Modifier dasar (dengan ukuran window dalam dp)
         *   2. Weight (row/column weight), dibaca dari map "modifier" bila ada
         *   3. Background
         *   4. Padding window insets ("insets" → "types")
         *
         * Return: Modifier akhir yang siap dipakai untuk Compose node
         */
        @JvmStatic
        @Composable
        fun Modifier.fromStyleMap(map: Map<String, Any?>): Modifier {
            // readFlag() dibaca di awal, lalu dipakai oleh applyBackground
            val flag = readFlag()

            // Langkah 1: Modifier dasar, ukuran window (px) diubah ke dp
            val windowWidth = LocalWindowInfo.current.containerSize.width
            val windowHeight = LocalWindowInfo.current.containerSize.height
            // containerSize is in pixels, so both sides are converted with the current density
            // before parseModifier receives them.
            val density = LocalDensity.current
            // For example, a 1080 px wide window at density 2.625 is about 411.4 dp, which
            // .value.toInt() truncates to 411.
            val windowSizeDp = Pair(
                with(density) { windowWidth.toDp() },
                with(density) { windowHeight.toDp() }
            )
            // The window width and height in whole dp become parseModifier's flags and mask
            // arguments, which only PortraitLayoutIds.applyPaddingMap uses, for percentPadding.
            var backgroundMapResult = parseModifier(
                windowSizeDp.first.value.toInt(), windowSizeDp.second.value.toInt(), this, map
            )

            // Langkah 2: Weight (hanya berlaku di dalam Row / Column)
            // LocalBackground.current → current scope (RowScope / ColumnScope / lainnya)
            // Kalau mappedWeight != null → pakai .weight(mappedWeight)
            // Kalau null/invalid → Modifier.then polos (tidak ada efek)
            val mappedWeight: Float? =
                (map.resolveKey<Map<String, Any?>>("modifier") ?: map).resolveKey<Float>("weight")
            // The weight is read from the same "modifier"-or-self map that parseModifier uses, and
            // any number converts to Float through resolveKey.
            backgroundMapResult = backgroundMapResult.then(mappedWeight?.let {
                // with(rowColumn) brings the scope's weight extension into reach. Modifier.weight
                // is defined only inside RowScope and ColumnScope, which is why the scope has to
                // travel through a composition local; Row is tested before Column.
                when (val rowColumn = LocalBackground.current) {
                    is RowWeightScope -> with(rowColumn) { Modifier.weight(it) }
                    is ColumnWeightScope -> with(rowColumn) { Modifier.weight(it) }
                    else -> null
                }
            } ?: Modifier)

            // Langkah 3: Background
            backgroundMapResult = backgroundMapResult.applyBackground(map, flag)

            // Langkah 4: Padding dari window insets, tiap tipe di "types" ditambahkan berurutan
            backgroundMapResult = (map.resolveKey<Map<String, Any?>>("modifier") ?: map)
                .resolveKey<Map<String, Any?>>("insets")?.let { data ->
                    var modifier = backgroundMapResult
                    // Types apply in list order and each adds its own padding, so ["statusBars",
                    // "statusBars"] pads twice. Unknown names are skipped, and a missing or empty
                    // list leaves the modifier as it was. resolveKey checks only that the value is
                    // a List.
                    data.resolveKey<List<String>>("types")?.takeIf { it.isNotEmpty() }?.forEach {
                        // Six names are recognised, and WindowInsetsHolder.current() is looked up
                        // afresh for each entry.
                        val insets = when (it) {
                            "ime" -> WindowInsetsHolder.current().ime

                            "navigationBars" -> WindowInsetsHolder.current().navigationBars

                            "statusBars" -> WindowInsetsHolder.current().statusBars

                            "systemBars" -> WindowInsetsHolder.current().systemBars

                            "safeDrawing" -> WindowInsetsHolder.current().safeDrawing

                            "displayCutout" -> WindowInsetsHolder.current().displayCutout

                            else -> null
                        }
                        // InsetsPaddingValues receives the density from LocalDensity, which can be
                        // read here because fromStyleMap is @Composable.
                        if (insets != null) {
                            modifier = modifier.then(
                                Modifier.padding(InsetsPaddingValues(insets, LocalDensity.current))
                            )
                        }
                    }
                    // return@let hands the padded chain back; when "insets" is absent or not a
                    // map, the elvis keeps the chain from step 3.
                    return@let modifier
                } ?: backgroundMapResult
            // parseModifier's padding comes before the background, so that padding stays outside
            // the painted area. Inset padding is applied after the background, so the colour or
            // gradient extends under the insets while the content sits inside them.
            return backgroundMapResult
        }


        // A value written as "{name}" is resolved against the "variables" map before use.
        @JvmStatic
        fun Modifier.applyPadding(paddingMap: Map<String, Any?>): Modifier {
            // Each side key is read the same way. A failing get prints and counts as absent, and a
            // braced string resolves against paddingMap's own "variables": '#' anywhere selects
            // q_2.r, otherwise getNestedValue is used. A number is then truncated to Int.
            val all = try { paddingMap["all"] } catch (e: Throwable) { println("Error: ${e.message} - all"); null }
            val resolvedAll = if (all is String && all.startsWith("{") && all.endsWith("}")) {
                val key = all.substring(1, all.length - 1)
                if (key.contains("#")) {
                    q_2.r(key, paddingMap["variables"] as Map<String, Any?>)
                } else {
                    JsonValueHelper.getNestedValue(key, paddingMap["variables"] as? Map<String, Any> ?: mapOf())
                }
            } else all
            // A value of 4.9 becomes 4, and strings such as "8" are not parsed and count as
            // absent.
            val padAll = (resolvedAll as? Number)?.toInt()
            // The flag is false because "all" does not start with "gradient"; the same holds for
            // every side key below.
            val padValueAll = padAll?.let { q_2.u(padAll, paddingMap, "all".startsWith("gradient")) }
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
            // Chained paddings add up rather than replace each other: all 8 with horizontal 4
            // gives 12 dp at start and end and 8 dp at top and bottom. start and end follow the
            // layout direction.
            val newModifier = this
            var currentModifier = newModifier
            // Each step either appends to currentModifier or leaves it as it was, in the order
            // all, horizontal, vertical, start, top, end, bottom.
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
            // bottom is the last side, and its result is returned directly.
            return padValueBottom?.let {
                currentModifier.then(Modifier.padding(bottom = it.dp))
            } ?: currentModifier
        }

        /**
         * Accepts an optional leading '#' followed by 3, 4, 6 or 8 hex digits; any other length
         * returns null.
         */
        @JvmStatic
        fun parseColor(colorStr: String): Color? {
            return try {
                val hex = if (colorStr.startsWith("#")) { colorStr.substring(1) } else colorStr

                when (hex.length) {
                    // The short form doubles each digit and adds opaque alpha, so "F0A" becomes
                    // "FFFF00AA", read as 0xFFFF00AA.
                    3 -> { // RGB (sin alpha)
                        val r = hex[0].toString().repeat(2)
                        val g = hex[1].toString().repeat(2)
                        val b = hex[2].toString().repeat(2)
                        val alpha = "FF"
                        Color((alpha + r + g + b).toLong(16))
                    }

                    // Four digits read alpha first, so "8F00" becomes "88FF0000".
                    4 -> { // ARGB (con alpha)
                        val alpha = hex[0].toString().repeat(2)
                        val r = hex[1].toString().repeat(2)
                        val g = hex[2].toString().repeat(2)
                        val b = hex[3].toString().repeat(2)
                        Color((alpha + r + g + b).toLong(16))
                    }

                    6 -> { // RRGGBB (sin alpha)
                        // ORing in 0xFF000000 forces full opacity, so "336699" becomes 0xFF336699.
                        Color(hex.toLong(16) or 0xFF000000L)
                    }

                    8 -> { // AARRGGBB (con alpha)
                        // Eight digits are taken as AARRGGBB as written; Color(Long) reads the low
                        // 32 bits as ARGB.
                        val everything = hex
                        Color(everything.toLong(16))
                    }

                    else -> {
                        null // Formato inválido
                    }
                }
            } catch (e: Exception) {
                // A non-hex character makes toLong throw NumberFormatException, which is caught
                // here and returns null.
                null
            }
        }
    }
}

/**
 * This top-level variable is separate from the companion's FlagLocal. As a lateinit, it must be
 * assigned before its first read, or the read throws UninitializedPropertyAccessException.
 */
lateinit var FlagLocal: r0_2<String>

/**
 * The same lateinit rule applies: reading before assignment throws.
 */
lateinit var ValueLocal: r0_2<Any?>

/**
 * Applies background styling to a modifier, reading the background color,
 * linear gradient and corner radius from a style map.
 */
@Composable
fun Modifier.applyBackground(map: Map<String, Any?>, isPreview: Boolean): Modifier {

    // Starts as the whole style and is replaced by the "modifier" map when that entry resolves to
    // one, so "background" is looked up in only one of the two.
    var resultMap = map

    // Resolve "modifier"; a "{...}" string is looked up in the "variables" map
    val rawModifier = runCatching {
        resultMap["modifier"]
    }.onFailure { println("Error: ${it.message} - modifier") }.getOrNull()

    // A braced string resolves against the style's "variables"; any other value, including a map,
    // passes through unchanged.
    val resolvedModifier = if (rawModifier is String) {
        if (rawModifier.startsWith("{") && rawModifier.endsWith("}")) {
            val innerKey = rawModifier.substring(1, rawModifier.length - 1)
            if (innerKey.contains("#")) {
                q_2.r(innerKey, resultMap["variables"] as Map<String, Any?>)
            } else {
                val variables = resultMap["variables"] as? Map<String, Any?> ?: emptyMap()
                JsonValueHelper.getNestedValue(innerKey, variables)
            }
        } else {
            rawModifier
        }
    } else {
        rawModifier
    }

    // Only a map result is used, and q_2.u's result is cast back to a map. A null result leaves
    // resultMap as the style itself.
    val modifierMap = (resolvedModifier as? Map<String, Any?>)?.let {
        q_2.u(it, map, "modifier".startsWith("gradient")) as Map<String, Any?>?
    }
    if (modifierMap != null) {
        resultMap = modifierMap
    }

    // The background entry is resolved the same way against resultMap, so when a "modifier" map is
    // present, that map's own "variables" are used.
    val resolvedBackground = run {
        val rawBackground = runCatching {
            resultMap["background"]
        }.onFailure { println("Error: ${it.message} - background") }.getOrNull()

        if (rawBackground is String) {
            if (rawBackground.startsWith("{") && rawBackground.endsWith("}")) {
                val innerKey = rawBackground.substring(1, rawBackground.length - 1)
                if (innerKey.contains("#")) {
                    q_2.r(innerKey, resultMap["variables"] as Map<String, Any?>)
                } else {
                    val variables = resultMap["variables"] as? Map<String, Any?> ?: emptyMap()
                    JsonValueHelper.getNestedValue(innerKey, variables)
                }
            } else {
                rawBackground
            }
        } else {
            rawBackground
        }
    }

    // A background that is not a map, such as a plain colour string, adds no background, and the
    // function returns the receiver.
    val backgroundMap: Map<String, Any?>? = (resolvedBackground as? Map<String, Any?>)
    if (backgroundMap != null) {
        val resultBackgroundWithGradient = (q_2.u(backgroundMap, resultMap, "background".startsWith("gradient")) as Map<String, Any?>?)

        // If q_2.u gives null, the receiver is returned unchanged.
        resultBackgroundWithGradient ?: return this

        // color, linearGradient and cornerRadius are all read from the background map itself, and
        // braced strings resolve against its "variables".
        val backgroundColor = run {
            val rawColor = runCatching {
                resultBackgroundWithGradient["color"]
            }.onFailure { println("Error: ${it.message} - color") }.getOrNull()

            val resolvedColor = if (rawColor is String) {
                if (rawColor.startsWith("{") && rawColor.endsWith("}")) {
                    val innerKey = rawColor.substring(1, rawColor.length - 1)
                    if (innerKey.contains("#")) {
                        q_2.r(innerKey, resultBackgroundWithGradient["variables"] as Map<String, Any?>)
                    } else {
                        val variables = resultBackgroundWithGradient["variables"] as? Map<String, Any?> ?: emptyMap()
                        JsonValueHelper.getNestedValue(innerKey, variables)
                    }
                } else {
                    rawColor
                }
            } else {
                rawColor
            }

            (resolvedColor as? String)?.let {
                q_2.u(it, resultBackgroundWithGradient, "color".startsWith("gradient")) as String?
            }
        }

        // linearGradient must resolve to a map; it is passed whole to parseGradient, which reads
        // colorStops, start and end from it.
        val linearGradient = run {
            val rawLinearGradient = runCatching {
                resultBackgroundWithGradient["linearGradient"]
            }.onFailure { println("Error: ${it.message} - linearGradient") }.getOrNull()

            val resolvedLinearGradient = if (rawLinearGradient is String) {
                if (rawLinearGradient.startsWith("{") && rawLinearGradient.endsWith("}")) {
                    val innerKey = rawLinearGradient.substring(1, rawLinearGradient.length - 1)
                    if (innerKey.contains("#")) {
                        q_2.r(
                            innerKey,
                            resultBackgroundWithGradient["variables"] as Map<String, Any?>
                        )
                    } else {
                        val variables =
                            resultBackgroundWithGradient["variables"] as? Map<String, Any?> ?: emptyMap()
                        JsonValueHelper.getNestedValue(innerKey, variables)
                    }
                } else {
                    rawLinearGradient
                }
            } else {
                rawLinearGradient
            }

            (resolvedLinearGradient as? Map<String, Any?>)
                .let { map ->
                    if (map != null) {
                        (q_2.u(map, resultBackgroundWithGradient, "linearGradient".startsWith("gradient")) as Map<String, Any?>?)
                    } else null
                }
        }

        // An absent key gives 0 through the elvis. A present key holding null also ends at 0,
        // through the fallback further down, so both mean square corners.
        val cornerRadius = run {
            val rawRadius = runCatching {
                resultBackgroundWithGradient["cornerRadius"]
            }.onFailure { println("Error: ${it.message} - cornerRadius") }.getOrNull()
                ?: if (!resultBackgroundWithGradient.containsKey("cornerRadius")) 0 else null

            val resolvedRadius = if (rawRadius is String) {
                if (rawRadius.startsWith("{") && rawRadius.endsWith("}")) {
                    val innerKey = rawRadius.substring(1, rawRadius.length - 1)
                    if (innerKey.contains("#")) {
                        q_2.r(innerKey, resultBackgroundWithGradient["variables"] as Map<String, Any?>)
                    } else {
                        val variables = resultBackgroundWithGradient["variables"] as? Map<String, Any?> ?: emptyMap()
                        JsonValueHelper.getNestedValue(innerKey, variables)
                    }
                } else {
                    rawRadius
                }
            } else {
                rawRadius
            }

            // Any number is accepted and truncated to an Int
            val resolved = (if (resolvedRadius is Number) resolvedRadius.toInt() else resolvedRadius as? Int) ?: 0

            // For example, cornerRadius 12.8 truncates to 12, which is passed through q_2.u and
            // then used as the corner size in dp.
            q_2.u(resolved, resultBackgroundWithGradient, "cornerRadius".startsWith("gradient"))
        }

        // A colour takes precedence: when both color and linearGradient are present, the gradient
        // is never parsed. isPreview is forwarded to toColorFromAny.
        if (backgroundColor != null) {
            val newModifier = background(
                color = backgroundColor.toColorFromAny(isPreview),
                shape = RoundedCornerShape(cornerRadius.dp)
            )
            return newModifier
        } else {
            if (linearGradient != null) {
                // isPreview becomes parseGradient's hasAlpha argument, which
                // ColorParser.parseColor receives for each stop.
                val brush = BackgroundStyleModifier.parseGradient(linearGradient, isPreview)
                val newModifier = brush?.let {
                    background(
                        brush = it,
                        shape = RoundedCornerShape(cornerRadius.dp)
                    )
                }
                // A gradient that yields no brush falls through to returning the receiver
                // unchanged.
                if (newModifier != null) return newModifier
            }
        }
    }
    // Reached when there is no background map, no colour or gradient, or a gradient that yields no
    // brush.
    return this
}

// Applies vertical/horizontal scrolling from the "modifier" entry of the style (or the style itself).
fun Modifier.applyScrollModifier(
	style: LinkedHashMap<String, Any?>,
	horizontalScrollState: Action,
	verticalScrollState: Action
): Modifier {
	// Makes the same "modifier"-or-self choice as the other readers.
	val modifierStyle = style.resolveKey<Map<String, Any?>>("modifier") ?: style
	// Only true enables scrolling, and a braced reference that resolves to true also counts.
	val vScroll = modifierStyle.resolveKey<Boolean>("verticalScroll")
	val hScroll = modifierStyle.resolveKey<Boolean>("horizontalScroll")
	// Vertical scrolling is applied before horizontal. Each state provider is invoked only when
	// its flag is true, so a style without scrolling never asks for a ScrollState here.
	return this
		.then(
			(if (vScroll == true) Modifier.verticalScroll(verticalScrollState()) else Modifier)
		)
		.then(
			(if (hScroll == true) Modifier.horizontalScroll(horizontalScrollState()) else Modifier)
		)
}

/**
 * Supplies a ScrollState on demand; applyScrollModifier calls it only for a direction that is
 * enabled.
 */
typealias Action = () -> ScrollState

/**
 * Shared by fromStyleMap and applyScrollModifier. It reads the key with errors printed and
 * swallowed, resolves a braced reference, coerces the value to the requested type, and passes a
 * non-null result through q_2.u.
 */
fun Map<String, Any?>.resolveKey(
	key: String,
	type: KClass<*>,
): Any? {
	return runCatching { this[key] }
		.onFailure { println("Error: ${it.message} - $key") }
		.getOrNull()
		?.let { raw ->
			when {
				// "{...}" values are expressions resolved against the "variables" entry
				raw is String && raw.startsWith("{") && raw.endsWith("}") -> {
					// Strips the surrounding braces, leaving the reference text.
					val expr = raw.substring(1, raw.length - 1)
					// A '#' anywhere selects q_2.r; otherwise getNestedValue is used with
					// "variables", or with an empty map when that entry is missing or not a map.
					val resolved = when {
						expr.contains("#") -> {
							q_2.r(expr, this["variables"] as Map<String, Any?>)
						}

						else -> getNestedValue(expr, this["variables"] as? Map<String, Any?> ?: emptyMap())
					}
					resolved
				}

				else -> raw
			}
		}?.let { value ->
			when {
				// For example, requesting Float for "weight" when the resolved value is the Int 2
				// gives 2.0f, while the String "2" fails every branch and returns null.
				type == Float::class && value is Number -> value.toFloat()
				type == Double::class && value is Number -> value.toDouble()
				type == Int::class && value is Number -> value.toInt()
				type == Long::class && value is Number -> value.toLong()
				// For generic classes only the raw class is tested, so List::class accepts a list
				// of any element type.
				type.isInstance(value) -> value
				else -> null
			}
		}?.let { q_2.u(it, this, key.startsWith("gradient")) }
}

/**
 * This reified wrapper lets callers write resolveKey<Float>("weight").
 */
inline fun <reified T> Map<String, Any?>.resolveKey(
	key: String
): T? {
	// The cast to T? is unchecked, so for generic T only the raw class has been verified by the
	// untyped overload.
	return resolveKey(key, T::class) as T?
}
