/*
 * Wraps the list of drip models as one value compared by contents.
 */
package com.elvalia.imagedriplib.view.drip.model

data class DripDataWrapper(
    val dripDataModelList: List<DripDataModel>
)
