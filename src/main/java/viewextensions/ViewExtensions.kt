/*
 * Receiver-based forms of binding inflation and the visibility toggles.
 */
package viewextensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Inflates the view's own bound layout into it (a custom view's content).
 */
fun <T : ViewDataBinding> ViewGroup.inflateBinding(layoutId: Int): T {
    // The layout is attached to this group as it inflates, so the caller must not add the
    // binding's root again.
    return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, this, true, null)
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
