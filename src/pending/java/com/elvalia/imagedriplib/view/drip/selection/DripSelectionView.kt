/*
 * Hosts a RecyclerView of drip items and slides the whole view vertically in and out of sight. The
 * adapter is created in init with a stroke color from resources, and its clicks are fanned out to
 * every registered listener. Selection events and view-state changes replace the adapter's items,
 * and selection events are also stored in the binding. Sliding animates translationY and alpha
 * between 0 and the view's height. That distance is only known after onSizeChanged, and the slide
 * methods do nothing before then.
 */
package com.elvalia.imagedriplib.view.drip.selection

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.imagedriplib.ColorResources
import com.elvalia.imagedriplib.LayoutResources
import com.elvalia.imagedriplib.ViewSlideState
import com.elvalia.imagedriplib.view.drip.DripViewState
import databinding.LayoutDripSelectionBinding
import dripevents.SelectionChangeEvent
import app.drip.list.DripAdapter
import app.drip.list.DripItemViewState

class DripSelectionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

  private val binding: LayoutDripSelectionBinding

  /**
   * Called in the order they were added; the same listener reference is stored once.
   */
  private val itemClickedListeners = mutableListOf<(Int, DripItemViewState) -> Unit>()

  /**
   * The view starts hidden below its own position.
   */
  internal var slideState = ViewSlideState.SLIDED_OUT
  /**
   * Current translation in pixels, from 0 (fully in) to slideDistance (fully out). It is the start
   * value of the next animation, so a reversed slide continues from where the view is.
   */
  private var slideOffset = 0f
  private var slideDistance = 0f
  /**
   * The 200 ms animator gets its from/to values on each slide call.
   */
  private val slideAnimator = ValueAnimator.ofFloat().apply {
    duration = 200
    addUpdateListener(::onSlideAnimationUpdate)
  }

  private val dripAdapter: DripAdapter

  init {

    binding =
      DataBindingUtil.inflate(
        LayoutInflater.from(context), LayoutResources.layout_drip_selection, this, true
      )

    // This color replaces the default white stroke of DripSelectionMode.Stroke.
    val actualBorderColor = ContextCompat.getColor(context, ColorResources.color_stroke)

    val defaultItemViewConfiguration =
      DripItemViewConfiguration(
        dripSelectionMode = DripSelectionMode.Stroke(color = actualBorderColor)
      )

    dripAdapter = DripAdapter(defaultItemViewConfiguration)
    binding.recyclerView.adapter = dripAdapter

    // Routing clicks through notifyItemClicked lets any number of outside listeners receive them.
    dripAdapter.setItemClickedListener { position, dripItemViewState ->
      notifyItemClicked(position, dripItemViewState)
    }

    (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    binding.recyclerView.setHasFixedSize(true)
  }

  //region Listener

  fun addItemClickedListener(itemClickedListener: (Int, DripItemViewState) -> Unit) {
    if (!itemClickedListeners.contains(itemClickedListener)) {
      itemClickedListeners.add(itemClickedListener)
    }
  }

  //endregion

  //region Slide methods

  fun setSlidedIn(isSlidedIn: Boolean) {
    // Only the state changes here; nothing is animated. The hidden offset is applied the next time
    // onSizeChanged runs.
    slideState = if (isSlidedIn) {
      ViewSlideState.SLIDED_IN
    } else {
      ViewSlideState.SLIDED_OUT
    }
  }

  fun slideIn() {
    // A zero distance means the height is not yet known, so there is nothing to animate.
    if (slideDistance == 0f) return
    if (slideState == ViewSlideState.SLIDED_OUT) {
      slideState = ViewSlideState.SLIDED_IN
      isClickable = true
      // The view animates from wherever it is now back to its resting position.
      slideAnimator.setFloatValues(slideOffset, 0f)
      slideAnimator.start()
    }
  }

  fun slideOut() {
    if (slideDistance == 0f) return
    if (slideState == ViewSlideState.SLIDED_IN) {
      slideState = ViewSlideState.SLIDED_OUT
      isClickable = true
      slideAnimator.setFloatValues(slideOffset, slideDistance)
      slideAnimator.start()
    }
  }

  //endregion

  fun onSelectedDripItemChanged(selectedDripItemChangedEvent: SelectionChangeEvent) {

    // Storing the event in the binding lets the layout use it and getSelectedItemViewState return
    // it.
    binding.selectedEvent = selectedDripItemChangedEvent

    dripAdapter.replaceItemsWithScrolls(
      selectedDripItemChangedEvent.dripViewState.viewStateListDrip,
      selectedDripItemChangedEvent.position,
      selectedDripItemChangedEvent.scrollPosition
    )

    if (selectedDripItemChangedEvent.isScroll) {
      binding.recyclerView.r1(selectedDripItemChangedEvent.position)
    }
  }

  fun onDripViewStateChanged(dripViewState: DripViewState) {
    dripAdapter.replaceItemsAndScroll(
      dripViewState.viewStateListDrip, dripViewState.changedPosition
    )
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    // Sliding out moves the view down by exactly its own height.
    slideDistance = h.toFloat()

    // A hidden view is moved fully out again at the new height; a shown view keeps its place.
    if (slideState == ViewSlideState.SLIDED_OUT) {
      translationY = slideDistance
      slideOffset = slideDistance
    }
  }

  fun setItemViewConfiguration(dripItemViewConfiguration: DripItemViewConfiguration) {
    dripAdapter.setDripItemViewConfiguration(dripItemViewConfiguration)
  }

  fun getSelectedItemViewState(): SelectionChangeEvent? {
    return binding.selectedEvent
  }

  /**
   * Each registered listener gets the same position and item state, in registration order.
   */
  private fun notifyItemClicked(position: Int, dripItemViewState: DripItemViewState) {
    itemClickedListeners.forEach {
      it(position, dripItemViewState)
    }
  }

  private fun onSlideAnimationUpdate(animation: ValueAnimator) {
    slideOffset = animation.animatedValue as Float
    translationY = animation.animatedValue as Float
    // Alpha falls linearly with the offset. With a height of 400, an offset of 100 gives 0.75 and
    // an offset of 400 gives 0.
    alpha = 1f - animation.animatedValue as Float / slideDistance
  }
}
