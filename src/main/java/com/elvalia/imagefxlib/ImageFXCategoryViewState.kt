package com.elvalia.imagefxlib

import com.elvalia.imagefxlib.model.FXDataWrapper

/**
 *
 * FX category view state.
 *
 * @param fxDataWrapper wrapper of the loaded fx data models.
 */
data class ImageFXCategoryViewState(val fxDataWrapper: FXDataWrapper)
