package textstyle

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import stylepreset.TextStylePreset
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType
import res.DrawableIds
import java.io.IOException

/**
 * Builds the fixed list of fourteen text style presets once, at construction, from code and
 * bundled texture assets.
 */
class TextStylePresets(appContext: Application) {

    /**
     * The order here is the order shown to the user; add or remove a preset by changing both its
     * definition and the list below.
     */
    val presets: ArrayList<TextStylePreset>

    /**
     * Pattern presets decode their bitmaps from assets here, so creating this class reads several
     * files on the calling thread.
     */
    init {

        // Six colour stops spread across the text from left to right; the alignment scale and skew
        // tune how the glyphs sit and lean.
        val textPreset1 = TextStylePreset(
            id = "textStylePreset_1",
            previewResId = DrawableIds.text_preset_style_1,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "permanent_marker")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf(
                                "#00a0db",
                                "#362983",
                                "#e4007d",
                                "#e31f21",
                                "#ffe900",
                                "#009447"
                            ),
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        )
                    )
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 1.0f, angle = 255.0F),
                    shadowPositionData = TextStyleShadowPositionData(alpha = 10, dx = 2.0f, dy = 0.0f),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#ec3bbe", "#ec3bbe")
                        )
                    )
                ),
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    textScale = 0.05f,
                    skewX = 1.0f
                )
            )
        )

        // White fill with a thin pink stroke and a wide pink shadow spread; zero dx and dy keep
        // the shadow centred behind the glyphs.
        val textPreset2 = TextStylePreset(
            id = "textStylePreset_2",
            previewResId = DrawableIds.text_preset_style_2,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "londrina_shadow")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(ShaderData.Color(
                        colors = arrayListOf("#ffffff", "#ffffff")
                    )),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#ff49b0", "#ff49b0")
                        ),
                        width = 1.0f
                    ),
                    colorBackgroundData = TextStyleColorBackgroundData()
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 20.0f, angle = 255.0F),
                    shadowPositionData = TextStyleShadowPositionData(alpha = 10, dx = 0.0f, dy = 0.0f),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#ff007f", "#ff007f")
                        )
                    )
                ),
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    textScale = 0.17f,
                    skewX = 1.0f
                )
            )
        )

        // Two-stop vertical gradient with no stroke or shadow; only the scale is set, so skew
        // keeps its default.
        val textPreset3 = TextStylePreset(
            id = "textStylePreset_3",
            previewResId = DrawableIds.text_preset_style_3,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "monoton")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#2bd1f8", "#da0cdb"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        )
                    )
                ),
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    textScale = 0.03f
                )
            )
        )

        // No shadow and no alignment entry, so those parts of the style stay at their defaults.
        val textPreset4 = TextStylePreset(
            id = "textStylePreset_4",
            previewResId = DrawableIds.text_preset_style_4,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "pacifico")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#ffd31e", "#ffd31e")
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#00ff80", "#00ff80")
                        ),
                        width = 1.8f
                    ),
                    colorBackgroundData = TextStyleColorBackgroundData(
                        backgroundShaderColorData = ShaderData.Pattern(
                            id = "text_pattern_12",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_12.webp"
                            )
                        )
                    )
                )
            )
        )

        // The fill runs left to right while the three-stop stroke runs top to bottom, so the two
        // gradients cross.
        val textPreset5 = TextStylePreset(
            id = "textStylePreset_5",
            previewResId = DrawableIds.text_preset_style_5,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "lobster")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#ff3489", "#ff9a70"),
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#f6bad6", "#fff6a7", "#a7d5f4"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        ),
                        width = 1.5f
                    )
                ),
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    textScale = 0.275f,
                    skewX = 1.2f
                )
            )
        )

        // A textured fill with a red stroke; the negative dx puts the blue shadow to the left of
        // the text.
        val textPreset6 = TextStylePreset(
            id = "textStylePreset_6",
            previewResId = DrawableIds.text_preset_style_6,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "bangers")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Pattern(
                            id = "text_pattern_27",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_27.webp"
                            )
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#ff2d3b", "#ff2d3b")
                        ),
                        width = 3.3f
                    )
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 0.2f, angle = 255.0F),
                    shadowPositionData = TextStyleShadowPositionData(alpha = 10, dx = -3.8f, dy = 1.0f),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#0000ff", "#0000ff")
                        )
                    )
                ),
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    textScale = 0.145f,
                    skewX = 1.0f
                )
            )
        )

        // The stroke width of 10 is far wider than in the other presets, so the textured stroke
        // shows as a thick band around solid purple text.
        val textPreset7 = TextStylePreset(
            id = "textStylePreset_7",
            previewResId = DrawableIds.text_preset_style_7,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "parisienne")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#8000ff", "#8000ff")
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Pattern(
                            id = "text_pattern_28",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_28.webp"
                            )
                        ),
                        width = 10.0f
                    )
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 20.0f, angle = 255.0F),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#ff007f", "#ff007f")
                        )
                    )
                )
            )
        )

        // Only the skew is set for alignment; the scale keeps its default.
        val textPreset8 = TextStylePreset(
            id = "textStylePreset_8",
            previewResId = DrawableIds.text_preset_style_8,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "press_start_2p")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Pattern(
                            id = "multicolors_19",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/multicolors_19.webp"
                            )
                        )
                    )
                )
                ,
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    skewX = 1.25f
                )
            )
        )

        // Font and textured fill only; every other part of the style stays at its default.
        val textPreset9 = TextStylePreset(
            id = "textStylePreset_9",
            previewResId = DrawableIds.text_preset_style_9,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "bungee_shade")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Pattern(
                            id = "multicolors_1",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/multicolors_1.webp"
                            )
                        )
                    )
                )
            )
        )

        // Shadow angle 191 differs from the 255 used elsewhere, and equal dx and dy of 1.2 place
        // the shadow diagonally.
        val textPreset10 = TextStylePreset(
            id = "textStylePreset_10",
            previewResId = DrawableIds.text_preset_style_10,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "coiny")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#062f65", "#8df6bb"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#ffffff", "#ffffff")
                        ),
                        width = 1.8f
                    ),
                    colorBackgroundData = TextStyleColorBackgroundData()
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 0.2f, angle = 191.0F),
                    shadowPositionData = TextStyleShadowPositionData(alpha = 10, dx = 1.2f, dy = 1.2f),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#1d1d1b", "#1d1d1b")
                        )
                    )
                )
            )
        )

        // A dy of 4 with dx 0 places the dark shadow straight below the red text.
        val textPreset11 = TextStylePreset(
            id = "textStylePreset_11",
            previewResId = DrawableIds.text_preset_style_11,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "nosifer")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#ff2d3b", "#ff2d3b")
                        )
                    )
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 0.2f, angle = 255.0F),
                    shadowPositionData = TextStyleShadowPositionData(alpha = 10, dx = 0.0f, dy = 4.0f),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#1d1d1b", "#1d1d1b")
                        )
                    )
                ),
                textAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    textScale = 0.125f,
                    skewX = 1.0f
                )
            )
        )

        // The stroke is a three-stop vertical gradient and the background is a textured pattern
        // behind dark text.
        val textPreset12 = TextStylePreset(
            id = "textStylePreset_12",
            previewResId = DrawableIds.text_preset_style_12,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "roboto")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#1d1d1b", "#1d1d1b")
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#658520", "#83ab29", "#a7be5f"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        ),
                        width = 3.2f
                    ),
                    colorBackgroundData = TextStyleColorBackgroundData(
                        backgroundShaderColorData = ShaderData.Pattern(
                            id = "text_pattern_20",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_20.webp"
                            )
                        )
                    )
                )
            )
        )

        // The stroke and the shadow use the same green, so the glow matches the outline.
        val textPreset13 = TextStylePreset(
            id = "textStylePreset_13",
            previewResId = DrawableIds.text_preset_style_13,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "codystar")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#ffffff", "#ffffff")
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#80ff00", "#80ff00")
                        ),
                        width = 0.4f
                    ),
                    colorBackgroundData = TextStyleColorBackgroundData()
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 13.0f, angle = 255.0F),
                    shadowPositionData = TextStyleShadowPositionData(alpha = 10, dx = 0.0f, dy = 0.0f),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#80ff00", "#80ff00")
                        )
                    )
                )
            )
        )

        // Combines a stroke, a textured background and a shadow with no position entry, so the
        // shadow keeps its default offset.
        val textPreset14 = TextStylePreset(
            id = "textStylePreset_14",
            previewResId = DrawableIds.text_preset_style_14,
            textStyleData = TextStyleData(
                null,
                fontData = TextStyleFontData(
                    fontDetail = FontDetailRequest(fontId = "great_vibes")
                ),
                textColorData = TextStyleColorData(
                    colorFontData = TextStyleColorFontData(
                        paintColorData = ShaderData.Color(
                            colors = arrayListOf("#01ffce", "#01ffce")
                        )
                    ),
                    colorStrokeData = TextStyleColorStrokeData(
                        strokeShaderColorData = ShaderData.Color(
                            colors = arrayListOf("#8c99fd", "#8c99fd")
                        ),
                        width = 1.4f
                    ),
                    colorBackgroundData = TextStyleColorBackgroundData(
                        backgroundShaderColorData = ShaderData.Pattern(
                            id = "text_pattern_7",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_7.webp"
                            )
                        )
                    )
                ),
                textShadowData = TextStyleShadowData(
                    shadowAdjustData = TextStyleShadowAdjustData(alpha = 10, value = 14.0f, angle = 255.0F),
                    shadowColorData = TextStyleShadowColorData(
                        colorShadowData = ShaderData.Color(
                            colors = arrayListOf("#2efafe", "#2efafe")
                        )
                    )
                )
            )
        )

        // A list is built on every construction, so each TextStylePresets instance holds its own
        // copies of the presets and their bitmaps.
        presets = arrayListOf(
            textPreset1,
            textPreset2,
            textPreset3,
            textPreset4,
            textPreset5,
            textPreset6,
            textPreset7,
            textPreset8,
            textPreset9,
            textPreset10,
            textPreset11,
            textPreset12,
            textPreset13,
            textPreset14
        )
    }

    companion object {
        // Returns null when the asset cannot be opened
        fun loadBitmap(application: Application,  path : String) : Bitmap? {
            val assets = application.assets
            return try {
                // The stream is handed straight to the decoder, which returns null for data it
                // cannot decode; only an IOException from opening the asset is caught here.
                val inputStream = assets.open(path)
                BitmapFactory.decodeStream(inputStream)
            } catch (e: IOException) {
                null
            }

        }
    }
}
