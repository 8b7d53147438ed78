/*
 * Holds the view state for one image background item: the wrapped model, a mutable load result and
 * a selected flag, shared with the base state class and with bindings. The setters replace the
 * load result or the flag in place. The getters derive the premium badge, the percent label and
 * the progress visibility from those values, so a rebind after setSelection or setSelectable shows
 * the change.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.content.Context
import android.view.View
import app.background2.BackgroundState
import backgroundselection.BackgroundItemViewState
import com.elvalia.imagedriplib.DimenRes
import com.elvalia.imagedriplib.view.background.model.BackgroundDataModel
import app.premium.PremiumPurchaseHelper

data class ImageBackgroundItemViewState(
    val backgroundDataModel: BackgroundDataModel,
    private var backgroundLoadResult: BackgroundState?,
    private var isSelected: Boolean,
    val backgroundItemViewConfiguration: BackgroundItemViewConfiguration
) : BackgroundItemViewState(
    backgroundDataModel,
    isSelected,
    backgroundItemViewConfiguration
) {
    // Starts without a load result.
    constructor(
        backgroundDataModel: BackgroundDataModel,
        isSelected: Boolean,
        backgroundItemViewConfiguration: BackgroundItemViewConfiguration
    ) : this(backgroundDataModel, null, isSelected, backgroundItemViewConfiguration)

    companion object {
        fun isDefaultRotation(context: Context) =
            context.resources.getInteger(DimenRes.layoutDirectionRotation) == 0
    }

    override fun getBackgroundData() = backgroundDataModel

    override fun getSelection() = backgroundLoadResult

    override fun setSelection(loadResState: BackgroundState?) {
        backgroundLoadResult = loadResState
    }

    override fun setSelectable(isSelectable: Boolean) {
        isSelected = isSelectable
    }

    fun isSelected() = isSelected

    /**
     * Shows the badge only when the imagedriplib feature is not enabled and premium is exactly
     * true; a null premium counts as free.
     */
    fun getPremiumVisibility() =
            if (!PremiumPurchaseHelper.isFeatureEnabled("imagedriplib")
                    && (backgroundDataModel.background.premium == true)) View.VISIBLE
            else View.GONE

    /**
     * Truncates the progress with toInt and puts a percent sign before it, so a progress of 42.7
     * reads "%42".
     */
    fun getPercentLabel(): String {
        return "%" + (backgroundLoadResult?.getProgress())?.toInt()
    }

    /**
     * A combined state shows progress whenever it is loading; any other state also needs the item
     * to be selected, and a null result hides it.
     */
    fun getProgressVisibility(): Int {
        return when (backgroundLoadResult) {
            is BackgroundState.CombinedState -> {
                if (backgroundLoadResult?.isInProgress() == true) View.VISIBLE
                else View.GONE
            }
            else -> {
                if (isSelected && backgroundLoadResult?.isInProgress() == true) View.VISIBLE
                else View.GONE
            }
        }
    }
}
