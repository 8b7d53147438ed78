/*
 * A ConstraintLayout that inflates the top bar layout into itself and draws a TopBarState.
 * setState stores the state and updates the title, icons and badge. The click listeners read that
 * stored state at tap time. A tap before the first setState, or on a part the state lacks, calls
 * nothing.
 */
package com.elvalia.homepagelib.template.internal.ui.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.elvalia.homepagelib.template.internal.utils.extensions.loadImageInto
import com.elvalia.homepagelib.template.internal.utils.extensions.show
import databinding.ViewHomePageTemplateTopbarBinding

internal class TopBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout.
     */
    val binding = ViewHomePageTemplateTopbarBinding.inflate(LayoutInflater.from(context), this, true)
    @JvmField var state: TopBarState? = null

    fun setOnIconClickListener(clickListener: (TopBarState.Icon) -> Unit) {
        binding.buttonIcon.setOnClickListener {
            val currentState = state ?: return@setOnClickListener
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
            val currentState = state?.badge ?: return@setOnClickListener
            clickListener(currentState)
        }
    }

    /**
     * Shows the state (in no file: written from the template fragment that calls it): the
     * title, the icons that the template gives and the badge while it is to be seen.
     */
    fun setState(state: TopBarState) {
        this.state = state
        // backgroundColor goes to ContextCompat.getColor, so it must be a color resource id rather
        // than an ARGB value. The same holds for the tint and badge text colors.
        setBackgroundColor(ContextCompat.getColor(context, state.backgroundColor))
        binding.textViewTitle.show(state.text.text, state.text.textColor, state.text.textSize)
        showIcon(binding.buttonIcon, state.icon)
        showIcon(binding.buttonSecondaryIcon, state.secondaryIcon)
        val badge = state.badge
        // A present badge is hidden only by an explicit false. A null visibility, as set before
        // the visibility flow reports, shows it.
        binding.layoutButtonBadge.visibility = if (badge == null || badge.visibility == false) GONE else VISIBLE
        // With no badge, the previous badge text and images stay set but hidden.
        if (badge != null) {
            binding.textViewBadge.setText(badge.textRes)
            binding.textViewBadge.setTextColor(ContextCompat.getColor(context, badge.textColor))
            binding.imageViewBadge.setImageResource(badge.icon)
            binding.layoutButtonBadge.setBackgroundResource(badge.textBackground)
        }
    }

    private fun showIcon(view: ImageView, icon: TopBarState.Icon?) {
        // INVISIBLE rather than GONE keeps the missing icon's space, so the title does not shift;
        // the badge instead uses GONE.
        view.visibility = if (icon == null) INVISIBLE else VISIBLE
        if (icon != null) {
            view.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, icon.iconTint))
            icon.icon.loadImageInto(view)
        }
    }
}
