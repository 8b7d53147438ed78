/*
 * Static helpers for Java callers: bindView inflates the layout, attaches it under the parent and
 * returns its typed binding, and the other two only switch visibility.
 */
package viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Binding helpers of the detail panels: a panel inflates its bound layout into itself and shows or
 * hides itself around its reveal animations.
 */
object DataBinder {

    @JvmStatic
    fun <T : ViewDataBinding> bindView(parent: ViewGroup, layoutId: Int): T {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, true, null)
    }

    @JvmStatic
    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hideView(view: View) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        view.visibility = View.GONE
    }
}
