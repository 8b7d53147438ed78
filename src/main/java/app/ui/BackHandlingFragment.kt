/*
 * Sends a fragment's back press to its activity: a BaseActivity gets its own handleBackPress, any
 * other activity gets onBackPressed, and a fragment with no activity does nothing.
 */
package app.ui

import androidx.fragment.app.Fragment
import com.elvalia.common_libs.base.BaseActivity

open class BackHandlingFragment : Fragment() {

    fun handleBackPress() {
        val parentActivity = activity ?: return
        if (parentActivity is BaseActivity) {
            parentActivity.handleBackPress()
        } else {
            parentActivity.onBackPressed()
        }
    }

}
