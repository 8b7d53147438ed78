/*
 * Renders an image node, described by a string-keyed property map, as a Coil AsyncImage. Each
 * property is read through local resolvers that apply defaults, substitute brace-wrapped
 * references from the "variables" map and pass the result through q_2.u. The node map supplies the
 * source, description, content scale and style modifier, and an optional nested "tint" map yields
 * the color filter.
 */
package com.evritec.composeremote.component

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.SingletonImageLoader
import coil3.compose.AsyncImage
import colors.getColorOpt
import com.google.android.material.textfield.q_2
import app.serialization2.JsonValueHelper
import theme.LocalTintColor
import com.evritec.composeremote.component.BackgroundStyleModifier.Companion.fromStyleMap

@Composable
fun renderImage(
    node: LinkedHashMap<String, Any?>,
    modifier: Modifier
) {
    // A missing key gives the default, but a key that is present with a null value stays null. A
    // string such as "{user.avatar}" loses its braces, and "user.avatar" is looked up in
    // props["variables"]; an expression containing "#" goes to q_2.r instead.
    fun resolveValue(props: Map<String, Any?>, name: String, default: Any?): Any? {
        val raw = runCatching {
            props[name]
        }.onFailure {
            println("Error: ${it.message} - $name")
        }.getOrNull() ?: if (!props.containsKey(name)) default else null

        return when {
            // Values wrapped in braces are resolved against the "variables" map
            raw is String && raw.startsWith("{") && raw.endsWith("}") -> {
                val expr = raw.substring(1, raw.length - 1)
                if (expr.contains("#")) q_2.r(
                    expr,
                    props["variables"] as Map<String, Any?>
                ) else JsonValueHelper.getNestedValue(
                    expr,
                    props["variables"] as? Map<String, Any?> ?: mapOf()
                )
            }
            else -> {
                raw
            }
        }
    }

    fun resolveString(props: Map<String, Any?>, name: String, default: String?): String? {
        // A result that is not a string, including a resolved variable of another type, falls back
        // to the default before q_2.u runs; the flag passed is true only for names starting with
        // "gradient".
        val value = resolveValue(props, name, default) as? String ?: default
        return value?.let { q_2.u(it, props, name.startsWith("gradient")) as String? }
    }

    fun resolveMap(props: Map<String, Any?>, name: String): Map<String, Any?>? {
        // Unlike resolveString there is no default, so any value that is not a map gives null.
        val value = resolveValue(props, name, null) as? Map<String, Any?>
        return value?.let { q_2.u(it, props, name.startsWith("gradient")) as Map<String, Any?>? }
    }

    val src = resolveString(node, "src", null)
    val contentDescription: String? = resolveString(node, "contentDescription", null)
    val contentScale = resolveString(node, "contentScale", "Fit")!!
    // Names match case-sensitively, so an unknown value such as "fit" falls back to
    // ContentScale.Fit.
    val scale = contentScale.let {
        when (it) {
            "Fit" -> ContentScale.Fit
            "Crop" -> ContentScale.Crop
            "Inside" -> ContentScale.Inside
            "None" -> ContentScale.None
            "FillWidth" -> ContentScale.FillWidth
            "FillBounds" -> ContentScale.FillBounds
            "FillHeight" -> ContentScale.FillHeight
            else -> ContentScale.Fit
        }
    }

    val darkTheme = isSystemInDarkTheme()
    val tint = resolveMap(node, "tint")
    val colorFilter = if (tint == null) {
        null
    } else {
        // These lookups use the tint map as props, so brace references inside it resolve against
        // the tint map's own "variables" entry, not the node's.
        val colorOpt = resolveString(tint, "color", null)
        val blendMode = resolveString(tint, "blendMode", "SrcIn")!!
        val contentColor = LocalTintColor.current

        // An explicit tint color wins over the ambient LocalTintColor; with neither, no filter is
        // applied even though a tint map was given.
        if (colorOpt != null) {
            val colorOpt2 = colorOpt.getColorOpt(darkTheme)
            ColorFilter.tint(
                color = colorOpt2,
                blendMode = blendModeToIndex(blendMode)
            )
        } else if (contentColor != Color.Unspecified) {
            ColorFilter.tint(
                color = contentColor,
                blendMode = blendModeToIndex(blendMode)
            )
        } else {
            null
        }
    }

    AsyncImage(
        model = src,
        contentDescription = contentDescription,
        modifier = modifier.fromStyleMap(node),
        imageLoader = SingletonImageLoader.get(LocalContext.current),
        alignment = Alignment.Center,
        contentScale = scale,
        colorFilter = colorFilter
    )
}

/**
 * Matches names exactly and case-sensitively; the keys "HardLight" and "Softlight" differ in
 * casing, and any unmatched name, e.g. "softlight", yields SrcIn, the same default the tint uses.
 */
fun blendModeToIndex(name: String): BlendMode {
    return when (name) {
        "Clear" -> BlendMode.Clear
        "Src" -> BlendMode.Src
        "Dst" -> BlendMode.Dst
        "SrcOver" -> BlendMode.SrcOver
        "DstOver" -> BlendMode.DstOver
        "SrcIn" -> BlendMode.SrcIn
        "DstIn" -> BlendMode.DstIn
        "SrcOut" -> BlendMode.SrcOut
        "DstOut" -> BlendMode.DstOut
        "SrcAtop" -> BlendMode.SrcAtop
        "DstAtop" -> BlendMode.DstAtop
        "Xor" -> BlendMode.Xor
        "Plus" -> BlendMode.Plus
        "Modulate" -> BlendMode.Modulate

        // Advanced blend modes
        "Screen" -> BlendMode.Screen
        "Overlay" -> BlendMode.Overlay
        "Darken" -> BlendMode.Darken
        "Lighten" -> BlendMode.Lighten
        "ColorDodge" -> BlendMode.ColorDodge
        "ColorBurn" -> BlendMode.ColorBurn
        "HardLight" -> BlendMode.Hardlight
        "Softlight" -> BlendMode.Softlight
        "Difference" -> BlendMode.Difference
        "Exclusion" -> BlendMode.Exclusion
        "Multiply" -> BlendMode.Multiply
        "Hue" -> BlendMode.Hue
        "Saturation" -> BlendMode.Saturation
        "Color" -> BlendMode.Color
        "Luminosity" -> BlendMode.Luminosity
        else -> BlendMode.SrcIn
    }
}
