/*
 * Bottom bar view with two tappable holders that forwards each tap to an optional callback and
 * hides itself when a view state says it cannot show. It starts invisible, and every size change
 * pushes it down by its own height through translationY, so it rests offset until something
 * animates it. The shared animator runs for 300 ms and starts with no values. Detaching from the
 * window and an unshowable state both strip its listeners and cancel it.
 */
package com.elvalia.rewardedandplusuilib.ui.bottom

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.rewardedandplusuilib.R
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewState
import app.ext.inflateBindingAttached
import rewardedbindings.ViewRewardedAndPlusBottom2Binding

class RewardedAndPlusBottomView2 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onRewardedHolderClicked: (() -> Unit)? = null
    var onProHolderClicked: (() -> Unit)? = null

    private val binding: ViewRewardedAndPlusBottom2Binding =
        inflateBindingAttached(R.layout.view_rewarded_and_plus_bottom_2)

    /**
     * Last measured height, kept so setViewState can offset the view by it.
     */
    internal var viewHeight = 0f
    internal var bottomExtraMargin = 0

    internal val animator = ValueAnimator.ofFloat().apply {
        duration = 300
    }

    init {
        visibility = defaultVisibility

        binding.apply {
            rewardedHolderView.setOnClickListener {
                onRewardedHolderClicked?.invoke()
            }
            proHolderView.setOnClickListener {
                onProHolderClicked?.invoke()
            }
        }
    }

    companion object {
        const val defaultVisibility = INVISIBLE
    }

    /**
     * Listeners are removed before cancel, so cancelling fires no end callbacks into a detached
     * view.
     */
    override fun onDetachedFromWindow() {
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()

        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewHeight = height.toFloat()
        // A height of 400 puts translationY at 400, one full height below the laid-out position.
        translationY = viewHeight
    }

    fun setViewState(rewardedAndPlusViewState: RewardedAndPlusViewState) {
        binding.setModel(rewardedAndPlusViewState)
        binding.executePendingBindings()

        if (!rewardedAndPlusViewState.canShow(context)) {
            visibility = INVISIBLE
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
            animator.cancel()
            // This moves the view one height above its position, the opposite of the offset
            // onSizeChanged sets.
            translationY = -viewHeight
        }
    }
}
