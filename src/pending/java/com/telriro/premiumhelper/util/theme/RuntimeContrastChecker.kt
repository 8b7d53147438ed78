/*
 * Checks at runtime that the premium offer screen's theme colors meet minimum contrast ratios, and
 * throws when one falls short. checkContrast resolves both theme attributes to color ints. It can
 * blend the content over the background by an opacity attribute, then turns each side into
 * relative luminance through toNormalizedRgb and linearizeChannel. It compares the ratio of the
 * two with the threshold for the content type. checkOfferContrast runs one such check per screen
 * element, and findResourceName only feeds the error messages.
 */
package com.telriro.premiumhelper.util.theme

import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.ColorResources
import com.telriro.premiumhelper.LayoutResources
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import z1.a_2

object RuntimeContrastChecker {

    // Weighted luminance for sRGB color space
    private const val LUMINANCE_RED = 0.2126
    private const val LUMINANCE_GREEN = 0.7152
    private const val LUMINANCE_BLUE = 0.0722
    /**
     * Together these give the sRGB relative-luminance formula used by linearizeChannel. Channels
     * up to 0.03928 scale linearly, and brighter ones follow a 2.4 power curve.
     */
    private const val LUMINANCE_LINEAR_THRESHOLD = 0.03928
    private const val LUMINANCE_LOW_SCALE = 12.92
    private const val LUMINANCE_HIGH_SCALE = 1.055
    private const val LUMINANCE_BIAS = 0.055
    private const val LUMINANCE_GAMMA = 2.4

    /**
     * Check the contrast ratio between the content and the background colors.
     * Throws an [IllegalStateException] if the contrast ratio is too low.
     * Throws an [IllegalArgumentException] if the opacity is not in a valid format.
     */
    fun checkContrast(
        activity: AppCompatActivity,
        contentColor: Int,
        backgroundColor: Int,
        opacityRes: Int?,
        type: ContrastContentType,
    ) {
        val contrastRatio = when (type) {
            ContrastContentType.NORMAL_TEXT -> 4.5
            ContrastContentType.LARGE_TEXT -> 3.0
            ContrastContentType.NON_TEXT_UI -> 3.0
        }

        val contentColorInt = contentColor.resolveColor(activity)
        val backgroundColorInt = backgroundColor.resolveColor(activity)

        // Without an opacity attribute the content counts as fully opaque. A fraction resolves
        // against base 1, so 50% gives 0.5. A decimal or hex integer is used as is, so 1 means
        // opaque.
        val opacity = opacityRes?.let {
            val typedValue = TypedValue()
            if (!activity.theme.resolveAttribute(it, typedValue, true)) {
                throw IllegalArgumentException("Attribute not found in theme: ${it.findResourceName()}")
            }
            when (typedValue.type) {
                TypedValue.TYPE_FRACTION -> typedValue.getFraction(1f, 1f)
                TypedValue.TYPE_FLOAT -> typedValue.float
                TypedValue.TYPE_INT_DEC,
                TypedValue.TYPE_INT_HEX -> typedValue.data.toFloat()
                TypedValue.TYPE_DIMENSION -> throw IllegalArgumentException("Attribute is dimension; expected fraction or float.")
                else -> throw IllegalArgumentException("Unsupported type for opacity: ${typedValue.type}")
            }
        } ?: 1f

        // Special case. If the CTA button background is not set, the default CTA color is used.
        fun Int.tint(): Int {
            // The special case ignores the receiver and uses the color that a_2.getColor returns
            // for ColorResources.ph_cta_color. Otherwise the receiver comes back unchanged.
            if (backgroundColorInt == 0 && backgroundColor == LayoutResources.premium_offer_cta_button_color) {
                return a_2.getColor(activity, ColorResources.ph_cta_color)
            } else {
                return this
            }
        }

        // toNormalizedRgb drops the alpha byte of both colors, so transparency enters only through
        // opacity.
        val (r, g, b) = toNormalizedRgb(contentColorInt)
        val (br, bg, bb) = toNormalizedRgb(backgroundColorInt.tint())
        // The content is composited over the background. For example, opacity 0.5 with white
        // content on black gives 0.5 in each channel.
        val (cr, cg, cb) = Triple(
            opacity * r + (1 - opacity) * br,
            opacity * g + (1 - opacity) * bg,
            opacity * b + (1 - opacity) * bb
        )
        val cL = LUMINANCE_RED * linearizeChannel(cr) +
            LUMINANCE_GREEN * linearizeChannel(cg) +
            LUMINANCE_BLUE * linearizeChannel(cb)
        // The background luminance uses the tinted background with no blending.
        val bL = LUMINANCE_RED * linearizeChannel(br) +
            LUMINANCE_GREEN * linearizeChannel(bg) +
            LUMINANCE_BLUE * linearizeChannel(bb)
        // Example: the 0.5 gray above linearizes to about 0.214, so against black the ratio is
        // (0.214+0.05)/0.05 ≈ 5.28, enough for normal text. Black on white gives the maximum of
        // 21.
        val ratio = (max(cL, bL) + 0.05) / (min(cL, bL) + 0.05)

        // The failure message names both attributes through findResourceName and includes the
        // opacity used.
        check(ratio >= contrastRatio) {
            "Contrast ratio $ratio too low between the content: ${contentColor.findResourceName()} and the background: ${backgroundColor.findResourceName()}. Content alpha: $opacity"
        }
    }

