/*
 * Builds Android Shaders from ShaderData for a given bounds rectangle. A Color becomes a clamped
 * linear gradient along its orientation, a Pattern becomes a repeating bitmap shader, and null
 * gets a fully transparent gradient.
 */
package com.elvalia.texteditorlib.sticker.shader

import android.graphics.BitmapShader
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.Shader
import app.gradient2.endPoint
import app.gradient2.startPoint

object ShaderFactory {

    fun createLinearGradient(color: ShaderData.Color?, rect: RectF): LinearGradient? {

        if (color == null) {
            return null
        }

        // Color.parseColor throws IllegalArgumentException on any hex string it cannot parse.
        val colorArray =
            color.colorHexArray
                .map { Color.parseColor(it) }
                .toIntArray()

        val orientation = color.orientation

        // The orientation sets which points of rect the gradient runs between.
        val startPoint = rect.startPoint(orientation)
        val endPoint = rect.endPoint(orientation)

        // Null positions spread the colours evenly, so two colours sit at 0 and 1. CLAMP repeats
        // the end colours past the line. LinearGradient throws if it gets fewer than two colours.
        return LinearGradient(
            startPoint.x,
            startPoint.y,
            endPoint.x,
            endPoint.y,
            colorArray,
            null,
            Shader.TileMode.CLAMP
        )
    }

    fun createShader(
        shaderData: ShaderData?,
        rect: RectF
    ): Shader? {
        return if (shaderData is ShaderData.Color) {
            createLinearGradient(shaderData, rect)
        } else if (shaderData is ShaderData.Pattern) {
            if (shaderData.bitmap == null) {
                null
            } else {
                val shader = BitmapShader(
                    shaderData.bitmap,
                    Shader.TileMode.REPEAT,
                    Shader.TileMode.REPEAT
                )

                val matrix = Matrix()
                // The bitmap is drawn at a tenth of its size, so a 200-pixel-wide bitmap repeats
                // every 20 pixels.
                val scale = 0.1f
                matrix.setScale(scale, scale)
                shader.setLocalMatrix(matrix)

                shader
            }
        } else {
            // Two fully transparent colours give a shader that paints nothing visible.
            createLinearGradient(
                ShaderData.Color(
                    arrayListOf(
                        "#00000000",
                        "#00000000",
                    )
                ), rect
            )
        }
    }
}
