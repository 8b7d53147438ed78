package com.elvalia.segmentationuilib.views.background.zalvevex

import android.graphics.Bitmap
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Origin, category id, adjustment flag and bitmap carry no JsonName and keep their defaults unless
 * set after parsing.
 */
data class BackgroundItem(

    /**
     * Background identifier
     */
    @JsonName("bgId")
    var backgroundId: String? = null,
    /**
     * Preview icon url
     */
    @JsonName("iconUrl")
    var iconPath: String? = null,

    /**
     * Background url
     */
    @JsonName("bgUrl")
    var backgroundUrl: String? = null,

    /**
     * Indicates background is pro or not
     */
    @JsonName("pro")
    var pro: Boolean? = false,

    /**
     * Indicates the origin
     */
    var origin: Origin = Origin.NONE,

    /**
     * Indicates the category id
     */
    var categoryId: Int = -99999,

    /**
     * Indicates that hide adjustment view
     */
    var hideAdjustmentView: Boolean? = null,

    /**
     * Custom bitmap
     */
    var customBitmap: Bitmap? = null,

    ) {

    companion object {
        fun empty() = BackgroundItem(backgroundId = "-1")

        /**
         * The removal item keeps the category id so it can be placed within a category.
         */
        fun removal(categoryId: Int) = BackgroundItem(backgroundId = "-2", categoryId = categoryId)

        fun custom(customBitmap: Bitmap?, categoryId: Int) = BackgroundItem(
            backgroundId = "-3",
            categoryId = categoryId,
            customBitmap = customBitmap,
        )
    }


    /**
     * The sentinel ids "-1", "-2" and "-3" must match the factories above; a remote bgId with one
     * of these values would be treated as a special item.
     */
    fun isCustom() = backgroundId == "-3"

    fun isEmpty() = backgroundId == "-1"

    fun isRemoval() = backgroundId == "-2"

    /**
     * The list's "new" mark; picking the background clears it.
     */
    private var isNew = false

    fun setNew(isNew: Boolean) {
        this.isNew = isNew
    }
}
