/*
 * Supplies a fixed palette for styling text. It holds 123 background fills: 31 solid colours, 32
 * top-to-bottom gradients and 60 bitmap textures read from the app's assets. It also derives a
 * stroke palette from those same fills. getPresets builds the fill list on its first call,
 * decoding each texture through loadAssetBitmap, and caches it in presets; loadStyles goes through
 * getPresets and caches its own list in styles. Both caches live on one shared object, are public
 * and mutable, and these methods fill them only when they find them empty, so the first caller's
 * Context supplies the assets for every later caller.
 */
package app.textstyle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.GradientDrawable
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import java.io.IOException

/**
 * As a Kotlin object this has a single instance, created lazily on first access to any member, so
 * presets and styles are shared by every caller. Indices stay stable while neither cache is
 * cleared: 0 to 30 are solid colours, 31 to 62 gradients, 63 to 94 the multicolors textures and 95
 * to 122 the text_pattern textures. Solid colours are stored as two identical stops, for example
 * #ff0000 twice, so every Color entry carries at least two stops. The last gradient, index 62,
 * repeats the six-colour list of index 43 three times, giving 18 stops.
 */
object TextStylePresets {
    /**
     * Starts empty and doubles as the "not yet loaded" flag for getPresets, so an empty list and
     * an unloaded cache look the same.
     */
    var presets = ArrayList<TextStyleColorBackgroundData>()

