package com.elvalia.texteditorlib.ui.fragment

import android.view.View
import androidx.compose.ui.text.font.InterstitialAdManager
import app.glitch.ui.GlitchListAdapter

/**
 * The kind picks both the expected target type and the action. Only the cases whose targets are in
 * main stand here: 0, the text editor's done button, and 2, a glitch row of the filter screen.
 * Kind 1 (image item) and the ad click wait in src/pending/java (ViewClickListener.2.kt).
 */
class ViewClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (kind) {
            0 -> {
                val textEditorFragment = target as TextEditorFragment
                // A fragment no longer attached to an activity ends the click with nothing shown.
                InterstitialAdManager.showDoneInterstitial(
                    activity = textEditorFragment.activity ?: return,
                    dismissedCallback = AdDismissCallback(textEditorFragment),
                    fallbackCallback = { textEditorFragment.doneProcessWithAd() }
                )
            }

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
