/*
 * Holds one mirror preview's display state and derives from it the visibility flags, colours and
 * drawables an item view needs. The getters read mirrorPreview and isSelected on every access, and
 * the context methods resolve resources on every call. Changing the var fields therefore changes
 * what the next read returns.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import preview.MirrorPreview
import resources.R

/**
 * As a data class, equals and hashCode include the var fields, so changing isSelected or a colour
 * resource changes how an existing instance compares.
 */
data class MirrorItemViewState(
    val mirrorPreview: MirrorPreview,
    var isSelected: Boolean,
    val mirrorType: MirrorListType,
    var accentColorRes: Int,
    var iconFilterColorRes: Int
) {

    /**
     * Example: a non-pro TWO_D preview gives VISIBLE here and GONE for threeDVisibility, while
     * proBadgeVisibility stays GONE.
     */
    val twoDVisibility: Int
        get() {
            // Pro previews hide the 2D and 3D markers and show the pro badge instead.
            return if (mirrorType == MirrorListType.TWO_D && !mirrorPreview.isPro) {
                VISIBLE
            } else {
                GONE
            }
        }

    val threeDVisibility: Int
        get() {
            return if (mirrorType == MirrorListType.THREE_D && !mirrorPreview.isPro) {
                VISIBLE
            } else {
                GONE
            }
        }

    /**
     * Returns the icon drawable resource, not mirrorPreview.mirrorId.
     */
    val mirrorId: Int
        get() {
            return mirrorPreview.iconDrawableRes
        }

    val proBadgeVisibility: Int
        get() {
            return if (mirrorPreview.isPro) {
                VISIBLE
            } else {
                GONE
            }
        }

    val selectedVisibility: Int
        get() {
            return if (isSelected) {
                VISIBLE
            } else {
                GONE
            }
        }

    /**
     * Returns null when no drawable is loaded; the filter colour is resolved from
     * iconFilterColorRes on each call.
     */
    fun getIconDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, mirrorPreview.iconDrawableRes)?.apply {
            val color = ContextCompat.getColor(context, iconFilterColorRes)
            // SRC_ATOP tints the drawable's opaque pixels with the filter color and keeps its
            // alpha.
            setColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * mirrorPreview.name is used as a string resource id, so it must name an existing string or
     * getString throws.
     */
    fun getLabel(context: Context): String {
        return context.getString(mirrorPreview.name)
    }

    /**
     * A new drawable is built on each call, so the stroke color follows the current
     * accentColorRes.
     */
    fun createStrokeDrawable(context: Context): Drawable {
        // getDimensionPixelSize rounds to whole pixels, and a non-zero dimension gives at least 1
        // px.
        val radius = context.resources.getDimensionPixelSize(R.dimen.radiusMirrorItem)
        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.strokeMirrorItem)

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radius.toFloat()
            setStroke(
                strokeWidth,
                ContextCompat.getColor(context, accentColorRes)
            )
        }
    }

    /**
     * Unselected items always use whiteAlpha, ignoring both accentColorRes and iconFilterColorRes.
     */
    fun getIconColor(context: Context): Int {
        return if (isSelected) {
            ContextCompat.getColor(context, accentColorRes)
        } else {
            ContextCompat.getColor(context, R.color.whiteAlpha)
        }
    }
}
