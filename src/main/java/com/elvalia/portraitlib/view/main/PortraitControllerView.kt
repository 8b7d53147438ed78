/*
 * Hosts the inflated portrait selection layout, which holds a tab bar and two sliding panels: one
 * for overlay portraits and one for colors. The view tracks which panel is open. setupInitialState
 * wires the tab listener, slides the starting type's panel in and the other out, and binds the
 * initial view state. updateSegmentationType swaps panels when a new type is chosen, and
 * toggleSelectionPanel collapses or re-expands the panel of selectedType; back handling reuses
 * that toggle while the panel is expanded. Only PORTRAIT_OVERLAY and PORTRAIT_COLOR have panels,
 * so any other type slides nothing.
 */
package com.elvalia.portraitlib.view.main

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.PortraitSelectionBinding
import com.elvalia.portraitlib.PortraitControllerInitialViewState
import com.elvalia.portraitlib.PortraitSegmentationTabConfig
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.PortraitSegmentationType.PORTRAIT_COLOR
import com.elvalia.portraitlib.PortraitSegmentationType.PORTRAIT_OVERLAY
import com.elvalia.portraitlib.R
import com.elvalia.portraitlib.ViewSlideState
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView
import app.portrait.ControllerLayoutListener

class PortraitControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Inflates view_portrait_controller and attaches it to this FrameLayout during construction,
     * so the panels exist before any later member uses them.
     */
    val binding: PortraitSelectionBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.view_portrait_controller,
        this,
        true,
        null
    )

    /**
     * Stays null until updateSegmentationType runs, since setupInitialState leaves it untouched;
     * with null, toggling only flips isExpanded.
     */
    var selectedType: PortraitSegmentationType? = null
    /**
     * Starts true, so canHandleBack reports true from the start; each toggle flips it, and
     * updateSegmentationType sets it back to true.
     */
    internal var isExpanded = true

    /**
     * Flips isExpanded first, then slides the selected type's panel out when collapsing or in when
     * expanding.
     */
    fun toggleSelectionPanel() {
        if (isExpanded) {
            isExpanded = false
            when (selectedType) {
                PORTRAIT_OVERLAY -> {
                    binding.portraitSelectionView.slideOut()
                }
                PORTRAIT_COLOR -> {
                    binding.colorSelectionView.slideOut()
                }
                else -> {
                }
            }
        } else {
            isExpanded = true
            when (selectedType) {
                PORTRAIT_OVERLAY -> {
                    binding.portraitSelectionView.slideIn()
                }
                PORTRAIT_COLOR -> {
                    binding.colorSelectionView.slideIn()
                }
                else -> {
                }
            }
        }
    }

    /**
     * An open selection panel takes the back press.
     */
    fun canHandleBack(): Boolean = isExpanded

    /**
     * Closes the open selection panel.
     */
    fun handleBack() {
        // When callers check canHandleBack first, this runs only while the panel is expanded, so
        // the toggle collapses it.
        toggleSelectionPanel()
    }

    /**
     * Shows the panel of the newly chosen type in an expanded controller: the panel of the type
     * selected before slides out first, then [selectedType] is updated.
     */
    fun updateSegmentationType(type: PortraitSegmentationType) {
        isExpanded = true
        // Example: switching from PORTRAIT_COLOR to PORTRAIT_OVERLAY slides the color panel out
        // and the portrait panel in; choosing the same type again slides its panel out and
        // straight back in.
        when (selectedType) {
            PORTRAIT_OVERLAY -> {
                binding.portraitSelectionView.slideOut()
            }
            PORTRAIT_COLOR -> {
                binding.colorSelectionView.slideOut()
            }
            else -> {
            }
        }
        when (type) {
            PORTRAIT_OVERLAY -> {
                binding.portraitSelectionView.slideIn()
            }
            PORTRAIT_COLOR -> {
                binding.colorSelectionView.slideIn()
            }
        }
        // Assigned last because the first when must still see the previous type.
        selectedType = type
    }

    val colorSelectionView: ColorSelectionView get() = binding.colorSelectionView
    val imagePortraitSelectionView: ImagePortraitSelectionView get() = binding.portraitSelectionView

    var segmentationTypeSelectedListener: ((PortraitSegmentationType, Boolean) -> Unit)? =
        null

    var segmentationTypeReselectedListener: ((PortraitSegmentationType, Boolean) -> Unit)? =
        null

    fun setupInitialState(
        portraitSegmentationType: PortraitSegmentationType,
        portraitSegmentationTabConfig: PortraitSegmentationTabConfig
    ) {

        binding.tabLayout.addOnTabSelectedListener(ControllerLayoutListener(this))

        // Example: PORTRAIT_OVERLAY slides the portrait panel in and the color panel out,
        // PORTRAIT_COLOR does the reverse, and any other type leaves both panels out.
        binding.portraitSelectionView.slideState = when (portraitSegmentationType) {
            PORTRAIT_OVERLAY -> {
                ViewSlideState.SLIDED_IN
            }
            else -> {
                ViewSlideState.SLIDED_OUT
            }
        }

        binding.colorSelectionView.slideState = when (portraitSegmentationType) {
            PORTRAIT_COLOR -> {
                ViewSlideState.SLIDED_IN
            }
            else -> {
                ViewSlideState.SLIDED_OUT
            }
        }

        binding.portraitState =
            PortraitControllerInitialViewState(portraitSegmentationType, portraitSegmentationTabConfig
            )

        // Applies the pending binding values immediately instead of on the next frame, so the tabs
        // and panels show the initial state as soon as this returns.
        binding.executePendingBindings()
    }
}
