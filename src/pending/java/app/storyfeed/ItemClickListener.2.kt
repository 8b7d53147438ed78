// The rest of app.storyfeed.ItemClickListener (see ItemClickListener.kt): the case whose target
// waits (2: app.actions.ActionAdapter's holder, in no file and built by nothing). It goes back
// into the `when` of ItemClickListener.onClick as its holder comes in.
package app.storyfeed

import android.view.View
import app.actions.ActionAdapter

class ItemClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) { 
        // Only kind 2 has a branch, so any other kind leaves the click without effect.
        when(kind) {
            2 -> {
                // The holder's callback receives the row's bound view model; when no callback is
                // set, the click is ignored.
                val viewHolder = target as ActionAdapter.ActionViewHolder

                // The !! requires the row to be bound before it can be clicked.
                viewHolder.callback?.invoke(viewHolder.binding.viewModel!!)
            }
        }
    }
}
