/*
 * Carries the selected bottom-controller type that the toolbar title reflects.
 */
package com.elvalia.imagefitlib

import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType

data class FitToolbarTitleViewState(val selectedType: ImageFitSelectedType)
