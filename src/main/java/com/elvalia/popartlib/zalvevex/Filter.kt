/*
 * Converts a filter description holding hex color strings into a FilterDataModel holding parsed
 * color ints. If any of its types is a duo variant, mapTo also builds one duotone color filter per
 * dark color. The mutable origin is copied into the result, so callers set it before calling
 * mapTo.
 */
package com.elvalia.popartlib.zalvevex

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter

import com.elvalia.popartlib.model.FilterDataModel
import com.elvalia.popartlib.model.Origin

data class Filter(
    val id: String,
    val iconUrl: String,
    val types: List<FilterType>,
    val bgColors: List<String>,
    val overlayColors: List<String>,
    val darkColors: List<String>?,
    var origin: Origin = Origin.NONE
) {
    /**
     * Chains three stages: grayscale, then contrast, then a ramp from colorBlack to colorWhite.
     * The default contrast of 0 makes the contrast stage an identity.
     */
    private fun duotoneColorFilter(
        colorBlack: Int,
        colorWhite: Int,
        contrast: Float = 0f,
    ): ColorFilter {
        val matrix = ColorMatrix()

        val luminanceMatrix = ColorMatrix()
        // Every output channel gets the same weighted sum, which turns the pixel gray.
        val lumR = 0.2125f
        val lumG = 0.7154f
        val lumB = 0.0721f

        luminanceMatrix.set(
            floatArrayOf(
                lumR, lumG, lumB, 0f, 0f,
                lumR, lumG, lumB, 0f, 0f,
                lumR, lumG, lumB, 0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )

        val contrastMatrix = ColorMatrix()
        // Scales around mid-gray 127.5: contrast 1 gives scale 2 and translate -127.5, so 127.5
        // stays put and 200 becomes 272.5.
        val scale: Float = contrast + 1.0f
        val translate = (-.5f * scale + .5f) * 255f
        contrastMatrix.set(
            floatArrayOf(
                scale, 0f, 0f, 0f, translate,
                0f, scale, 0f, 0f, translate,
                0f, 0f, scale, 0f, translate,
                0f, 0f, 0f, 1f, 0f
            )
        )

        val duotoneMatrix = ColorMatrix()
        val colorR = Color.red(colorWhite).toFloat()
        val colorG = Color.green(colorWhite).toFloat()
        val colorB = Color.blue(colorWhite).toFloat()
        val darkR = Color.red(colorBlack).toFloat()
        val darkG = Color.green(colorBlack).toFloat()
        val darkB = Color.blue(colorBlack).toFloat()

        // Only the red column is read, and after the grayscale stage it holds the gray value L. L
        // 0 yields colorBlack and L 255 yields colorWhite.
        duotoneMatrix.set(
            floatArrayOf(
                (colorR - darkR) / 255, 0f, 0f, 0f, darkR,
                (colorG - darkG) / 255, 0f, 0f, 0f, darkG,
                (colorB - darkB) / 255, 0f, 0f, 0f, darkB,
                0f, 0f, 0f, 1f, 0f,
            )
        )

        // postConcat applies each matrix after the ones before it, so pixels go through grayscale,
        // contrast and duotone in that order.
        matrix.postConcat(luminanceMatrix)
        matrix.postConcat(contrastMatrix)
        matrix.postConcat(duotoneMatrix)

        return ColorMatrixColorFilter(matrix)
    }

    fun mapTo(): FilterDataModel {
        val duoToneColorFilters = mutableListOf<ColorFilter>()
        // The list stays empty if no type is duo or if darkColors is null. A missing overlay at
        // the same index falls back to white.
        if (types.any { it.isDuo() }) {
            darkColors?.forEachIndexed { index, color ->
                duoToneColorFilters += duotoneColorFilter(
                    colorBlack = Color.parseColor(color),
                    colorWhite = Color.parseColor(overlayColors.getOrNull(index) ?: "#ffffff"),
                )
            }
        }
        // All color lists are parsed here, and parseColor throws on a malformed string. An empty
        // duotone list is stored as null.
        return FilterDataModel(
            id = id,
            iconUrl = iconUrl,
            types = types,
            bgColors = bgColors.map { Color.parseColor(it) },
            overlayColors = overlayColors.map { Color.parseColor(it) },
            darkColors = darkColors?.map { Color.parseColor(it) },
            colorMatrixColorFilter = duoToneColorFilters.ifEmpty { null },
            origin = origin
        )
    }
}
