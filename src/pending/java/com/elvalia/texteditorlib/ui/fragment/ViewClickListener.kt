package com.elvalia.texteditorlib.ui.fragment

import android.view.View
import androidx.compose.ui.text.font.InterstitialAdManager
import app.ui.background.ImageViewHolder
import app.glitch.ui.GlitchListAdapter
import yads.AdClickHandler
import yads.ClickableAd

/**
 * The kind picks both the expected target type and the action: 0 text editor done, 1 image item, 2
 * glitch item, anything else an ad click.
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

            1 -> {
                val viewHolder = target as ImageViewHolder
                viewHolder.onItemClick?.invoke(viewHolder.bindingAdapterPosition, viewHolder.itemBinding.viewState!!)
            }

            2 -> {
                val viewHolder = target as GlitchListAdapter.GlitchItemViewHolder
                // The model must be set on the binding before a click, otherwise this throws; an
                // enabled item is routed to clickListener, a disabled one to filterProvider.
                val isLocked = viewHolder.binding.model?.enabled!!
                if (!isLocked) {
                    viewHolder.filterProvider?.invoke(viewHolder.binding.model!!)
                } else {
                    viewHolder.clickListener?.invoke(viewHolder.binding.model!!)
                }
            }

            else -> AdClickHandler.handleClick(target as ClickableAd, view)
        }
    }
}