    /**
     * The checks run in order, and the first failing pair throws and skips the rest. The CTA pair
     * is the only one that can fall back to the default CTA color.
     */
    fun checkOfferContrast(activity: PremiumActivity) {
        // CTA button
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_cta_button_text_color,
            backgroundColor = LayoutResources.premium_offer_cta_button_color,
            opacityRes = null,
            type = ContrastContentType.NORMAL_TEXT
        )

        // Close button
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_close_button_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = LayoutResources.premium_offer_close_button_opacity,
            type = ContrastContentType.NON_TEXT_UI
        )

        // Header logo
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_header_logo_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = null,
            type = ContrastContentType.NON_TEXT_UI
        )

        // Primary text
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_primary_text_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = null,
            type = ContrastContentType.LARGE_TEXT
        )

        // Secondary text
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_primary_text_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = LayoutResources.premium_offer_secondary_text_opacity,
            type = ContrastContentType.NORMAL_TEXT
        )

        // Feature icons
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_feature_icon_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = null,
            type = ContrastContentType.NON_TEXT_UI
        )

        // Primary text against the background once more, at full opacity but held to the
        // normal-text ratio of 4.5:1.
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_primary_text_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = null,
            type = ContrastContentType.NORMAL_TEXT
        )

        // Countdown timer
        checkContrast(
            activity = activity,
            contentColor = LayoutResources.premium_offer_countdown_text_color,
            backgroundColor = LayoutResources.premium_offer_background_color,
            opacityRes = LayoutResources.premium_offer_secondary_text_opacity,
            type = ContrastContentType.LARGE_TEXT
        )
    }

    /**
     * Convert a color int to a normalized RGB triple.
     * Example: 0x00FF00 -> (0.0, 1.0, 0.0)
     */
    fun toNormalizedRgb(color: Int): Triple<Double, Double, Double> {
        // The shifts pick out the red, green and blue bytes. For example, 0x80FF8000 gives (1.0,
        // about 0.502, 0.0), and the top byte is ignored.
        val r = (color shr 16 and 0xFF) / 255.0
        val g = (color shr 8 and 0xFF) / 255.0
        val b = (color and 0xFF) / 255.0
        return Triple(r, g, b)
    }

    /**
     * Linearize the sRGB channel value.
     */
    fun linearizeChannel(value: Double): Double {
        // Example: 0.02 gives 0.02/12.92 ≈ 0.00155, and 1.0 gives (1.055/1.055)^2.4 = 1.
        return if (value <= LUMINANCE_LINEAR_THRESHOLD) {
            value / LUMINANCE_LOW_SCALE
        } else {
            ((value + LUMINANCE_BIAS) / LUMINANCE_HIGH_SCALE).pow(LUMINANCE_GAMMA)
        }
    }

    /**
     * Helper to find a resource name from its ID using reflection.
     */
    fun Int.findResourceName(): String? {
        // Scans the public fields of LayoutResources by reflection and returns the name of the
        // first whose int value equals the receiver. An id not found there gives null, which
        // prints as null in messages.
        val layoutResourcesClass = LayoutResources::class.java
        for (field in layoutResourcesClass.fields) {
            if (field.getInt(null) == this) {
                return field.name
            }
        }
        return null
    }

    /**
     * Resolves a theme color attribute to a color int.
     */
    fun Int.resolveColor(activity: AppCompatActivity): Int {
        // Passing true follows references, so the typed value ends at the final color or resource.
        val typedValue = TypedValue()
        if (!activity.theme.resolveAttribute(this, typedValue, true)) {
            throw IllegalArgumentException("Attribute not found in theme: ${this.findResourceName()}")
        }

        // A color resource is read through resources.getColor. A color written directly in the
        // theme has no resource id, and its value sits in data.
        return if (typedValue.resourceId != 0) {
            activity.resources.getColor(typedValue.resourceId)
        } else {
            typedValue.data
        }
    }

    enum class ContrastContentType {
        NORMAL_TEXT,    // 4.5:1 contrast
        LARGE_TEXT,     // 3:1 contrast
        NON_TEXT_UI     // 3:1 contrast
    }
}
