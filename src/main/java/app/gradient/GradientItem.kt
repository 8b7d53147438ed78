/*
 * Pairs a GradientModel with a mutable selection flag; toString reports it under the
 * GradientListItemViewState name.
 */
package app.gradient

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel

data class GradientItem(val gradientModel: GradientModel, var isSelected: Boolean = false) {

    override fun toString(): String =
        "GradientListItemViewState(gradientModel=$gradientModel, isSelected=$isSelected)"
}
