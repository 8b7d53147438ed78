package com.elvalia.homepagelib.template.internal.ui.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewHomePageTemplateTopbarBinding

internal class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding = ViewHomePageTemplateTopbarBinding.inflate(LayoutInflater.from(context), this, true)
    var state: TopBarState? = null

    fun setOnIconClickListener(clickListener: (TopBarState.Icon) -> Unit) {
        binding.buttonIcon.setOnClickListener {
            // The listener reads state at click time, so it sees the latest state assigned, not
            // the one present when the listener was set.
            val currentState = state ?: return@setOnClickListener
            // Clicks do nothing while state or its icon is null, so the callback never receives a
            // null icon.
            clickListener(currentState.icon ?: return@setOnClickListener)
        }
    }

    fun setOnSecondaryIconClickListener(clickListener: (TopBarState.Icon) -> Unit) {
        binding.buttonSecondaryIcon.setOnClickListener {
            val currentState = state ?: return@setOnClickListener
            clickListener(currentState.secondaryIcon ?: return@setOnClickListener)
        }
    }

    fun setOnBadgeClickListener(clickListener: (TopBarState.Badge) -> Unit) {
        binding.layoutButtonBadge.setOnClickListener {
            // A click is ignored when there is no state or the state has no badge.
            val currentState = state?.badge ?: return@setOnClickListener
            clickListener(currentState)
        }
    }

}
