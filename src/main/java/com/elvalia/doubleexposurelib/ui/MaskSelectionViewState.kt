package com.elvalia.doubleexposurelib.ui

import maskselection.MaskItemViewState

/**
 * The mask selection as the double exposure binding holds it (in no file; written from
 * DoubleExposureFragment, which binds it empty before the mask list arrives).
 */
class MaskSelectionViewState(val selectedItem: MaskItemViewState?)
