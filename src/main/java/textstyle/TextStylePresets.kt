/*
 * Builds, once per instance, a fixed list of fourteen text style presets, each pairing an id and a
 * preview drawable with a TextStyleData that sets font, fill, stroke, background, shadow and
 * alignment. All of it is assembled in init on the calling thread, including seven asset bitmap
 * decodes through loadBitmap in the companion object. A pattern whose asset cannot be opened or
 * decoded gets a null bitmap instead of failing construction. Presets leave out whole sections or
 * single values wherever they rely on the data classes' default arguments.
 */
package textstyle

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import app.textstyle3.TextStylePreset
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
import com.elvalia.texteditorlib.R.drawable as DrawableIds
import java.io.IOException

/**
 * appContext is only a constructor parameter, not a property, so it is used during construction to
 * reach the asset manager and is not kept afterwards.
 */
class TextStylePresets(appContext: Application) {

    /**
     * Filled once at the end of init in numeric order, so index 0 holds textStylePreset_1 and
     * index 13 holds textStylePreset_14. The reference is fixed, but the ArrayList itself can
     * still be changed by any caller that holds it.
     */
    val presets: ArrayList<TextStylePreset>

    /**
     * Each preset is built as a local value first and only gathered into presets at the end, so an
     * exception thrown while building any one of them stops the whole constructor. loadBitmap
     * catches IOException, so a missing asset does not become such an exception.
     */
    init {

        // The fill is a six-stop gradient running left to right. The shadow repeats one hex value
        // twice, so its colour is flat, and it is offset 2 horizontally with no vertical shift and
        // a blur of 1. Character spacing is 0.05 with centred alignment.
        val textPreset1 = TextStylePreset(
            textStylePresetId = "textStylePreset_1",
            textStylePresetPreview = DrawableIds.text_preset_style_1,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "permanent_marker")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf(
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
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 1.0f, alpha = 255.0F),
                    positionData = TextStyleShadowPositionData(shadowHorizontalValue = 2.0f, shadowVerticalValue = 0.0f),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ec3bbe", "#ec3bbe")
                        )
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.05f,
                    lineSpaceValue = 1.0f
                )
            )
        )

        // A solid fill with a 1.0 stroke in a second colour. Both shadow offsets are 0, so the
        // shadow is not shifted and only its blur of 20 spreads it around the glyphs. The
        // background is built with no arguments and takes whatever defaults
        // TextStyleColorBackgroundData declares. Character spacing of 0.17 is wider than preset
        // 1's 0.05.
        val textPreset2 = TextStylePreset(
            textStylePresetId = "textStylePreset_2",
            textStylePresetPreview = DrawableIds.text_preset_style_2,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "londrina_shadow")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(ShaderData.Color(
                        colorHexArray = arrayListOf("#ffffff", "#ffffff")
                    )),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ff49b0", "#ff49b0")
                        ),
                        strokeWidth = 1.0f
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData()
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 20.0f, alpha = 255.0F),
                    positionData = TextStyleShadowPositionData(shadowHorizontalValue = 0.0f, shadowVerticalValue = 0.0f),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ff007f", "#ff007f")
                        )
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.17f,
                    lineSpaceValue = 1.0f
                )
            )
        )

        // Only the font, a two-stop top-to-bottom gradient fill and alignment are set. No stroke
        // or shadow argument is passed. lineSpaceValue is left out, so it falls back to
        // TextStyleAlignmentData's default instead of the 1.0 most presets pass. Its 0.03
        // character spacing is the smallest given in this list.
        val textPreset3 = TextStylePreset(
            textStylePresetId = "textStylePreset_3",
            textStylePresetPreview = DrawableIds.text_preset_style_3,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "monoton")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#2bd1f8", "#da0cdb"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        )
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.03f
                )
            )
        )

        // The background is a pattern whose bitmap is decoded from texture/text_pattern_12.webp
        // while this constructor runs. If that load fails, the Pattern is still built, with a null
        // bitmap. No shadow or alignment data is passed, so both come from TextStyleData's default
        // arguments.
        val textPreset4 = TextStylePreset(
            textStylePresetId = "textStylePreset_4",
            textStylePresetPreview = DrawableIds.text_preset_style_4,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "pacifico")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ffd31e", "#ffd31e")
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#00ff80", "#00ff80")
                        ),
                        strokeWidth = 1.8f
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "text_pattern_12",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_12.webp"
                            )
                        )
                    )
                )
            )
        )

        // Both fill and stroke are gradients, but in different directions: the two fill stops run
        // left to right, while the three stroke stops run top to bottom. The 0.275 character
        // spacing is the widest among the presets, and the 1.2 line spacing is looser than the 1.0
        // most presets use.
        val textPreset5 = TextStylePreset(
            textStylePresetId = "textStylePreset_5",
            textStylePresetPreview = DrawableIds.text_preset_style_5,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "lobster")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ff3489", "#ff9a70"),
                            orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#f6bad6", "#fff6a7", "#a7d5f4"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        ),
                        strokeWidth = 1.5f
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.275f,
                    lineSpaceValue = 1.2f
                )
            )
        )

        // The fill is a pattern loaded from texture/text_pattern_27.webp rather than a colour,
        // outlined by a 3.3 stroke. The shadow's horizontal offset of -3.8 is the only negative
        // offset in the list, paired with a vertical shift of 1.0 and a small blur of 0.2.
        val textPreset6 = TextStylePreset(
            textStylePresetId = "textStylePreset_6",
            textStylePresetPreview = DrawableIds.text_preset_style_6,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "bangers")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "text_pattern_27",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_27.webp"
                            )
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ff2d3b", "#ff2d3b")
                        ),
                        strokeWidth = 3.3f
                    )
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 0.2f, alpha = 255.0F),
                    positionData = TextStyleShadowPositionData(shadowHorizontalValue = -3.8f, shadowVerticalValue = 1.0f),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#0000ff", "#0000ff")
                        )
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.145f,
                    lineSpaceValue = 1.0f
                )
            )
        )

        // Here the pattern goes on the stroke, from texture/text_pattern_28.webp, and at 10.0 this
        // is the widest stroke of all presets. The shadow omits positionData, so its offsets come
        // from the defaults, while its blur of 20 matches preset 2. No alignment data is passed.
        val textPreset7 = TextStylePreset(
            textStylePresetId = "textStylePreset_7",
            textStylePresetPreview = DrawableIds.text_preset_style_7,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "parisienne")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#8000ff", "#8000ff")
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "text_pattern_28",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_28.webp"
                            )
                        ),
                        strokeWidth = 10.0f
                    )
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 20.0f, alpha = 255.0F),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ff007f", "#ff007f")
                        )
                    )
                )
            )
        )

        // The fill is a pattern from texture/multicolors_19.webp, with no stroke or shadow.
        // Alignment sets only the centred type and a 1.25 line spacing, the largest in the list.
        // Character spacing is left to its default.
        val textPreset8 = TextStylePreset(
            textStylePresetId = "textStylePreset_8",
            textStylePresetPreview = DrawableIds.text_preset_style_8,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "press_start_2p")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "multicolors_19",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/multicolors_19.webp"
                            )
                        )
                    )
                )
                ,
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    lineSpaceValue = 1.25f
                )
            )
        )

        // The smallest preset: only the font and a pattern fill from texture/multicolors_1.webp
        // are given, and every other section uses TextStyleData's defaults.
        val textPreset9 = TextStylePreset(
            textStylePresetId = "textStylePreset_9",
            textStylePresetPreview = DrawableIds.text_preset_style_9,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "bungee_shade")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "multicolors_1",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/multicolors_1.webp"
                            )
                        )
                    )
                )
            )
        )

        // A two-stop top-to-bottom fill with a 1.8 stroke and a no-argument background. Its shadow
        // alpha of 191 is the only one below the 255 that every other shadow here sets. Both
        // offsets are 1.2, so the shadow shifts by the same amount along each axis. No alignment
        // data is passed.
        val textPreset10 = TextStylePreset(
            textStylePresetId = "textStylePreset_10",
            textStylePresetPreview = DrawableIds.text_preset_style_10,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "coiny")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#062f65", "#8df6bb"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ffffff", "#ffffff")
                        ),
                        strokeWidth = 1.8f
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData()
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 0.2f, alpha = 191.0F),
                    positionData = TextStyleShadowPositionData(shadowHorizontalValue = 1.2f, shadowVerticalValue = 1.2f),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#1d1d1b", "#1d1d1b")
                        )
                    )
                )
            )
        )

        // A solid fill with no stroke. The shadow moves only vertically, by 4.0, with zero
        // horizontal offset and a blur of 0.2. Character spacing is 0.125 with centred alignment.
        val textPreset11 = TextStylePreset(
            textStylePresetId = "textStylePreset_11",
            textStylePresetPreview = DrawableIds.text_preset_style_11,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "nosifer")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ff2d3b", "#ff2d3b")
                        )
                    )
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 0.2f, alpha = 255.0F),
                    positionData = TextStyleShadowPositionData(shadowHorizontalValue = 0.0f, shadowVerticalValue = 4.0f),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#1d1d1b", "#1d1d1b")
                        )
                    )
                ),
                textStyleAlignmentData = TextStyleAlignmentData(
                    alignmentType = AlignmentType.CENTER,
                    characterSpaceValue = 0.125f,
                    lineSpaceValue = 1.0f
                )
            )
        )

        // A solid fill outlined by a three-stop top-to-bottom stroke 3.2 wide, over a background
        // pattern from texture/text_pattern_20.webp. No shadow or alignment is passed, so both
        // rely on defaults.
        val textPreset12 = TextStylePreset(
            textStylePresetId = "textStylePreset_12",
            textStylePresetPreview = DrawableIds.text_preset_style_12,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "roboto")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#1d1d1b", "#1d1d1b")
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#658520", "#83ab29", "#a7be5f"),
                            orientation = GradientDrawable.Orientation.TOP_BOTTOM
                        ),
                        strokeWidth = 3.2f
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "text_pattern_20",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_20.webp"
                            )
                        )
                    )
                )
            )
        )

        // The thinnest stroke in the list, 0.4, uses the same hex value as the shadow colour. The
        // shadow is not offset and spreads only through its blur of 13. The background is built
        // with no arguments.
        val textPreset13 = TextStylePreset(
            textStylePresetId = "textStylePreset_13",
            textStylePresetPreview = DrawableIds.text_preset_style_13,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "codystar")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#ffffff", "#ffffff")
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#80ff00", "#80ff00")
                        ),
                        strokeWidth = 0.4f
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData()
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 13.0f, alpha = 255.0F),
                    positionData = TextStyleShadowPositionData(shadowHorizontalValue = 0.0f, shadowVerticalValue = 0.0f),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#80ff00", "#80ff00")
                        )
                    )
                )
            )
        )

        // A solid fill and a 1.4 stroke over a background pattern from
        // texture/text_pattern_7.webp. As in preset 7, the shadow sets only blur (14), alpha and
        // colour and leaves its position to the defaults. No alignment data is given.
        val textPreset14 = TextStylePreset(
            textStylePresetId = "textStylePreset_14",
            textStylePresetPreview = DrawableIds.text_preset_style_14,
            textStyleData = TextStyleData(
                null,
                textStyleFontData = TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(fontId = "great_vibes")
                ),
                textStyleColorData = TextStyleColorData(
                    textStyleColorFontData = TextStyleColorFontData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#01ffce", "#01ffce")
                        )
                    ),
                    textStyleColorStrokeData = TextStyleColorStrokeData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#8c99fd", "#8c99fd")
                        ),
                        strokeWidth = 1.4f
                    ),
                    textStyleColorBackgroundData = TextStyleColorBackgroundData(
                        shaderData = ShaderData.Pattern(
                            shaderId = "text_pattern_7",
                            bitmap = loadBitmap(
                                appContext,
                                "texture/text_pattern_7.webp"
                            )
                        )
                    )
                ),
                textStyleShadowData = TextStyleShadowData(
                    adjustData = TextStyleShadowAdjustData(blurValue = 14.0f, alpha = 255.0F),
                    textStyleShadowColorData = TextStyleShadowColorData(
                        shaderData = ShaderData.Color(
                            colorHexArray = arrayListOf("#2efafe", "#2efafe")
                        )
                    )
                )
            )
        )

        // This order is the order callers see. A new preset must be declared above and also
        // appended here, or it is never exposed.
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

    /**
     * Declared on the companion, so it is reachable as TextStylePresets.loadBitmap without an
     * instance.
     */
    companion object {
        // Returns null when the asset cannot be opened
        fun loadBitmap(application: Application,  path : String) : Bitmap? {
            // The path is relative to the assets root. For example, "texture/text_pattern_12.webp"
            // opens that file inside the assets texture folder.
            val assets = application.assets
            // Both failure paths end in null. assets.open throws IOException for a missing path,
            // which the catch turns into null. BitmapFactory.decodeStream returns null by itself
            // when the bytes are not a decodable image. Callers must therefore accept a null
            // bitmap in either case.
            return try {
                val inputStream = assets.open(path)
                BitmapFactory.decodeStream(inputStream)
            } catch (e: IOException) {
                null
            }

        }
    }
}
