package com.evritec.composeremote.component

import androidx.compose.foundation.layout.a_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import app.column.ColumnWeightScope
import app.column.InsetsPaddingValues
import app.column.RowWeightScope
import app.column.WindowInsetsHolder

object BackgroundStyleModifier {

    /**
     * With the null default, no weight applies unless an enclosing scope provides a value.
     */
    @JvmField
    val LocalBackground = compositionLocalOf<Any?> { null }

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
        val density = LocalDensity.current
        val windowSizeDp = Pair(
            with(density) { windowWidth.toDp() },
            with(density) { windowHeight.toDp() }
        )
        // Window size is passed as whole dp, truncated: 1080 px at density 2.75 is about 392.7 dp,
        // passed as 392.
        var backgroundMapResult = parseModifier(
            windowSizeDp.first.value.toInt(), windowSizeDp.second.value.toInt(), this, map
        )

        // Langkah 2: Weight (hanya berlaku di dalam Row / Column)
        // LocalBackground.current → current scope (RowScope / ColumnScope / lainnya)
        // Kalau mappedWeight != null → pakai .weight(mappedWeight)
        // Kalau null/invalid → Modifier.then polos (tidak ada efek)
        val mappedWeight: Float? =
            (map.mapPath<Map<String, Any?>>("modifier") ?: map).mapPath<Float>("weight")
        // When a "modifier" map exists, it replaces the top-level map for lookup, so a top-level
        // "weight" is then ignored; "insets" is looked up the same way.
        backgroundMapResult = backgroundMapResult.then(mappedWeight?.let {
            // Outside a RowWeightScope or ColumnWeightScope the weight is dropped, and the plain
            // Modifier leaves the chain unchanged.
            when (val rowColumn = LocalBackground.current) {
                is RowWeightScope -> rowColumn.weight(it)
                is ColumnWeightScope -> rowColumn.weight(it)
                else -> null
            }
        } ?: Modifier)

        // Langkah 3: Background
        backgroundMapResult = applyBackground(backgroundMapResult, map, flag)

        // Langkah 4: Padding dari window insets, tiap tipe di "types" ditambahkan berurutan
        backgroundMapResult = (map.mapPath<Map<String, Any?>>("modifier") ?: map)
            .mapPath<Map<String, Any?>>("insets")?.let { data ->
                var modifier = backgroundMapResult
                // A missing or empty "types" list leaves the modifier as it is; each listed name
                // adds its own entry, so a repeated name is applied twice.
                data.mapPath<List<String>>("types")?.takeIf { it.isNotEmpty() }?.forEach {
                    val insets = when (it) {
                        "ime" -> WindowInsetsHolder.current().ime

                        "navigationBars" -> WindowInsetsHolder.current().navigationBars

                        "statusBars" -> WindowInsetsHolder.current().statusBars

                        "systemBars" -> WindowInsetsHolder.current().systemBars

                        "safeDrawing" -> WindowInsetsHolder.current().safeDrawing

                        "displayCutout" -> WindowInsetsHolder.current().displayCutout

                        else -> null
                    }
                    // Unrecognised type names map to null and are skipped without error.
                    if (insets != null) {
                        modifier = modifier.then(
                            a_2.b(InsetsPaddingValues(insets, LocalDensity.current))
                        )
                    }
                }
                return@let modifier
            } ?: backgroundMapResult
        return backgroundMapResult
    }
}
