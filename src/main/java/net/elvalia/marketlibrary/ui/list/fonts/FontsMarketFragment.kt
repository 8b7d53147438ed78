/*
 * Shows font market items in a RecyclerView and passes item actions to a MarketDetailListener two
 * fragment levels up. onCreateView inflates the data-binding layout. onViewCreated attaches the
 * adapter and sets its two click callbacks. onActivityCreated gets the ViewModel and observes its
 * view state, sending font items to the adapter and the whole state to the binding. The observer
 * relies on binding having been set in onCreateView first.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import marketbinding.FragmentFontsBinding
import net.elvalia.marketlibrary.ui.MarketDetailListener
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import marketres.LayoutResources

class FontsMarketFragment : Fragment() {

    companion object {
        fun newInstance(): FontsMarketFragment {
            return FontsMarketFragment().apply {
                // Starts with an empty arguments Bundle, so the fragment needs no input values.
                arguments = Bundle()
            }
        }
    }

    private lateinit var binding: FragmentFontsBinding
    private lateinit var viewModel: FontsMarketFragmentViewModel
    /**
     * Made once per fragment instance, so it outlives view recreation and is attached to the new
     * RecyclerView each time.
     */
    private val adapter = FontsMarketAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        )[FontsMarketFragmentViewModel::class.java]

        viewModel.viewStateLiveData.observe(viewLifecycleOwner, Observer<FontsMarketFragmentViewState> { marketItemState ->

            adapter.setItems(marketItemState.fontItems)
            binding.viewState = marketItemState
            // Applies the new state at once instead of on the next frame, so the bound views match
            // the items just sent to the adapter.
            binding.executePendingBindings()
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container.
        binding = DataBindingUtil.inflate(
            inflater,
            LayoutResources.fragment_fonts,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvContent.adapter = adapter

        adapter.onItemClickListener = {
            //font item clicked
            when (val parentFragment = parentFragment?.parentFragment) {
                is MarketDetailListener -> {
                    parentFragment.onDetailUpdated(MarketDetailModel.Font(it.marketItem))
                }

                else -> {
                }
            }
        }

        adapter.onSecondaryClickListener = {
            //downloaded fonts are applied, others get downloaded
            if (it.isAllFontsReady) {
                when (val parentFragment = parentFragment?.parentFragment) {
                    is MarketDetailListener -> {
                        parentFragment.onDetailClicked(MarketDetailModel.Font(it.marketItem))
                    }

                    else -> {
                    }
                }
            } else {
                viewModel.download(MarketDetailModel.Font(it.marketItem))
            }
        }
    }
}
