/*
 * A LinearLayout panel that inflates the spiral selection layout, forwards taps on its apply,
 * cancel, adjustment and mask-edit images to optional callbacks, and hosts a tabbed category
 * pager. Its slide state and measured height decide where it rests: while slid out, each size
 * change pushes it down by its own height and records that as the hidden offset. The category
 * pager stays empty until setSpiralCategoryViewState is called. slideAnimator is built with no
 * values, so a caller must set them before starting it.
 */
package com.elvalia.segmentationuilib.views.spiral.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.ViewSlideState
import app.segmentation.binding.SpiralCategoriesBinding
import app.spiral.state.SpiralCategoryPagerViewState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.elvalia.segmentationuilib.views.spiral.selection.pager.SpiralCategoryPagerAdapter
import segmentation.spiral.ViewAnimationListener

class ImageSpiralSelectionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

  var onApplyClicked: (() -> Unit)? = null
  var onCancelClicked: (() -> Unit)? = null
  var onAdjustmentClicked: (() -> Unit)? = null

  /**
   * Last measured height; stays 0 until the first size change.
   */
  var slideHeight: Float = 0f

  /**
   * Starts slid out, so the first size change hides the panel.
   */
  var slideState: ViewSlideState = ViewSlideState.SLIDED_OUT

  /**
   * Updated only while slid out, so a resize while shown keeps the older offset.
   */
  var hiddenTranslationY = 0f

  private val binding: SpiralCategoriesBinding

  private var categoryAdapter: SpiralCategoryPagerAdapter? = null

  /**
   * Each frame is the offset itself (SegmentationControllerView animates from the hidden offset to
   * 0 or to the full height); ViewAnimationListener mode 0 keeps it as the hidden offset and fades
   * the panel with it.
   */
  val slideAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
    duration = 200L
    addUpdateListener(ViewAnimationListener(this@ImageSpiralSelectionView, 0))
  }

  var onMaskEditClicked: (() -> Unit)? = null

  init {
    binding =
      DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_spiral_selection,
        this,
        true
      )

    // A null callback makes the tap do nothing.
    binding.applyImage.setOnClickListener {
      onApplyClicked?.invoke()
    }

    binding.cancelImage.setOnClickListener {
      onCancelClicked?.invoke()
    }

    binding.imgAdjustment.setOnClickListener {
      onAdjustmentClicked?.invoke()
    }

    binding.maskEditImage.setOnClickListener {
      onMaskEditClicked?.invoke()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    slideHeight = h.toFloat()
    // For example, h = 480 while slid out sets translationY and hiddenTranslationY to 480, just
    // below the panel's own space.
    if (slideState == ViewSlideState.SLIDED_OUT) {
      translationY = slideHeight
      hiddenTranslationY = slideHeight
    }
  }

  fun setSpiralCategoryViewState(
    childFragmentManager: FragmentManager,
    spiralCategoryPagerViewState: SpiralCategoryPagerViewState
  ) {
    // Each call builds a new adapter that replaces any earlier one.
    categoryAdapter = SpiralCategoryPagerAdapter(childFragmentManager)
    binding.categoriesViewPager.adapter = categoryAdapter
    binding.categoriesTabLayout.setupWithViewPager(binding.categoriesViewPager)
    categoryAdapter?.setCategoryItems(spiralCategoryPagerViewState.spiralCategoryPagerItemViewStateList as List<SpiralCategoryPagerItemViewState>)

    // An index of -1 keeps the pager's default page; false jumps straight there without a scroll
    // animation.
    if (spiralCategoryPagerViewState.initialPagerIndex != -1) {
      binding.categoriesViewPager.setCurrentItem(
        spiralCategoryPagerViewState.initialPagerIndex,
        false
      )
    }
  }
}
