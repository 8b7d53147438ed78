/*
 * Maps JSON blend names to Porter-Duff transfer modes and flags the modes drawn on a software
 * layer.
 */
package com.elvalia.imageposterlib.zalvevex

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.google.gson.annotations.SerializedName

/**
 * Only OVERLAY and LIGHTEN set isSoftwareLayerTypeNeeded to true.
 */
enum class BlendMode(val porterDuff: PorterDuffXfermode, val isSoftwareLayerTypeNeeded: Boolean) {
    /**
     * Serialized names equal the constant names, so Gson reads JSON strings such as "MULTIPLY"
     * directly.
     */
    @SerializedName("NORMAL")
    NORMAL(PorterDuffXfermode(PorterDuff.Mode.SRC_OVER), false),

    @SerializedName("MULTIPLY")
    MULTIPLY(PorterDuffXfermode(PorterDuff.Mode.MULTIPLY), false),

    @SerializedName("SCREEN")
    SCREEN(PorterDuffXfermode(PorterDuff.Mode.SCREEN), false),

    @SerializedName("OVERLAY")
    OVERLAY(PorterDuffXfermode(PorterDuff.Mode.OVERLAY), true),

    @SerializedName("LIGHTEN")
    LIGHTEN(PorterDuffXfermode(PorterDuff.Mode.LIGHTEN), true),

    @SerializedName("ADD")
    ADD(PorterDuffXfermode(PorterDuff.Mode.ADD), false);

    fun isNormal(): Boolean {
        return this == NORMAL
    }
}
