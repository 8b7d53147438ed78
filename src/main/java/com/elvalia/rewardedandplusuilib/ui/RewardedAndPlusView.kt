/*
 * Wraps a bottom banner view with rewarded and pro holders, and both start invisible. Holder
 * clicks are forwarded to this view's nullable callbacks. show makes the banner visible and
 * animates it in. setViewState passes the state to the inner view and hides everything when
 * canShow returns false; it never makes the banner visible, which only show does.
 */
package com.elvalia.rewardedandplusuilib.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.ext.inflateBindingAttached
import com.elvalia.rewardedandplusuilib.R as StyleIds
import rewardedbindings.ViewRewardedAndPlusBinding as RewardedAndPlusBinding
import rewardedresources.RewardedLayoutResources as LayoutIds
import slideanim.BottomViewUpdateListener

class RewardedAndPlusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: RewardedAndPlusBinding =
        this.inflateBindingAttached(LayoutIds.view_rewarded_and_plus)

    var onRewardedHolderClicked: (() -> Unit)? = null
    var onProHolderClicked: (() -> Unit)? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleIds.styleable.RewardedAndPlusView
        )
        // Stays 0 when the attribute is missing or cannot be read; the typed array is recycled
        // either way.
        var bottomMargin = 0
        try {
            bottomMargin = typedArray.getDimensionPixelSize(
                StyleIds.styleable.RewardedAndPlusView_bottom_extra_margin,
                0
            )
        } catch (ex: Exception) {
            //ignored
        } finally {
            typedArray.recycle()
        }

        binding.bottomView.bottomExtraMargin = bottomMargin
        binding.bottomView.visibility = View.INVISIBLE
        visibility = View.INVISIBLE

        // The outer properties are read at click time, so callbacks assigned after construction
        // still fire, and a null one turns the click into a no-op.
        binding.bottomView.onProHolderClicked = {
            onProHolderClicked?.invoke()
        }

        binding.bottomView.onRewardedHolderClicked = {
            onRewardedHolderClicked?.invoke()
        }
    }

    /**
     * Shows the banner to the user.
     */
    fun show() {
        visibility = View.VISIBLE

        with(binding.bottomView) {
            visibility = View.VISIBLE

            // Runs from viewHeight to the negated margin, e.g. from 200 to -16 for a 16 px
            // bottom_extra_margin.
            animator.setFloatValues(
                viewHeight, -bottomExtraMargin.toFloat()
            )
            animator.addUpdateListener(
                BottomViewUpdateListener(this@with, 3)
            )
            animator.start()
        }
    }

    /**
     * Updates the current viewState
     */
    fun setViewState(rewardedAndPlusViewState: RewardedAndPlusViewState) {
        binding.bottomView.setViewState(
            rewardedAndPlusViewState
        )

        if (!rewardedAndPlusViewState.canShow(context)) {
            binding.bottomView.visibility = View.INVISIBLE
            visibility = View.INVISIBLE
        }
    }
}
