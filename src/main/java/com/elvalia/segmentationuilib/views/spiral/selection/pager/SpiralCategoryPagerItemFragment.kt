/*
 * Builds one pager page. onCreateView inflates the page layout. onViewCreated then creates a shape
 * adapter, gets the shared view model and, from the page's parcelable argument, fills the adapter
 * with that category's items and attaches observers. The adapter reports taps to
 * notifyItemClicked, which forwards them to the functions in itemClickListeners, and each of those
 * calls the view model with this page's category id. newInstance is how the argument that all of
 * this setup depends on gets supplied.
 */
package com.elvalia.segmentationuilib.views.spiral.selection.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultHandler
import com.elvalia.imagemirrorlib.ui.MirrorCallback
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.selection.pager.model.SpiralCategoryPagerItemViewState
import com.telriro.ads.fullscreen.interstitial.InterstitialEventListener
import app.segmentation.binding.SegmentationRecyclerBinding
import segmentation.spiral.SpiralItemViewConfiguration
import segmentation.spiral.SpiralItemViewState
import segmentation.spiral.SpiralSelectionMode
import segmentation.spiral.SpiralShapeAdapter

/**
 * One page of the category pager. It shows the shapes of a single category and sends taps to the
 * shared view model.
 */
internal class SpiralCategoryPagerItemFragment : androidx.fragment.app.Fragment(), InterstitialEventListener {

  /**
   * Set in onCreateView and read in onViewCreated, so reading it before the view exists throws
   * UninitializedPropertyAccessException.
   */
  lateinit var binding: SegmentationRecyclerBinding

  /**
   * Kept on the fragment instance rather than the view, so it outlives a destroyed view.
   * notifyItemClicked walks through it on every tap.
   */
  private val itemClickListeners =
    ArrayList<(Int, SpiralItemViewState) -> Unit>()

  /**
   * Replaced by a new adapter on each onViewCreated. The safe calls below skip their work while it
   * is null.
   */
  var shapeAdapter: SpiralShapeAdapter? = null

  /**
   * Assigned in onViewCreated before the argument is read, because getCategoryItems, the observers
   * and the tap listener all use it.
   */
  private lateinit var viewModel: ImageSpiralViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflated with attachToParent set to false, because the fragment manager adds the returned
    // root to the container itself.
    binding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.fragment_spiral_pager_item,
      container,
      false
    )

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The stroke colour is resolved through requireContext, so this must run while the fragment is
    // attached.
    shapeAdapter = SpiralShapeAdapter(
      SpiralItemViewConfiguration(
        spiralSelectionMode = SpiralSelectionMode.SelectionModeConfig(ContextCompat.getColor(requireContext(), R.color.color_stroke), 2)
      )
    )
    binding.recyclerView.adapter = shapeAdapter
    // This bound reference sends every adapter selection through notifyItemClicked, so listeners
    // added later in this method still get taps.
    shapeAdapter?.onItemSelectedListener = ::notifyItemClicked

    (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

    // Scoped to the parent fragment, so every page of the pager shares one ImageSpiralViewModel.
    viewModel = ViewModelProvider(
      owner = requireParentFragment(),
      factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    ).get(ImageSpiralViewModel::class.java)

    // Without this argument the page sets up no items, observers or click listeners.
    arguments?.getParcelable<SpiralCategoryPagerItemViewState>("KEY_SPIRAL_PAGER_ITEM_DATA")
      ?.let { spiralData ->

        val shapeItems = viewModel.getCategoryItems(spiralData.categoryId)
        // A category with no known items leaves the adapter as it is.
        if (shapeItems != null) {
          // Replaces the adapter's list in place rather than reassigning items, so a full
          // notifyDataSetChanged is the matching refresh.
          shapeAdapter?.run { items.clear(); items.addAll(shapeItems); notifyDataSetChanged() }
        }

        // Observers are tied to the view lifecycle, so they detach when this page's view is
        // destroyed.
        viewModel.shapeSelection.observe(
          viewLifecycleOwner,
          Observer<Any?>(MirrorCallback(2, spiralData, this)::invoke)
        )

        // Both observers are built from the same arguments: the value 2, this page's data and this
        // fragment. Only the handler class differs, and each LiveData emission goes to that
        // handler's invoke.
        viewModel.viewState.observe(
          viewLifecycleOwner,
          Observer<Any?>(DoubleExposureResultHandler(2, spiralData, this)::invoke)
        )

        // A tap selects the item at that position within this page's category.
        val listener = { imageSegmentPosition: Int, spiralItemViewState: SpiralItemViewState ->
          viewModel.onSpiralItemClicked(spiralData.categoryId, imageSegmentPosition, spiralItemViewState, false)
        }

        if (!itemClickListeners.contains(listener)) {
          itemClickListeners.add(listener)
        }
      }
  }

  /**
   * Fans a tap out to every registered listener, in the order they were added.
   */
  private fun notifyItemClicked(position: Int, clickedItem: SpiralItemViewState) {
    // The ArrayList is iterated directly, so a listener must not add or remove listeners while it
    // is being called, or a ConcurrentModificationException follows.
    itemClickListeners.forEach {
      it.invoke(position, clickedItem)
    }
  }

  companion object {
    /**
     * Putting the view state into the arguments Bundle lets it survive when the system recreates
     * the fragment, which a constructor argument would not.
     */
    fun newInstance(spiralCategoryPagerItemViewState: SpiralCategoryPagerItemViewState) =
      SpiralCategoryPagerItemFragment().apply {
        // This key must match the one read in onViewCreated, or the page stays empty.
        arguments = Bundle().apply { putParcelable("KEY_SPIRAL_PAGER_ITEM_DATA", spiralCategoryPagerItemViewState) }
      }
  }
}
