package app.textstyle

import util.ArrayUtils
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import java.io.IOException
import java.io.InputStream

/**
 * Holds one process-wide list of text colour and stroke presets. Solid colours are written as two
 * identical stops, so each colour entry carries a colour list of at least two values, the same
 * shape the gradient entries use. The last gradient repeats its six stops three times, giving 18
 * stops, so each colour band covers one eighteenth of the height instead of one sixth.
 */
object TextStylePresets2 {

    /**
     * Public and mutable, so code outside this object can replace the cached list. Whatever list
     * it holds is what loadStyles hands back while it is non-empty.
     */
    var styles: ArrayList<TextStyleColorStrokeData> = ArrayList()

    // Built once on first call; pattern entries decode their textures from the app assets.
    fun loadStyles(context: Context): List<TextStyleColorStrokeData> {
        // Emptiness is the only cache guard. Once filled, later calls return the stored list
        // untouched and ignore their context argument, so every bitmap comes from the context
        // passed on the first call. If styles is set to an empty list, the next call rebuilds
        // everything and decodes every texture again.
        if (styles.isEmpty()) {
            // All entries are built in one pass, including 60 texture decodes (32 multicolors and
            // 28 text_pattern). Every one of them runs on the calling thread before anything is
            // returned. Order is fixed: 31 solid colours first, then the vertical gradients, then
            // the multicolors textures, then the text_pattern textures. Inserting an entry shifts
            // the position of every entry after it.
            styles = ArrayUtils.toArrayList(
                arrayOf(

                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ffffff", "#ffffff"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#1d1d1b", "#1d1d1b"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#a5a5a5", "#a5a5a5"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#54544d", "#54544d"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#33313f", "#33313f"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff0000", "#ff0000"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff2d3b", "#ff2d3b"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff5f3a", "#ff5f3a"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff7f00", "#ff7f00"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff9601", "#ff9601"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ffd31e", "#ffd31e"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#f6ff00", "#f6ff00"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ffe816", "#ffe816"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#008080", "#008080"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ffab52", "#ffab52"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff8072", "#ff8072"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff007f", "#ff007f"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff49b0", "#ff49b0"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ec3bbe", "#ec3bbe"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff00ff", "#ff00ff"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#c543fc", "#c543fc"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#8000ff", "#8000ff"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#0000ff", "#0000ff"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#0080ff", "#0080ff"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#8c99fd", "#8c99fd"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#2efafe", "#2efafe"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#01ffce", "#01ffce"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#00ff80", "#00ff80"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#00ff00", "#00ff00"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#80ff00", "#80ff00"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#8afb71", "#8afb71"))),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#F1BB72", "#FCEEAE", "#F5CF84", "#FCE9A4", "#FFD39B")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#01061c", "#0833f0")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#4ddae4", "#1716b9")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#0089d0", "#d8e7f8")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff0080", "#f89405", "#40e0d0")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#2bd1f8", "#da0cdb")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#3f17c5", "#f369d8")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#03001e", "#4a1cc6", "#f369d8", "#ffffff")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#6a82fb", "#fc5c7d")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#c543fc", "#f14cb8")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff3489", "#ff9a70")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#f3136b", "#73ff65")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(
                            colors = ArrayUtils.toArrayList(arrayOf("#00a0db", "#362983", "#e4007d", "#e31f21", "#ffe900", "#009447")),
                            GradientDrawable.Orientation.TOP_BOTTOM
                        ),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#40229a", "#fd4871", "#f19700")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#ff1500", "#ffbf0f", "#fff9e6")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#f09436", "#fffdf8", "#f0c85b")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#fa7a2f", "#ffe07f")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#c7a400", "#efcb00", "#f9e69e")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#009c3d", "#ffdf00", "#bacf24")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#658520", "#83ab29", "#a7be5f")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#00712c", "#009c3d", "#56a964")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#4ac72b", "#6ef16d")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#e1fb14", "#63d1ea")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#f6bad6", "#fff6a7", "#a7d5f4")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#611c01", "#aa3c17", "#e58a76")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#3f3f3e", "#5a5a59", "#999998")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#5f6265", "#f6f6f7", "#9ea3a7")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#00595d", "#b6c1c8", "#78828e")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#435972", "#71829a", "#8baddc")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#006655", "#008b6a", "#009d84")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(colors = ArrayUtils.toArrayList(arrayOf("#062f65", "#8df6bb")), GradientDrawable.Orientation.TOP_BOTTOM),
                    ),
                    TextStyleColorStrokeData(
                        ShaderData.Color(
                            colors = ArrayUtils.toArrayList(
                                arrayOf(
                                    "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447",
                                    "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447",
                                    "#00A0DB", "#362983", "#E4007D", "#E31F21", "#FFE900", "#009447"
                                )
                            ), GradientDrawable.Orientation.TOP_BOTTOM
                        ),
                    ),

                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_1", loadBitmap(context, "texture/multicolors_1.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_2", loadBitmap(context, "texture/multicolors_2.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_3", loadBitmap(context, "texture/multicolors_3.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_4", loadBitmap(context, "texture/multicolors_4.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_5", loadBitmap(context, "texture/multicolors_5.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_6", loadBitmap(context, "texture/multicolors_6.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_7", loadBitmap(context, "texture/multicolors_7.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_8", loadBitmap(context, "texture/multicolors_8.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_9", loadBitmap(context, "texture/multicolors_9.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_10", loadBitmap(context, "texture/multicolors_10.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_11", loadBitmap(context, "texture/multicolors_11.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_12", loadBitmap(context, "texture/multicolors_12.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_13", loadBitmap(context, "texture/multicolors_13.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_14", loadBitmap(context, "texture/multicolors_14.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_15", loadBitmap(context, "texture/multicolors_15.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_16", loadBitmap(context, "texture/multicolors_16.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_17", loadBitmap(context, "texture/multicolors_17.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_18", loadBitmap(context, "texture/multicolors_18.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_19", loadBitmap(context, "texture/multicolors_19.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_20", loadBitmap(context, "texture/multicolors_20.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_21", loadBitmap(context, "texture/multicolors_21.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_22", loadBitmap(context, "texture/multicolors_22.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_23", loadBitmap(context, "texture/multicolors_23.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_24", loadBitmap(context, "texture/multicolors_24.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_25", loadBitmap(context, "texture/multicolors_25.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_26", loadBitmap(context, "texture/multicolors_26.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_27", loadBitmap(context, "texture/multicolors_27.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_28", loadBitmap(context, "texture/multicolors_28.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_29", loadBitmap(context, "texture/multicolors_29.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_30", loadBitmap(context, "texture/multicolors_30.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_31", loadBitmap(context, "texture/multicolors_31.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("multicolors_32", loadBitmap(context, "texture/multicolors_32.webp"))),

                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_1", loadBitmap(context, "texture/text_pattern_1.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_2", loadBitmap(context, "texture/text_pattern_2.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_3", loadBitmap(context, "texture/text_pattern_3.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_4", loadBitmap(context, "texture/text_pattern_4.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_5", loadBitmap(context, "texture/text_pattern_5.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_6", loadBitmap(context, "texture/text_pattern_6.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_7", loadBitmap(context, "texture/text_pattern_7.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_8", loadBitmap(context, "texture/text_pattern_8.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_9", loadBitmap(context, "texture/text_pattern_9.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_10", loadBitmap(context, "texture/text_pattern_10.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_11", loadBitmap(context, "texture/text_pattern_11.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_12", loadBitmap(context, "texture/text_pattern_12.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_13", loadBitmap(context, "texture/text_pattern_13.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_14", loadBitmap(context, "texture/text_pattern_14.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_15", loadBitmap(context, "texture/text_pattern_15.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_16", loadBitmap(context, "texture/text_pattern_16.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_17", loadBitmap(context, "texture/text_pattern_17.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_18", loadBitmap(context, "texture/text_pattern_18.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_19", loadBitmap(context, "texture/text_pattern_19.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_20", loadBitmap(context, "texture/text_pattern_20.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_21", loadBitmap(context, "texture/text_pattern_21.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_22", loadBitmap(context, "texture/text_pattern_22.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_23", loadBitmap(context, "texture/text_pattern_23.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_24", loadBitmap(context, "texture/text_pattern_24.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_25", loadBitmap(context, "texture/text_pattern_25.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_26", loadBitmap(context, "texture/text_pattern_26.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_27", loadBitmap(context, "texture/text_pattern_27.webp"))),
                    TextStyleColorStrokeData(ShaderData.Pattern("text_pattern_28", loadBitmap(context, "texture/text_pattern_28.webp"))),

                    )
            )
        }
        // Returns the stored instance itself, not a copy. Every caller gets the same list, and a
        // change made through it shows up for all later callers.
        return styles
    }

    // Returns null when the asset cannot be opened.
    fun loadBitmap(context: Context, textureName: String): Bitmap? {
        // Assets are read through the context given here. In loadStyles that is always the context
        // of the first call that fills the cache.
        val assetManager: AssetManager = context.assets
        return try {
            // The path is resolved against the root of the app's assets folder. For example,
            // "texture/multicolors_1.webp" must sit at assets/texture/multicolors_1.webp, and the
            // name is matched exactly, including the extension.
            val inputStream: InputStream = assetManager.open(textureName)
            // BitmapFactory.decodeStream returns null rather than throwing when the bytes cannot
            // be decoded. A caller therefore gets null both for a missing asset and for an
            // unreadable one, and cannot tell them apart.
            BitmapFactory.decodeStream(inputStream)
        } catch (e: IOException) {
            // Only IOException is turned into null; any other exception from opening or decoding
            // propagates to the caller. In loadStyles a null result does not stop the build: the
            // Pattern entry is still created, holding a null bitmap under its name.
            null
        }
    }
}
