/*
 * Shows a bottom sheet promoting a feature, fills it from a parcelable config in the arguments,
 * and reports show and close events to PromoteFeatureAnalytics. onCreateView copies the config
 * fields into a view state on the binding, wires the close button, rounds the container's top
 * corners and logs the shown event. Closing logs the close event before dismissing allowing state
 * loss.
 */
package com.elvalia.dialogslib.promotefeaturebottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import resids.DimenIds
import resids.LayoutIds
import resids.StyleIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.databinding.DialogPromoteFeatureBinding
import promotion.PromoteFeatureAnalytics
import promotion.PromoteFeatureBottomViewState
import bindingdelegate.BindingFactory

class PromoteFeatureBottomDialogFragment : BottomSheetDialogFragment() {

    private val binding by BindingFactory.create<DialogPromoteFeatureBinding>(LayoutIds.dialog_promote_feature)

    private fun View.onCloseClick() {
        PromoteFeatureAnalytics.onCloseClicked()
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The config is read as a single item under the key KEY_BUNDLE_ACTION_ARRAY. If it is
        // absent, no view state is set and the layout keeps its defaults.
        arguments?.getParcelable<PromoteFeatureItem>("KEY_BUNDLE_ACTION_ARRAY")?.let { promoteFeatureItemConfig ->
            binding.setViewState(
                PromoteFeatureBottomViewState(
                    iconRes = promoteFeatureItemConfig.iconRes,
                    heading = promoteFeatureItemConfig.heading,
                    description = promoteFeatureItemConfig.description,
                    actionText = promoteFeatureItemConfig.actionText,
                    featureList = promoteFeatureItemConfig.featureList
                )
            )
        }

        binding.buttonClose.setOnClickListener { it.onCloseClick() }

        // Only the top-left and top-right corners get the dialog_corner_radius dimension, while
        // the bottom corners keep whatever the existing shape model had.
        val radius = resources.getDimension(DimenIds.dialog_corner_radius)
        binding.layoutContainer.setShapeAppearanceModel(
            binding.layoutContainer.shapeAppearanceModel
                .toBuilder()
                .setTopLeftCorner(0, radius)
                .setTopRightCorner(0, radius)
                .build()
        )

        // This is logged on each onCreateView, so a recreated view logs the shown event again.
        PromoteFeatureAnalytics.onViewShown()
        return binding.root
    }

    companion object {

    }

}
