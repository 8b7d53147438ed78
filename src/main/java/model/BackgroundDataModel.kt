package model

import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.model.Origin

/**
 * A background of the segmentation tool's list and where it came from.
 */
class BackgroundDataModel(val backgroundItem: BackgroundItem, val origin: Origin) {
    companion object {
        /**
         * The user's own photo as background; its bitmap is set once picked.
         */
        fun createCustomBackground(categoryId: Int) =
            BackgroundDataModel(BackgroundItem.custom(null, categoryId), Origin.NONE)
    }
}
