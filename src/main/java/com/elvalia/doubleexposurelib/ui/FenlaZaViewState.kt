package com.elvalia.doubleexposurelib.ui

import fenlaza.MaskItemViewState

/**
 * The mask selection as the double exposure binding holds it (in no file; written from
 * DoubleExposureFragment, which binds it empty before the mask list arrives).
 */
class FenlaZaViewState(val selectedItem: MaskItemViewState?)
