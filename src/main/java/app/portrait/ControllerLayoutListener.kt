/*
 * Passes tab events from the controller's tab layout to its listeners. Selecting a tab reports the
 * tab's segmentation type. Reselecting first toggles the selection panel, then reports the type.
 */
package app.portrait

import androidx.compose.ui.platform.q0_2
import com.google.android.material.tabs.TabLayout
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.view.main.PortraitControllerView
import tablayout.TabSelectedListener

class ControllerLayoutListener(
    val controller: PortraitControllerView
) : TabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val selectedType = tab?.tag
        // On selection, a tab whose tag is not a segmentation type is ignored.
        if (selectedType is PortraitSegmentationType) {
            controller.segmentationTypeSelectedListener?.invoke(
                tab?.tag as PortraitSegmentationType,
                q0_2.n(controller.binding.tabLayout)
            )
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        controller.toggleSelectionPanel()
        controller.segmentationTypeReselectedListener?.invoke(
            tab?.tag as PortraitSegmentationType, false
        )
    }
}
