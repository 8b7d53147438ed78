/*
 * Shows the background items of one category in a RecyclerView, as one page of a pager.
 * onCreateView inflates the binding, and onViewCreated then builds the adapter and gets an
 * ImageBackgroundViewModel scoped to the parent fragment, so every page shares one instance. It
 * reads its category from the arguments, fills the adapter from the view model and observes
 * selection and load LiveData. The adapter is redrawn only when an emission carries this page's
 * categoryId. Item clicks go through notifyItemClicked to every listener registered in
 * clickListeners.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.SimpleItemAnimator
import com.elvalia.segmentationuilib.R
import app.segmentation.binding.SegmentationListBinding
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import app.ui.listeners.BackgroundItemAdapter
import app.background2.BackgroundItemViewState
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import com.telriro.ads.fullscreen.interstitial.InterstitialEventListener

class BackgroundPagerItemFragment : Fragment(), InterstitialEventListener {
    
    /**
     * Set in onCreateView, so it is only usable from that point on.
     */
    private lateinit var binding: SegmentationListBinding

    private var adapter: BackgroundItemAdapter? = null

    /**
     * Null until onViewCreated; it is public so others can reach the shared view model.
     */
    var viewModel: ImageBackgroundViewModel? = null
    /**
     * Listeners receive the clicked position and item state and run in the order they were added.
     */
    private val clickListeners = arrayListOf<(Int, BackgroundItemViewState) -> Unit>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.fragment_background_pager_item,
                container,
                false
            )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BackgroundItemAdapter(ContextCompat.getColor(requireContext(), R.color.color_stroke))

        binding.recyclerView.adapter = adapter
        // Every adapter click is routed through notifyItemClicked to all registered listeners.
        adapter!!.clickListener = ::notifyItemClicked

        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Scoping to requireParentFragment (which throws if this fragment has no parent) makes
        // sibling pages share one view model.
        viewModel = ViewModelProvider(
            requireParentFragment(),
            ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        ).get(ImageBackgroundViewModel::class.java)

        viewModel!!.run {
            // If the arguments or the parcelable under this key are missing, the page sets up no
            // items, observers or listener.
            arguments?.let { bundle ->
                bundle.getParcelable<BackgroundCategoryPagerItemViewState>("KEY_BACKGROUND_PAGER_ITEM_DATA")
                    ?.let { backgroundCategoryPagerItemViewState ->

                        getCategoryItems(backgroundCategoryPagerItemViewState.categoryId)?.let { items ->
                            adapter?.run {
                                // Replaces the adapter's list contents with the category's items,
                                // then redraws everything.
                                this.items.run {
                                    clear()
                                    addAll(items)
                                }
                                notifyDataSetChanged()
                            }
                        }

                        // A selection change or a load result in this page's category redraws
                        // its items (ImageBackgroundViewModel has no scroll requests).
                        getSelectionState().observe(viewLifecycleOwner) { selectionState ->
                            if (selectionState.categoryId == backgroundCategoryPagerItemViewState.categoryId) adapter?.notifyDataSetChanged()
                        }
                        // Load results for other categories are ignored, so only the matching page
                        // refreshes.
                        getBackgroundCategoryItems().observe(viewLifecycleOwner) { backgroundViewState ->
                            if (backgroundViewState.categoryId == backgroundCategoryPagerItemViewState.categoryId) adapter?.notifyDataSetChanged()
                        }

                        val clickListener = BackgroundCategoryClickListener(
                            this@BackgroundPagerItemFragment,
                            backgroundCategoryPagerItemViewState
                        )
                        // The duplicate check depends on the listener's equals, which stops the
                        // same category's listener being registered twice when the view is
                        // recreated.
                        if (!clickListeners.contains(clickListener)) {
                            clickListeners.add(clickListener)
                        }
                    }
            }

        }

    }

    /**
     * Fans a single adapter click out to every listener, in list order.
     */
    private fun notifyItemClicked(position: Int, itemViewState: BackgroundItemViewState) {
        clickListeners.forEach { it.invoke(position, itemViewState) }
    }
}
