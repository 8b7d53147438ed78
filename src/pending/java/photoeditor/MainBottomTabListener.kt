package photoeditor

import com.google.android.material.tabs.TabLayout
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.main.view.MainBottomView

class MainBottomTabListener(val view: MainBottomView) : TabLayout.d_2 {

    /**
     * Both callbacks run the same code, so reselecting a tab repeats the action; tabs whose tag is
     * not an Action are ignored.
     */
    override fun a(tab: TabLayout.g_2?) {
        val tag = tab?.a
        if (tag is Action) {
            view.dispatchAction(tag)
            view.onActionSelected?.invoke(tag)
        }
    }

    override fun b(tab: TabLayout.g_2?) {
        val tag = tab?.a
        if (tag is Action) {
            view.dispatchAction(tag)
            view.onActionSelected?.invoke(tag)
        }
    }
}