    /**
     * Builds the full palette offered as text backgrounds: solid colours, vertical gradients and
     * bitmap textures, all wrapped in TextStyleColorBackgroundData. The context is used only to
     * reach the assets on the first call.
     */
    fun getPresets(context: Context): List<TextStyleColorBackgroundData> {
        // The cache is only ever filled here, so presets are built once per process; later calls
        // return the same list and ignore the context they are given. Nothing in this object makes
        // the check and fill atomic, so two threads calling at once could each build the whole
        // list and decode every texture twice before one assignment wins.
        if (presets.isNotEmpty()) return presets

        // Every bitmap in this array is decoded eagerly while the array is built, so the first
        // call does sixty synchronous asset decodes on the calling thread; the later calls cost
        // nothing. Order in the array is the order callers receive, solid colours first, then
        // gradients, then the two texture groups, and each pattern's name matches its file name so
        // the two must be renamed together.
        val items = arrayOf(
            // Solid Colors
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffffff","#ffffff"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#1d1d1b","#1d1d1b"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#a5a5a5","#a5a5a5"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#54544d","#54544d"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#33313f","#33313f"))),

            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff0000","#ff0000"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff2d3b","#ff2d3b"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff5f3a","#ff5f3a"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff7f00","#ff7f00"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff9601","#ff9601"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffd31e","#ffd31e"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f6ff00","#f6ff00"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffe816","#ffe816"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#008080","#008080"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ffab52","#ffab52"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff8072","#ff8072"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff007f","#ff007f"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff49b0","#ff49b0"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ec3bbe","#ec3bbe"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff00ff","#ff00ff"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#c543fc","#c543fc"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#8000ff","#8000ff"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#0000ff","#0000ff"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#0080ff","#0080ff"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#8c99fd","#8c99fd"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#2efafe","#2efafe"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#01ffce","#01ffce"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00ff80","#00ff80"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00ff00","#00ff00"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#80ff00","#80ff00"))),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#8afb71","#8afb71"))),

            // Linear Gradients
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#F1BB72","#FCEEAE","#F5CF84","#FCE9A4","#FFD39B"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#01061c","#0833f0"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#4ddae4","#1716b9"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#0089d0","#d8e7f8"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff0080","#f89405","#40e0d0"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#2bd1f8","#da0cdb"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#3f17c5","#f369d8"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#03001e","#4a1cc6","#f369d8","#ffffff"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#6a82fb","#fc5c7d"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#c543fc","#f14cb8"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff3489","#ff9a70"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f3136b","#73ff65"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00a0db","#362983","#e4007d","#e31f21","#ffe900","#009447"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#40229a","#fd4871","#f19700"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#ff1500","#ffbf0f","#fff9e6"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f09436","#fffdf8","#f0c85b"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#fa7a2f","#ffe07f"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#c7a400","#efcb00","#f9e69e"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#009c3d","#ffdf00","#bacf24"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#658520","#83ab29","#a7be5f"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00712c","#009c3d","#56a964"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#4ac72b","#6ef16d"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#e1fb14","#63d1ea"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#f6bad6","#fff6a7","#a7d5f4"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#611c01","#aa3c17","#e58a76"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#3f3f3e","#5a5a59","#999998"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#5f6265","#f6f6f7","#9ea3a7"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#00595d","#b6c1c8","#78828e"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#435972","#71829a","#8baddc"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#006655","#008b6a","#009d84"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf("#062f65","#8df6bb"), GradientDrawable.Orientation.TOP_BOTTOM)),
            TextStyleColorBackgroundData(ShaderData.Color(arrayListOf(
                "#00A0DB","#362983","#E4007D","#E31F21","#FFE900","#009447",
                "#00A0DB","#362983","#E4007D","#E31F21","#FFE900","#009447",
                "#00A0DB","#362983","#E4007D","#E31F21","#FFE900","#009447"
            ), GradientDrawable.Orientation.TOP_BOTTOM)),

            // Texture Patterns
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_1", loadAssetBitmap(context, "texture/multicolors_1.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_2", loadAssetBitmap(context, "texture/multicolors_2.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_3", loadAssetBitmap(context, "texture/multicolors_3.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_4", loadAssetBitmap(context, "texture/multicolors_4.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_5", loadAssetBitmap(context, "texture/multicolors_5.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_6", loadAssetBitmap(context, "texture/multicolors_6.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_7", loadAssetBitmap(context, "texture/multicolors_7.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_8", loadAssetBitmap(context, "texture/multicolors_8.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_9", loadAssetBitmap(context, "texture/multicolors_9.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_10", loadAssetBitmap(context, "texture/multicolors_10.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_11", loadAssetBitmap(context, "texture/multicolors_11.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_12", loadAssetBitmap(context, "texture/multicolors_12.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_13", loadAssetBitmap(context, "texture/multicolors_13.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_14", loadAssetBitmap(context, "texture/multicolors_14.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_15", loadAssetBitmap(context, "texture/multicolors_15.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_16", loadAssetBitmap(context, "texture/multicolors_16.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_17", loadAssetBitmap(context, "texture/multicolors_17.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_18", loadAssetBitmap(context, "texture/multicolors_18.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_19", loadAssetBitmap(context, "texture/multicolors_19.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_20", loadAssetBitmap(context, "texture/multicolors_20.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_21", loadAssetBitmap(context, "texture/multicolors_21.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_22", loadAssetBitmap(context, "texture/multicolors_22.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_23", loadAssetBitmap(context, "texture/multicolors_23.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_24", loadAssetBitmap(context, "texture/multicolors_24.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_25", loadAssetBitmap(context, "texture/multicolors_25.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_26", loadAssetBitmap(context, "texture/multicolors_26.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_27", loadAssetBitmap(context, "texture/multicolors_27.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_28", loadAssetBitmap(context, "texture/multicolors_28.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_29", loadAssetBitmap(context, "texture/multicolors_29.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_30", loadAssetBitmap(context, "texture/multicolors_30.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_31", loadAssetBitmap(context, "texture/multicolors_31.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("multicolors_32", loadAssetBitmap(context, "texture/multicolors_32.webp"))),

            // Text pattern textures
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_1", loadAssetBitmap(context, "texture/text_pattern_1.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_2", loadAssetBitmap(context, "texture/text_pattern_2.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_3", loadAssetBitmap(context, "texture/text_pattern_3.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_4", loadAssetBitmap(context, "texture/text_pattern_4.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_5", loadAssetBitmap(context, "texture/text_pattern_5.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_6", loadAssetBitmap(context, "texture/text_pattern_6.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_7", loadAssetBitmap(context, "texture/text_pattern_7.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_8", loadAssetBitmap(context, "texture/text_pattern_8.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_9", loadAssetBitmap(context, "texture/text_pattern_9.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_10", loadAssetBitmap(context, "texture/text_pattern_10.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_11", loadAssetBitmap(context, "texture/text_pattern_11.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_12", loadAssetBitmap(context, "texture/text_pattern_12.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_13", loadAssetBitmap(context, "texture/text_pattern_13.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_14", loadAssetBitmap(context, "texture/text_pattern_14.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_15", loadAssetBitmap(context, "texture/text_pattern_15.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_16", loadAssetBitmap(context, "texture/text_pattern_16.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_17", loadAssetBitmap(context, "texture/text_pattern_17.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_18", loadAssetBitmap(context, "texture/text_pattern_18.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_19", loadAssetBitmap(context, "texture/text_pattern_19.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_20", loadAssetBitmap(context, "texture/text_pattern_20.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_21", loadAssetBitmap(context, "texture/text_pattern_21.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_22", loadAssetBitmap(context, "texture/text_pattern_22.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_23", loadAssetBitmap(context, "texture/text_pattern_23.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_24", loadAssetBitmap(context, "texture/text_pattern_24.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_25", loadAssetBitmap(context, "texture/text_pattern_25.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_26", loadAssetBitmap(context, "texture/text_pattern_26.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_27", loadAssetBitmap(context, "texture/text_pattern_27.webp"))),
            TextStyleColorBackgroundData(ShaderData.Pattern("text_pattern_28", loadAssetBitmap(context, "texture/text_pattern_28.webp")))
        )

