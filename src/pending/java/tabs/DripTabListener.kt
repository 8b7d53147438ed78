/*
 * Forwards tab selections to a drip controller view: when a tab's tag is a DripSegmentationType,
 * method a selects that type on the controller and then notifies the controller's listener; other
 * tabs, and method b, do nothing.
 */
package tabs

import androidx.compose.ui.platform.q0_2
import com.google.android.material.tabs.TabLayout
import com.elvalia.imagedriplib.DripSegmentationType
import com.elvalia.imagedriplib.view.main.DripControllerView

class DripTabListener(
    val controllerView: DripControllerView
) : TabLayout.d_2 {

    override fun b(tab: TabLayout.Tab?) {
    }

    override fun a(tab: TabLayout.Tab?) {
        (tab?.tag as? DripSegmentationType)?.let { segmentationType ->
            controllerView.selectSegmentationType(segmentationType)
            controllerView.segmentationTypeSelectedListener?.invoke(
                segmentationType,
                q0_2.n(controllerView.binding.tabLayoutDrip)
            )
        }
    }
}
