/*
 * Lists the supported blend modes. Each mode pairs an Android PorterDuffXfermode with a flag that
 * says whether a software layer is needed. Gson reads the modes from JSON by constant name.
 */
package com.elvalia.imagefxlib.zalvevex

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.google.gson.annotations.SerializedName as b_2

enum class FXBlendMode(val porterDuff: PorterDuffXfermode,
                       val isSoftwareLayerTypeNeeded: Boolean) {
    @b_2("NORMAL")
    NORMAL(PorterDuffXfermode(PorterDuff.Mode.SRC_OVER), false),
    @b_2("SCREEN")
    SCREEN(PorterDuffXfermode(PorterDuff.Mode.SCREEN), false),
    @b_2("OVERLAY")
    OVERLAY(PorterDuffXfermode(PorterDuff.Mode.OVERLAY), true),
    @b_2("LIGHTEN")
    LIGHTEN(PorterDuffXfermode(PorterDuff.Mode.LIGHTEN), true),
    @b_2("ADD")
    ADD(PorterDuffXfermode(PorterDuff.Mode.ADD), false),
    @b_2("MULTIPLY")
    MULTIPLY(PorterDuffXfermode(PorterDuff.Mode.MULTIPLY), false);

    fun isNormal(): Boolean {
        return this == NORMAL
    }
}
