/*
 * Switches the edit screen to a tab. It informs the view model, then expands the controller and
 * swaps the sliding panels. It also points the overlay at the type and stops the onboarding
 * overlay that is showing. Finally it records the type in the saved state and calls
 * updateSegmentationType.
 */
package com.elvalia.portraitlib

class SegmentationTypeHandler(private val editFragment: PortraitEditFragment) :
    (PortraitSegmentationType, Boolean) -> Unit {
    override fun invoke(type: PortraitSegmentationType, isSelected: Boolean) {
        editFragment.portraitViewModel?.setSegmentationType(type)

        with(editFragment.binding.controllerView) {
            isExpanded = true
            // selectedType still holds the previous tab here, so this must run before the
            // reassignment below. When there is no previous tab, nothing slides out.
            when (selectedType) {
                PortraitSegmentationType.PORTRAIT_OVERLAY -> {
                    binding.portraitSelectionView.slideOut()
                }
                PortraitSegmentationType.PORTRAIT_COLOR -> {
                    binding.colorSelectionView.slideOut()
                }
                else -> {
                }
            }
            when (type) {
                PortraitSegmentationType.PORTRAIT_OVERLAY -> {
                    binding.portraitSelectionView.slideIn()
                }
                PortraitSegmentationType.PORTRAIT_COLOR -> {
                    binding.colorSelectionView.slideIn()
                }
            }
            selectedType = type
        }
        editFragment.binding.overlayView.setCurrentSegmentationType(type)
        editFragment.binding.onboardingView.currentType?.let {
            editFragment.binding.onboardingView
                .overlays[it]?.stop()
        }
        editFragment.savedState.portraitSegmentationType = type
        editFragment.updateSegmentationType(type)
    }
}
