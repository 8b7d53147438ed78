/*
 * Holds the display state of one entry in the background list and derives its alpha, visibility
 * flags and label from whether it is selected and whether its model is a BlurModel. A selected
 * blur entry shows the blur view through getVisibility instead of the ordinary selection
 * indicator. equals and hashCode cover all five constructor properties.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection

import android.content.Context
import android.view.View

import backgroundmodel.BackgroundModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel

class BackgroundListItemViewState(
    val id: Int,
    var backgroundModel: BackgroundModel,
    val backgroundDrawableResource: Int,
    val name: Int,
    var isSelected: Boolean
) {

    /**
     * Returns a new state with the given model but the same id, drawable, name and selection,
     * leaving the receiver unchanged.
     */
    fun copyWithModel(backgroundModel: BackgroundModel): BackgroundListItemViewState {
        return BackgroundListItemViewState(
            id,
            backgroundModel,
            backgroundDrawableResource,
            name,
            isSelected
        )
    }

    /**
     * name holds a string resource id, which is resolved through the context's resources.
     */
    fun getNameText(context: Context): String {
        return context.resources.getString(name)
    }

    /**
     * Unselected entries are drawn at half opacity.
     */
    fun getAlpha(): Float {
        return if (isSelected) {
            1f
        } else {
            0.5f
        }
    }

    /**
     * Requires both conditions, so a selected non-blur entry or an unselected blur entry both get
     * GONE.
     */
    fun getVisibility(): Int {
        return if (isBlurSelected()) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * A selected blur entry hides this indicator and shows the blur view instead. INVISIBLE keeps
     * the indicator's layout space, unlike GONE.
     */
    fun getSelectedIndicatorVisibility(): Int {
        return if (!isBlurSelected() && isSelected) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    fun isBlurSelected(): Boolean {
        return backgroundModel is BlurModel && isSelected
    }

    /**
     * Unlike getVisibility, this depends only on the model type and not on selection.
     */
    fun getBlurVisibility(): Int {
        return if (backgroundModel is BlurModel) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Two states that differ only in isSelected compare unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackgroundListItemViewState) return false

        if (id != other.id) return false
        if (backgroundModel != other.backgroundModel) return false
        if (backgroundDrawableResource != other.backgroundDrawableResource) return false
        if (name != other.name) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    /**
     * Hashes the same five properties as equals with the usual factor of 31, so equal states hash
     * alike. backgroundModel and isSelected are var, so reassigning either changes the hash.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + backgroundModel.hashCode()
        result = 31 * result + backgroundDrawableResource
        result = 31 * result + name
        result = 31 * result + if (isSelected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "BackgroundListItemViewState(id=$id, backgroundModel=$backgroundModel, backgroundDrawableResource=$backgroundDrawableResource, name=$name, isSelected=$isSelected)"
    }
}
