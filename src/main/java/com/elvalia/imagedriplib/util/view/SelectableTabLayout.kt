package com.elvalia.imagedriplib.util.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagedriplib.DripSegmentationType

/**
 * A TabLayout that refuses to reselect the tab for the segmentation type already in use and
 * reports that attempt to a listener instead.
 */
class SelectableTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TabLayout(context, attrs, defStyleAttr) {

    var segmentationType: DripSegmentationType? = null

    var selectedOnLockedModeListener: ((Tab?) -> Unit)? = null

    // A tab whose tag matches the current segmentation type is not selected again;
    // the locked mode listener is notified instead.
    override fun selectTab(tab: Tab?) {
        // The cast fails if a tab has no DripSegmentationType tag, so every tab added here needs
        // one.
        if ((tab?.tag as DripSegmentationType) != segmentationType) {
            super.selectTab(tab)
        } else {
            selectedOnLockedModeListener?.invoke(tab)
        }
    }
}
