package app.gradient

import android.view.View
import app.glitch.ui.GlitchListAdapter

// One click listener shared by several targets; [type] selects the target's action. Only the case
// whose target is in main stands here: the glitch list's "none" row (any type but 0 and 1). Types
// 0 (gradient panel) and 1 (image item) wait in src/pending/java (ItemClickHandler.2.kt).
class ItemClickHandler(val target: Any,
                       val type: Int) : View.OnClickListener {

    /**
     * A mismatched target throws ClassCastException on click.
     */
    override fun onClick(v: View?) {
        when (type) {
            else -> {
                val t = target as GlitchListAdapter.GlitchNoneViewHolder
                t.clickListener?.invoke(t.binding.model!!)
            }
        }
    }
}
