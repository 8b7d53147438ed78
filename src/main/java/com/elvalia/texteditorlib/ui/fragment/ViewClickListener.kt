package com.elvalia.texteditorlib.ui.fragment

import android.view.View
import app.glitch.ui.GlitchListAdapter

/**
 * The kind picks both the expected target type and the action. Only the case whose target is in
 * main stands here: 2, a glitch row of the filter screen. Kinds 0 (text editor done), 1 (image
 * item) and the ad click wait in src/pending/java (ViewClickListener.2.kt).
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (kind) {
            2 -> {
                val viewHolder = target as GlitchListAdapter.GlitchItemViewHolder
                // The model must be set on the binding before a click, otherwise this throws. The
                // row's click handler selects a glitch that is not selected yet and reselects the
                // selected one (the list view tells the two apart).
                viewHolder.clickListener?.invoke(viewHolder.binding.model!!)
            }
        }
    }
}
