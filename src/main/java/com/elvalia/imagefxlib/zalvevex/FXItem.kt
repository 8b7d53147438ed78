/*
 * Describes one FX overlay read from JSON: id, icon and overlay paths, pro flag, scale type and
 * blend mode, which default to FIT and NORMAL. origin starts as NONE until FXCombineMapper marks
 * it ASSET or REMOTE.
 */
package com.elvalia.imagefxlib.zalvevex

import com.elvalia.imagefxlib.model.Origin
import com.google.gson.annotations.SerializedName as b_2

data class FXItem(
    @b_2("id")
    var fxId: String? = null,
    @b_2("icon")
    var iconPath: String? = null,
    @b_2("url")
    var fxUrl: String? = null,

    @b_2("pro")
    var isProItem: Boolean? = false,
    @b_2("scale")
    var scaleType: FXScaleType = FXScaleType.FIT,
    @b_2("blend")
    var blendMode: FXBlendMode = FXBlendMode.NORMAL,

    var origin: Origin = Origin.NONE
) {
    companion object {
        fun empty(): FXItem {
            return FXItem()
        }
    }

    /**
     * An item built by empty() has a null fxId, so it reports empty.
     */
    fun isEmpty(): Boolean {
        return fxId == null
    }
}
