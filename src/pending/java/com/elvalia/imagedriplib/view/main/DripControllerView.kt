/*
 * Hosts a data-bound layout with a tab bar and three panels, one for each DripSegmentationType.
 * setupInitialState must run first: it attaches the tab listener, sets the starting slide states
 * and binds the initial state. selectSegmentationType then hides the panel for the previously
 * recorded type and shows the new one, tracking the choice in selectedSegmentationType. The
 * getters expose the panels so that callers can wire them directly.
 */
package com.elvalia.imagedriplib.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.elvalia.imagedriplib.DripControllerInitialViewState
import com.elvalia.imagedriplib.DripSegmentationTabConfig
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.ViewSlideState
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionView

import databinding.ViewDripControllerBinding

import tabs.DripTabListener

internal class DripControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: ViewDripControllerBinding

    /**
     * Stays null until selectSegmentationType runs, because setupInitialState does not set it.
     */
    var selectedSegmentationType: DripSegmentationType? = null

    var segmentationTypeSelectedListener: ((DripSegmentationType, Boolean) -> Unit)? = null
    var segmentationTypeReselectedListener: ((DripSegmentationType, Boolean) -> Unit)? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToParent true, so the layout's views become children of this
        // FrameLayout.
        binding =
            DataBindingUtil.inflate(inflater, R.layout.view_drip_controller, this, true, null)
    }

    fun setupInitialState(
        dripSegmentationType: DripSegmentationType,
        dripSegmentationTabConfig: DripSegmentationTabConfig
    ) {
        binding.run {
            tabLayout.a(DripTabListener(this@DripControllerView))

            // Only the overlay and background panels get a starting slide state here, and each is
            // slid in only when it matches the given type.
            dripSelectionView.slideState = when (dripSegmentationType == DripSegmentationType.DRIP_OVERLAY) {
                true -> {
                    ViewSlideState.SLIDED_IN
                }
                false -> {
                    ViewSlideState.SLIDED_OUT
                }
            }

            backgroundSelectionView.slideState =
                when (dripSegmentationType == DripSegmentationType.DRIP_BACKGROUND) {
                    true -> {
                        ViewSlideState.SLIDED_IN
                    }
                    false -> {
                        ViewSlideState.SLIDED_OUT
                    }
                }

            state = DripControllerInitialViewState(
                dripSegmentationType = dripSegmentationType,
                dripSegmentationTabConfig = dripSegmentationTabConfig
            )

            // Applies the new state to the views immediately rather than on the next frame.
            executePendingBindings()
        }
    }

    /**
     * For example, going from DRIP_OVERLAY to DRIP_COLOR calls dripSelectionView.slideOut() and
     * then colorPickerRecyclerView.slideUp(). Picking the same type again slides its panel out and
     * back in.
     */
    fun selectSegmentationType(dripSegmentationType: DripSegmentationType) {
        val currentSegmentationType = selectedSegmentationType

        binding.run {
            when (currentSegmentationType) {
                DripSegmentationType.DRIP_OVERLAY -> {
                    dripSelectionView.slideOut()
                }
                DripSegmentationType.DRIP_BACKGROUND -> {
                    backgroundSelectionView.slideDown()
                }
                DripSegmentationType.DRIP_COLOR -> {
                    this@DripControllerView.binding.colorPickerRecyclerView.slideDown()
                }
                // On the first call after setup selectedSegmentationType is still null, so no
                // panel is hidden, including one that setupInitialState slid in.
                null -> {
                    // nothing was selected before
                }
            }

            when (dripSegmentationType) {
                DripSegmentationType.DRIP_OVERLAY -> {
                    dripSelectionView.slideIn()
                }
                DripSegmentationType.DRIP_BACKGROUND -> {
                    backgroundSelectionView.slideUp()
                }
                DripSegmentationType.DRIP_COLOR -> {
                    this@DripControllerView.binding.colorPickerRecyclerView.slideUp()
                }
            }
        }

        // Recorded last so that the next call knows which panel to hide.
        selectedSegmentationType = dripSegmentationType
    }

    fun getDripSelectionView(): DripSelectionView {
        return binding.dripSelectionView
    }

    fun getBackgroundSelectionView(): ImageBackgroundSelectionView {
        return binding.backgroundSelectionView
    }

    fun getColorPickerRecyclerView(): ColorPickerRecyclerView {
        return binding.colorPickerRecyclerView
    }

    fun setColorPickingEnabled(enabled: Boolean) {
        binding.colorPickerRecyclerView.setColorPickingEnabled(enabled)
    }
}
