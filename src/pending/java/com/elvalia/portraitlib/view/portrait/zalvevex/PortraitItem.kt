package com.elvalia.portraitlib.view.portrait.zalvevex

import com.elvalia.portraitlib.view.main.model.Origin
import com.google.gson.annotations.SerializedName as b_2

/**
 * origin and currentMaskColor carry no serialized-name annotation; origin is assigned by the
 * combine mapper after parsing.
 */
data class PortraitItem(

    @b_2("portraitId")
    var portraitId: String? = null,

    @b_2("iconPath")
    var iconPath: String? = null,

    @b_2("portraitUrl")
    val portraitUrl: String? = null,

    @b_2("maskColor")
    val maskColor: PortraitColor? = null,

    @b_2("premium")
    var premium: Boolean? = false,

    var origin: Origin = Origin.NONE,

    var currentMaskColor: PortraitColor? = null

) {
    /**
     * An item counts as empty only when portraitId is null, which is the state of the instance
     * built by empty().
     */
    fun isEmpty(): Boolean {
        return portraitId == null
    }

    companion object {
        fun empty(): PortraitItem {
            return PortraitItem()
        }
    }
}
