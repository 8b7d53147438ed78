/*
 * Holds the bounds, starting value and progress direction of a filter's adjustable value.
 */
package com.elvalia.filterdatalib.zalvevex.model

data class FilterMetaDataModel(
    val minValue: Float,
    val defaultValue: Float,
    val maxValue: Float,
    val direction: FilterProgressDirection
) {
    companion object {
        /**
         * Gives a zero range with bidirectional direction, so min, default and max all coincide.
         */
        fun empty() =
            FilterMetaDataModel(
                minValue = .0f,
                defaultValue = .0f,
                maxValue = .0f,
                direction = FilterProgressDirection.BIDIRECTIONAL
            )
    }
}
