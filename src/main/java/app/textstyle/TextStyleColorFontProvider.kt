/*
 * Builds and caches the palette of fill styles offered for styled text: single colours, multi-stop
 * vertical gradients and bitmap textures, each wrapped in a TextStyleColorFontData.
 * getTextStyleColorFonts is the entry point. On a call that finds the cache empty, it builds every
 * entry in a fixed order, decoding each texture from the app's assets through
 * loadBitmapFromAssets, and stores the finished list in cachedFonts. Later calls return that same
 * list without touching the Context or the assets again. The only shared state is the cachedFonts
 * field on the singleton, which outside code can also read or replace directly.
 */
package app.textstyle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData
import java.io.IOException

object TextStyleColorFontProvider {

    // Filled on the first call and reused afterwards.
    @JvmField
    var cachedFonts: List<TextStyleColorFontData> = mutableListOf()

    /**
     * Returns the full palette of 122 entries in a fixed order. Indices 0 to 30 are single
     * colours, 31 to 61 are TOP_BOTTOM gradients, 62 to 93 are the multicolors textures and 94 to
     * 121 are the text_pattern textures. For example, multicolors_1 sits at 31 + 31 = 62 and
     * text_pattern_1 at 62 + 32 = 94. Any caller that keeps a selection by position depends on
     * this order, so inserting or removing an entry in the middle shifts every later index. The
     * context matters only on the call that builds the list, because its assets supply every
     * texture.
     */
    @JvmStatic
    fun getTextStyleColorFonts(context: Context): List<TextStyleColorFontData> {
        // The cache test is emptiness, not identity or null. Any non-empty list already in
        // cachedFonts is returned as is, including one assigned from outside, and the context
        // argument is then ignored. Assigning an empty list to cachedFonts makes the next call
        // rebuild every entry and decode all 60 bitmaps again. A fresh build always produces the
        // 122 entries of the literal below, so under normal use the rebuild runs once and every
        // later call ends here.
        if (cachedFonts.isNotEmpty()) return cachedFonts

        // Each single colour is written as a two-element list that repeats the same hex string, so
        // every ShaderData.Color here receives at least two colour strings. Only the multi-colour
        // entries pass an orientation, and all of those pass TOP_BOTTOM. The hex strings mix lower
        // and upper case. The last gradient lists the same six colours three times, giving 18
        // entries. Every Pattern entry is built here, so all 60 texture decodes run inside this
        // single call on the calling thread.
        val list = arrayOf(
            TextStyleColorFontData(ShaderData.Color(listOf("#ffffff", "#ffffff"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#1d1d1b", "#1d1d1b"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#a5a5a5", "#a5a5a5"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#54544d", "#54544d"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#33313f", "#33313f"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff0000", "#ff0000"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff2d3b", "#ff2d3b"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff5f3a", "#ff5f3a"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff7f00", "#ff7f00"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff9601", "#ff9601"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ffd31e", "#ffd31e"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#f6ff00", "#f6ff00"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ffe816", "#ffe816"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#008080", "#008080"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ffab52", "#ffab52"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff8072", "#ff8072"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff007f", "#ff007f"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff49b0", "#ff49b0"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ec3bbe", "#ec3bbe"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#ff00ff", "#ff00ff"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#c543fc", "#c543fc"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#8000ff", "#8000ff"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#0000ff", "#0000ff"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#0080ff", "#0080ff"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#8c99fd", "#8c99fd"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#2efafe", "#2efafe"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#01ffce", "#01ffce"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#00ff80", "#00ff80"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#00ff00", "#00ff00"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#80ff00", "#80ff00"))),
            TextStyleColorFontData(ShaderData.Color(listOf("#8afb71", "#8afb71"))),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#01061c", "#0833f0"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#4ddae4", "#1716b9"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#0089d0", "#d8e7f8"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#ff0080", "#f89405", "#40e0d0"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#2bd1f8", "#da0cdb"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#3f17c5", "#f369d8"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#03001e", "#4a1cc6", "#f369d8", "#ffffff"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#6a82fb", "#fc5c7d"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#c543fc", "#f14cb8"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#ff3489", "#ff9a70"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#f3136b", "#73ff65"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf(
                        "#00a0db",
                        "#362983",
                        "#e4007d",
                        "#e31f21",
                        "#ffe900",
                        "#009447"
                    ), GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#40229a", "#fd4871", "#f19700"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#ff1500", "#ffbf0f", "#fff9e6"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#f09436", "#fffdf8", "#f0c85b"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#fa7a2f", "#ffe07f"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#c7a400", "#efcb00", "#f9e69e"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#009c3d", "#ffdf00", "#bacf24"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#658520", "#83ab29", "#a7be5f"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#00712c", "#009c3d", "#56a964"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#4ac72b", "#6ef16d"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#e1fb14", "#63d1ea"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#f6bad6", "#fff6a7", "#a7d5f4"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#611c01", "#aa3c17", "#e58a76"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#3f3f3e", "#5a5a59", "#999998"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#5f6265", "#f6f6f7", "#9ea3a7"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#00595d", "#b6c1c8", "#78828e"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#435972", "#71829a", "#8baddc"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#006655", "#008b6a", "#009d84"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf("#062f65", "#8df6bb"),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Color(
                    listOf(
                        "#00A0DB",
                        "#362983",
                        "#E4007D",
                        "#E31F21",
                        "#FFE900",
                        "#009447",
                        "#00A0DB",
                        "#362983",
                        "#E4007D",
                        "#E31F21",
                        "#FFE900",
                        "#009447",
                        "#00A0DB",
                        "#362983",
                        "#E4007D",
                        "#E31F21",
                        "#FFE900",
                        "#009447"
                    ),
                    GradientDrawable.Orientation.TOP_BOTTOM
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_1",
                    context.loadBitmapFromAssets("texture/multicolors_1.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_2",
                    context.loadBitmapFromAssets("texture/multicolors_2.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_3",
                    context.loadBitmapFromAssets("texture/multicolors_3.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_4",
                    context.loadBitmapFromAssets("texture/multicolors_4.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_5",
                    context.loadBitmapFromAssets("texture/multicolors_5.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_6",
                    context.loadBitmapFromAssets("texture/multicolors_6.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_7",
                    context.loadBitmapFromAssets("texture/multicolors_7.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_8",
                    context.loadBitmapFromAssets("texture/multicolors_8.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_9",
                    context.loadBitmapFromAssets("texture/multicolors_9.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_10",
                    context.loadBitmapFromAssets("texture/multicolors_10.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_11",
                    context.loadBitmapFromAssets("texture/multicolors_11.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_12",
                    context.loadBitmapFromAssets("texture/multicolors_12.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_13",
                    context.loadBitmapFromAssets("texture/multicolors_13.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_14",
                    context.loadBitmapFromAssets("texture/multicolors_14.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_15",
                    context.loadBitmapFromAssets("texture/multicolors_15.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_16",
                    context.loadBitmapFromAssets("texture/multicolors_16.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_17",
                    context.loadBitmapFromAssets("texture/multicolors_17.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_18",
                    context.loadBitmapFromAssets("texture/multicolors_18.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_19",
                    context.loadBitmapFromAssets("texture/multicolors_19.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_20",
                    context.loadBitmapFromAssets("texture/multicolors_20.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_21",
                    context.loadBitmapFromAssets("texture/multicolors_21.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_22",
                    context.loadBitmapFromAssets("texture/multicolors_22.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_23",
                    context.loadBitmapFromAssets("texture/multicolors_23.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_24",
                    context.loadBitmapFromAssets("texture/multicolors_24.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_25",
                    context.loadBitmapFromAssets("texture/multicolors_25.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_26",
                    context.loadBitmapFromAssets("texture/multicolors_26.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_27",
                    context.loadBitmapFromAssets("texture/multicolors_27.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_28",
                    context.loadBitmapFromAssets("texture/multicolors_28.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_29",
                    context.loadBitmapFromAssets("texture/multicolors_29.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_30",
                    context.loadBitmapFromAssets("texture/multicolors_30.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_31",
                    context.loadBitmapFromAssets("texture/multicolors_31.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "multicolors_32",
                    context.loadBitmapFromAssets("texture/multicolors_32.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_1",
                    context.loadBitmapFromAssets("texture/text_pattern_1.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_2",
                    context.loadBitmapFromAssets("texture/text_pattern_2.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_3",
                    context.loadBitmapFromAssets("texture/text_pattern_3.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_4",
                    context.loadBitmapFromAssets("texture/text_pattern_4.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_5",
                    context.loadBitmapFromAssets("texture/text_pattern_5.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_6",
                    context.loadBitmapFromAssets("texture/text_pattern_6.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_7",
                    context.loadBitmapFromAssets("texture/text_pattern_7.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_8",
                    context.loadBitmapFromAssets("texture/text_pattern_8.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_9",
                    context.loadBitmapFromAssets("texture/text_pattern_9.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_10",
                    context.loadBitmapFromAssets("texture/text_pattern_10.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_11",
                    context.loadBitmapFromAssets("texture/text_pattern_11.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_12",
                    context.loadBitmapFromAssets("texture/text_pattern_12.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_13",
                    context.loadBitmapFromAssets("texture/text_pattern_13.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_14",
                    context.loadBitmapFromAssets("texture/text_pattern_14.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_15",
                    context.loadBitmapFromAssets("texture/text_pattern_15.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_16",
                    context.loadBitmapFromAssets("texture/text_pattern_16.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_17",
                    context.loadBitmapFromAssets("texture/text_pattern_17.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_18",
                    context.loadBitmapFromAssets("texture/text_pattern_18.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_19",
                    context.loadBitmapFromAssets("texture/text_pattern_19.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_20",
                    context.loadBitmapFromAssets("texture/text_pattern_20.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_21",
                    context.loadBitmapFromAssets("texture/text_pattern_21.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_22",
                    context.loadBitmapFromAssets("texture/text_pattern_22.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_23",
                    context.loadBitmapFromAssets("texture/text_pattern_23.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_24",
                    context.loadBitmapFromAssets("texture/text_pattern_24.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_25",
                    context.loadBitmapFromAssets("texture/text_pattern_25.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_26",
                    context.loadBitmapFromAssets("texture/text_pattern_26.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_27",
                    context.loadBitmapFromAssets("texture/text_pattern_27.webp")
                )
            ),
            TextStyleColorFontData(
                ShaderData.Pattern(
                    "text_pattern_28",
                    context.loadBitmapFromAssets("texture/text_pattern_28.webp")
                )
            ),
        )
        // arrayOf yields an Array, and toList copies its elements, in the same order, into the
        // List type that the field and the return value declare. The local array is not kept after
        // the call. The assignment runs only after every entry has been built, including every
        // bitmap load. So if any exception escapes the construction above, cachedFonts keeps its
        // earlier value, the caller gets the exception instead of a list, and the next call starts
        // the whole build over.
        cachedFonts = list.toList()
        // Returning the field, rather than the local array, hands the first caller the same list
        // instance that later callers receive from the early return above. A caller that compares
        // the list by identity, or holds onto it, therefore sees one object for as long as nothing
        // reassigns cachedFonts.
        return cachedFonts
    }

    // Returns null when the asset cannot be opened.
    @JvmStatic
    fun Context.loadBitmapFromAssets(path: String): Bitmap? {
        // Declared as a Context extension inside the object, so Kotlin code in this object's scope
        // calls it as context.loadBitmapFromAssets(path). Through @JvmStatic, Java calls it as a
        // static method whose first argument is the Context. The path is resolved against the
        // assets root and is written without a leading slash, as the callers above pass it, for
        // example texture/text_pattern_1.webp. Each call opens and decodes the file anew; this
        // function does no caching of its own.
        val assetManager = this.assets
        // The try is an expression, so its value is what the function returns: the result of
        // decodeStream on success, or the null produced by the catch branch.
        return try {
            // AssetManager.open throws an IOException, such as FileNotFoundException, when no
            // asset exists at the path. That sends control to the catch below before any decoding
            // is attempted. A renamed or misspelled texture path therefore fails quietly here
            // instead of stopping the whole palette build.
            val istr = assetManager.open(path)
            // decodeStream returns null without throwing when the bytes are not in a format it can
            // decode, so null also comes back for a file that exists but is not a readable image.
            // No BitmapFactory.Options are passed, so no downsampling is requested. Each texture
            // is therefore held at the pixel size stored in the file for as long as the cached
            // list keeps it.
            BitmapFactory.decodeStream(istr)
        } catch (e: IOException) {
            // Only IOException is caught, and the exception itself is discarded. The caller
            // therefore cannot tell a missing file from a failed read, and both look the same as
            // an undecodable image. Throwables that are not IOExceptions, including errors raised
            // while decoding, are not caught here. They propagate out through
            // getTextStyleColorFonts and abort the build before cachedFonts is assigned.
            null
        }
    }

}
