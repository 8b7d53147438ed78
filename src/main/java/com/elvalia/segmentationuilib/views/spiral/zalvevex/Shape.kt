/*
 * Gson model of a selectable shape with icon, pro flag, layers and scale type. hueDegree, origin
 * and categoryId carry no SerializedName, so Gson maps them by their field names.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.google.gson.annotations.SerializedName
import com.elvalia.segmentationuilib.views.main.model.Origin

data class Shape(
    @SerializedName("id")
    var shapeId: String? = null,
    @SerializedName("iconUrl")
    var iconPath: String? = null,
    @SerializedName("pro")
    var pro: Boolean? = false,
    @SerializedName("layers")
    var layers: MutableList<Layer>? = null,
    @SerializedName("scaleType")
    var scaleType: ShapeScaleType = ShapeScaleType.NORMAL,
    var hueDegree: Int = 0,
    var origin: Origin = Origin.NONE,
    var categoryId: Int = -99999
) {
    /**
     * Emptiness depends only on shapeId being null, which is what empty() yields, since shapeId
     * defaults to null.
     */
    fun isEmpty(): Boolean {
        return shapeId == null
    }

    companion object {
        fun empty(): Shape {
            return Shape()
        }
    }
}
