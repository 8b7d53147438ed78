/*
 * Small view helpers that inflate a data-binding layout with this group as parent, either left
 * detached (attachToRoot false) or added to the group at once, and that make views visible.
 * showViewOf takes the view as an argument instead of as receiver.
 */
package app.ext

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

fun <T : ViewDataBinding> ViewGroup.inflateBinding(layoutId: Int): T {
    val inflater = LayoutInflater.from(context)
    return DataBindingUtil.inflate<T>(inflater, layoutId, this, false, null)
}

fun <T : ViewDataBinding> ViewGroup.inflateBindingAttached(layoutId: Int): T {
    val inflater = LayoutInflater.from(context)
    return DataBindingUtil.inflate<T>(inflater, layoutId, this, true, null)
}

fun View.showView() {
    visibility = View.VISIBLE
}

fun ViewGroup.showGroup() {
    visibility = View.VISIBLE
}

/** Shows the view (the form the widget adapters call, the view as argument). */
@JvmName("showViewOf")
fun showView(view: View) = view.showView()
