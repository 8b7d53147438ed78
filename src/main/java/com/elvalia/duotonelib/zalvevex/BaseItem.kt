package com.elvalia.duotonelib.zalvevex

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.duotonelib.model.Origin

data class BaseItem(
    val id: String,
    val iconUrl: String,
    val backgroundData: BackgroundData,
    val duoColorData: DuoColorData,
    val layerData: LayerData,
) {
    /**
     * Both colors go through Color.parseColor, which throws IllegalArgumentException on a
     * malformed color string, so one bad entry fails the whole mapping.
     */
    fun mapTo(origin: Origin): ItemDataModel {
        return ItemDataModel(
            id,
            iconUrl,
            backgroundData,
            duotoneColorFilter(
                Color.parseColor(duoColorData.darkColor),
                Color.parseColor(duoColorData.lightColor)
            ),
            layerData,
            origin
        )
    }

    /**
     * @param colorBlack The color to show instead of black. Alpha is ignored.
     * @param colorWhite The color to show instead of white. Alpha is ignored.
     * @param contrast Contrast adjustment; 0 leaves the contrast unchanged.
     */
    private fun duotoneColorFilter(
        colorBlack: Int,
        colorWhite: Int,
        contrast: Float = 0F,
    ): ColorFilter {
        // First we create a matrix that removes all color in the picture.
        val luminanceMatrix = ColorMatrix()
        // Luminance weights; each output channel gets the same grey, and alpha passes through.
        luminanceMatrix.set(
            floatArrayOf(
                0.2125f, 0.7154f, 0.0721f, 0.0f, 0.0f,
                0.2125f, 0.7154f, 0.0721f, 0.0f, 0.0f,
                0.2125f, 0.7154f, 0.0721f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            )
        )


        // Correction of contrast
        val contrastMatrix = ColorMatrix()
        // Keeps mid-grey fixed while scaling around it. Example: contrast 0.2 gives scale 1.2 and
        // t = -25.5, so 127.5 stays at 127.5.
        val t = (0.5F - (contrast + 1.0F) * 0.5F) * 255F
        val contrastScale = contrast + 1.0F

        contrastMatrix.set(
            floatArrayOf(
                contrastScale, 0.0F, 0.0F, 0.0F, t,
                0.0F, contrastScale, 0.0F, 0.0F, t,
                0.0F, 0.0F, contrastScale, 0.0F, t,
                0.0F, 0.0F, 0.0F, 1F, 0.0F
            )
        )

        // Maps the grey value onto the range between colorBlack and colorWhite
        val duotoneMatrix = ColorMatrix()
        // Linear map per channel: grey 0 gives colorBlack and grey 255 gives colorWhite. Example:
        // red black 40 and white 240 give 40 + 200/255 * 128, about 140, for grey 128.
        val transformationValues = floatArrayOf(
            // rr, rg, rb
            (Color.red(colorWhite) - Color.red(
                colorBlack
            )) / 255f, 0f, 0f, 0f, Color.red(
                colorBlack
            ).toFloat(),
            // gr, gg, gb
            0f, (Color.green(colorWhite) - Color.green(colorBlack)) / 255f, 0f, 0f, Color.green(
                colorBlack
            ).toFloat(),
            // br, bg, bb
            0f, 0f, (Color.blue(colorWhite) - Color.blue(colorBlack)) / 255f, 0f, Color.blue(
                colorBlack
            ).toFloat(),
            // a
            0f, 0f, 0f, 1f, 0f,
        )


        duotoneMatrix.set(transformationValues)

        // Order matters: desaturate first, then adjust contrast, then tint. Concatenating in
        // another order would tint before the grey is computed.
        luminanceMatrix.postConcat(contrastMatrix)
        luminanceMatrix.postConcat(duotoneMatrix)

        return ColorMatrixColorFilter(luminanceMatrix)
    }
}
