/*
 * Holds the styling values for a sketch SVG and renders them as one universal CSS rule. applyMode
 * rewrites the fields from the chosen SketchMode, colour data and sketch width, and toCss then
 * reflects the most recent call.
 */
package com.elvalia.imagesketchlib.editview

import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colorview.SketchColorData

data class SketchSvgCss(
    var selectedSvgLineColor: String = DEFAULT_COLOR_WHITE,
    var strokeWidth: Float = 1f,
    var documentScale: Float = 1f,
    var selectedSvgGlowColor: String = DEFAULT_COLOR_TRANSPARENT,
    var glowWidth: Float = 120f,
    var gradientColor: String = DEFAULT_COLOR_NONE
) {
    companion object {
        const val DEFAULT_COLOR_WHITE = "#ffffff"
        const val DEFAULT_GLOW_COLOR = "#f961b4"
        const val DEFAULT_COLOR_TRANSPARENT = "transparent"
        const val DEFAULT_COLOR_NONE = "none"
    }

    /**
     * Every element gets the same stroke and fill colour, while the glow and gradient values are
     * written as custom properties.
     */
    fun toCss() =
        "*{stroke:$selectedSvgLineColor;fill:$selectedSvgLineColor;stroke-width:$strokeWidth;glow-color:$selectedSvgGlowColor;glow-width:$glowWidth;gradient-colors:$gradientColor}"

    fun applyMode(sketchMode: SketchMode, colorData: SketchColorData?, sketchWidth: Float, docScale: Float) {
        documentScale = docScale

        // Glow and single-background modes force white lines; in other modes a null colorData or
        // topColor also falls back to white.
        selectedSvgLineColor = when (sketchMode) {
            SketchMode.SKETCH_GLOW, SketchMode.SKETCH_SINGLE_BG -> DEFAULT_COLOR_WHITE
            else -> colorData?.topColor ?: DEFAULT_COLOR_WHITE
        }

        selectedSvgGlowColor = when (sketchMode) {
            SketchMode.SKETCH_GLOW -> colorData?.topColor ?: DEFAULT_GLOW_COLOR
            else -> DEFAULT_COLOR_TRANSPARENT
        }

        // Gradient stops are joined with dashes, so [#ff0000, #0000ff] becomes #ff0000-#0000ff;
        // single-background mode always writes none.
        gradientColor = when (sketchMode) {
            SketchMode.SKETCH_SINGLE_BG -> DEFAULT_COLOR_NONE
            else -> colorData?.gradientColors?.joinToString("-") ?: DEFAULT_COLOR_NONE
        }

        // Glow uses a fixed stroke of 15 and a glow width of 1.5 times the sketch width, so 8
        // gives 12. Glitch fixes the stroke at 1.5.
        when (sketchMode) {
            SketchMode.SKETCH_GLOW -> {
                strokeWidth = 15f
                glowWidth = sketchWidth * 1.5f
            }

            SketchMode.SKETCH_GLITCH -> {
                strokeWidth = 1.5f
            }

            else -> {
                strokeWidth = sketchWidth
            }
        }
    }
}
