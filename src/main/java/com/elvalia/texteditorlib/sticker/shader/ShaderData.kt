/*
 * Describes how sticker text is filled, either with a colour gradient or with a repeating bitmap
 * pattern. Both kinds are Parcelable and carry a shaderId; ShaderFactory turns either one into an
 * Android Shader.
 */
package com.elvalia.texteditorlib.sticker.shader

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ShaderData private constructor(open val shaderId: String) : Parcelable {

    /**
     * A Color returns its first hex value, and white if its list is empty; a Pattern always
     * returns white.
     */
    val primaryColor: String
        get() = when (this) {
            is Color -> colorHexArray.firstOrNull() ?: "#FFFFFF"
            is Pattern -> "#FFFFFF"
        }

    /**
     * The default shaderId hashes the list's string form, so two Colors with the same hex values
     * in the same order get the same id.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Color @JvmOverloads constructor(

        val colorHexArray: ArrayList<String>,

        val orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR,

        override val shaderId: String = colorHexArray.toString().hashCode().toString()

    ) : ShaderData(shaderId) {

        /** The colour lists written with listOf (the font colour list). */
        constructor(
            colorHexList: List<String>,
            orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BL_TR
        ) : this(ArrayList(colorHexList), orientation)
    }

    /**
     * The bitmap may be null, and ShaderFactory then returns no shader.
     */
    @SuppressLint("ParcelCreator")
    @Parcelize
    data class Pattern(
        override val shaderId: String,

        val bitmap: Bitmap?
    ) : ShaderData(shaderId)
}
