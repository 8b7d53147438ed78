/*
 * Provides a bottom panel that inflates a tabbed category pager and four action icons, and slides
 * vertically by changing its translationY. Clicks on the icons go straight to whichever of the
 * four callback properties the host has set. setBackgroundCategoryViewState builds a new pager
 * adapter from a FragmentManager each time, fills it and links the tab strip to it. While
 * slideState is SLIDED_OUT, onSizeChanged keeps the panel pushed down by its own current height.
 * slideAnimator moves the panel by copying each animated value into translationY.
 */
package com.elvalia.segmentationuilib.views.background.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.ViewSlideState
import app.segmentation.binding.BottomTabsBinding
import background.selection.BackgroundPagerAdapter as BackgroundCategoryPagerAdapter
import background.category.BackgroundCategoryPagerViewState

class ImageBackgroundSelectionView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Inflated with attachToRoot true, so the layout's children become children of this
    // LinearLayout.
    private val binding =
        DataBindingUtil.inflate<BottomTabsBinding>(
            LayoutInflater.from(context),
            R.layout.layout_background_selection,
            this,
            true
        )

    private var pagerAdapter: BackgroundCategoryPagerAdapter? = null

    // Each callback is optional; a click with no callback set does nothing.
    var onAdjustmentClicked: (() -> Unit)? = null
    var onMaskEditClicked: (() -> Unit)? = null
    var onApplyClicked: (() -> Unit)? = null
    var onCancelClicked: (() -> Unit)? = null

    init {
        // Icon-to-action mapping: fourth is adjust, third is mask edit, first is apply, second is
        // cancel.
        binding.iconFourth.setOnClickListener { onAdjustmentClicked?.invoke() }
        binding.iconThird.setOnClickListener { onMaskEditClicked?.invoke() }
        binding.iconFirst.setOnClickListener { onApplyClicked?.invoke() }
        binding.iconSecond.setOnClickListener { onCancelClicked?.invoke() }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        lastHeight = h.toFloat()

        // Only a slid-out panel is re-offset: for h = 300 it gets translationY 300, a full height
        // below its resting place, and slidedOutY records that distance.
        if (slideState == ViewSlideState.SLIDED_OUT) {
            translationY = lastHeight
            slidedOutY = lastHeight
        }
    }

    //#region Animation

    var slideState = ViewSlideState.SLIDED_OUT
    var slidedOutY = 0f
    var lastHeight = 0f

    // Each frame writes the animated float to translationY over 200 ms; the start and end values
    // are not set here.
    val slideAnimator = ValueAnimator.ofFloat().apply {
        duration = 200
        addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Float
            translationY = value
        }
    }
    //#endregion

    //#region UI Handlers
    fun setBackgroundAdjustIconVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        binding.fragmentContainer.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
    //#endregion

    //#region ViewState Update
    fun setBackgroundCategoryViewState(
        childFragmentManager: FragmentManager,
        backgroundCategoryPagerViewState: BackgroundCategoryPagerViewState
    ) {
        // A new adapter replaces any earlier one on every call, and the tabs are rebuilt from the
        // pager.
        pagerAdapter = BackgroundCategoryPagerAdapter(childFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        pagerAdapter!!.run {
            items.run {
                clear()
                addAll(backgroundCategoryPagerViewState.backgroundCategoryPagerItemViewStateList)
            }
            notifyDataSetChanged()
        }

        // An index of -1 leaves the pager on its default page; otherwise it jumps there without a
        // smooth scroll.
        if (backgroundCategoryPagerViewState.initialPagerIndex != -1) {
            binding.viewPager.setCurrentItem(backgroundCategoryPagerViewState.initialPagerIndex, false)
        }
    }

    //#endregion
}