        // The spread copies the array into a fresh ArrayList, and that list is what gets cached
        // and handed out. Because presets is a public var holding a mutable ArrayList, anything
        // that clears or replaces it changes what the next caller sees, and clearing it makes the
        // following call rebuild and decode everything again.
        presets = arrayListOf(*items)
        // Returning the field rather than items or a copy means this first caller and every later
        // caller hold the same ArrayList instance. Declaring the result as List only hides the
        // mutators from Kotlin callers; it does not make the list read-only, so a cast back to
        // ArrayList reaches the shared cache.
        return presets
    }

    /**
     * The text strokes' colours: the same palette, in the same order, each entry a stroke. Public
     * and mutable like presets; while it is non-empty it is what loadStyles hands back, so it is
     * built once, from the context of the first call.
     */
    var styles: ArrayList<TextStyleColorStrokeData> = ArrayList()

    /**
     * Gives the stroke counterpart of every background preset, one to one and in the same order.
     * For example, index 40 here carries the same gradient as index 40 in getPresets: the tenth
     * gradient, #c543fc to #f14cb8. Calling this before getPresets is enough to trigger the full
     * build and every texture decode, because it gets its input through getPresets rather than by
     * reading presets directly.
     */
    fun loadStyles(context: Context): List<TextStyleColorStrokeData> {
        // The check looks at styles alone, so once styles is filled, clearing or replacing presets
        // does not change what this returns. Conversely, clearing styles while presets is still
        // filled rebuilds the strokes cheaply from the cached fills, with no texture decoded
        // again.
        if (styles.isEmpty()) {
            // Each fill's shaderData is passed as it is to a TextStyleColorStrokeData, so solid,
            // gradient and pattern entries all become strokes, including a pattern whose bitmap
            // came back null. map yields a read-only List, and the ArrayList constructor copies it
            // into the mutable type the field requires; with the full palette that makes 123
            // strokes.
            styles = ArrayList(getPresets(context).map { TextStyleColorStrokeData(it.shaderData) })
        }
        // Once styles is filled the context argument is not touched at all. If only presets is
        // filled, the context is handed to getPresets, which ignores it. So only the very first
        // call needs a Context whose assets contain the texture files.
        return styles
    }

    /**
     * Returns null instead of throwing when the asset cannot be opened, so a missing texture still
     * yields a Pattern entry whose bitmap is null rather than aborting the whole preset list.
     * BitmapFactory.decodeStream can also return null for data it cannot decode, which lands in
     * the same place.
     */
    fun loadAssetBitmap(context: Context, path: String): Bitmap? {
        // context.assets is the AssetManager for the app's packaged assets, so path is relative to
        // the assets root. getPresets passes names such as texture/multicolors_1.webp, which means
        // the files must sit under a texture folder there with exactly these names and the webp
        // extension.
        val assets = context.assets
        // The try is an expression: its value is either what decodeStream returns on success or
        // the null from the catch branch. That value is the function's result, which getPresets
        // stores in a Pattern without checking it.
        return try {
            // The opened stream is never closed here, neither after decoding nor on failure; each
            // call leaves one asset stream open until it is collected.
            val stream = assets.open(path)
            // No BitmapFactory.Options are given, so each texture is decoded at its full stored
            // size with default settings and no downsampling. The memory cost of the first
            // getPresets call therefore grows with the pixel dimensions of the sixty texture files
            // rather than with how large they are drawn.
            BitmapFactory.decodeStream(stream)
        } catch (e: IOException) {
            // Only IOException, such as a missing or unreadable asset path, becomes null here.
            // Anything else thrown while opening or decoding escapes this function and getPresets
            // before the assignment to presets runs. The cache then stays empty, and the next call
            // starts the whole build again from the first texture.
            null
        }
    }
}
