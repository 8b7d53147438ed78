/*
 * Forwards bottom-tab taps to a MainBottomView. When a tab whose tag is an Action is selected or
 * reselected, the view dispatches that action first, and then the optional onActionSelected
 * callback receives it.
 */
package photoeditor

import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.main.view.MainBottomView

class MainBottomTabListener(val view: MainBottomView) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting follows the same path as selecting, so tapping the current tab dispatches its
     * action again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
        val tag = tab?.tag
        if (tag is Action) {
            view.dispatchAction(tag)
            view.onActionSelected?.invoke(tag)
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        val tag = tab?.tag
        if (tag is Action) {
            view.dispatchAction(tag)
            view.onActionSelected?.invoke(tag)
        }
    }

    /**
     * Leaving a tab triggers nothing.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }
}
