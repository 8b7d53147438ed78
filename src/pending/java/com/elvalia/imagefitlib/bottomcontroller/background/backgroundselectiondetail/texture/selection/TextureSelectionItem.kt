/*
 * Abstract base that pairs a texture data model and an optional load result with a mutable
 * selected flag and a view configuration; its getters derive origin, visibility and tint from
 * these on every read.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.view.View
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader.TextureLoadResult
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataModel

abstract class TextureSelectionItem(
    open val dataModel: TextureDataModel,
    open var loader: TextureLoadResult?,
    open var selected: Boolean,
    open val viewConfig: TextureItemViewConfiguration
) {
    val origin: Origin
        get() = dataModel.origin

    /**
     * An unselected item yields GONE, so the bound view is hidden and takes no layout space.
     */
    val visibility: Int
        get() = if (selected) View.VISIBLE else View.GONE

    val iconTint: Int
        get() = viewConfig.iconTint

    val isOriginNone: Boolean
        get() = dataModel.origin == Origin.NONE
}
