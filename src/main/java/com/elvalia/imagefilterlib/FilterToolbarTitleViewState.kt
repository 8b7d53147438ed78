/*
 * Immutable holder for the selected FilterTab, compared by value as a data class.
 */
package com.elvalia.imagefilterlib

data class FilterToolbarTitleViewState(val selectedFilterTab: FilterTab) {}
