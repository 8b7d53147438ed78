/*
 * Maps each deep-link filter type onto the filter tab of the same name; the when has no else
 * branch, so it must cover every type.
 */
package filtermap

import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.imagefilterlib.FilterTab

fun DeepLinkFilterType.toFilterTab(): FilterTab {
    return when (this) {
        DeepLinkFilterType.FILTER -> FilterTab.FILTER
        DeepLinkFilterType.GLITCH -> FilterTab.GLITCH
        DeepLinkFilterType.OVERLAY -> FilterTab.OVERLAY
        DeepLinkFilterType.ADJUST -> FilterTab.ADJUST
    }
}
