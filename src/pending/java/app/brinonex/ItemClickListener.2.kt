// The rest of app.brinonex.ItemClickListener (see ItemClickListener.kt): the cases whose targets
// wait (2: app.actions.ActionAdapter's holder, in no file and built by nothing, else:
// app.ui.items.SelectionItemViewHolder). Each goes back into the
// `when` of ItemClickListener.onClick as its holder comes in.
package app.brinonex

import android.view.View
import android.widget.Toast
import app.actions.ActionAdapter
import app.ui.items.SelectionItemViewHolder

class ItemClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) { 
        when(kind) {
            2 -> {
                val viewHolder = target as ActionAdapter.ActionViewHolder

                // The !! requires the row to be bound before it can be clicked.
                viewHolder.callback?.invoke(viewHolder.binding.viewModel!!)
            }
            
            else -> {
                val viewHolder = target as SelectionItemViewHolder

                viewHolder.binding.run {
                    val state = item
                    // This mirrors kind 1, but uses the image-drip string resource.
                    if (state != null && state.selectable) {
                        viewHolder.callback?.invoke(state)
                    } else {
                        Toast.makeText(root.context, com.elvalia.imagedriplib.R.string.can_not_select_color_drip, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
