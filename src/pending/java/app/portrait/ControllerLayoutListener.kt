package app.portrait

import androidx.compose.ui.platform.q0_2
import com.google.android.material.tabs.TabLayout
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.view.main.PortraitControllerView

class ControllerLayoutListener(
    val controller: PortraitControllerView
) : TabLayout.d_2 {

    override fun a(tab: TabLayout.g_2?) {
        val selectedType = tab?.a
        // Tabs whose tag is not a PortraitSegmentationType are ignored on selection.
        if (selectedType is PortraitSegmentationType) {
            controller.segmentationTypeSelectedListener?.invoke(
                tab?.a as PortraitSegmentationType,
                q0_2.n(controller.binding.tabLayoutPortrait)
            )
        }
    }

    /**
     * Reselection casts without checking, so a null tab or another tag type throws; the panel
     * toggles first.
     */
    override fun b(tab: TabLayout.g_2?) {
        controller.toggleSelectionPanel()
        controller.segmentationTypeReselectedListener?.invoke(
            tab?.a as PortraitSegmentationType, false
        )
    }
}
