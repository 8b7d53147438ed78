/*
 * Hosts the sticker market list. The view is inflated with data binding and the adapter is
 * attached in onViewCreated. The view model is created later, in onActivityCreated, and its state
 * updates go to the adapter while the view lives. The adapter's clicks become
 * MarketDetailModel.Sticker values, which are sent to the fragment two levels up when it
 * implements MarketDetailListener. A use click always reports an update, while a promo click
 * reports a detail click for a downloaded item and an update otherwise.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import marketbinding.FragmentStickersBinding
import net.elvalia.marketlibrary.ui.MarketDetailListener
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import res.R

class StickersMarketFragment : Fragment() {

    companion object {
        fun newInstance(): StickersMarketFragment {
            val fragment = StickersMarketFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private lateinit var binding: FragmentStickersBinding

    private lateinit var stickersViewModel: StickersMarketFragmentViewModel

    /**
     * The adapter is created with the fragment, not with its view, so the same adapter and its
     * items survive view recreation and are attached again to the new RecyclerView.
     */
    private val adapter = StickersMarketAdapter()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Because the fragment is the store owner, the same view model instance comes back across
        // configuration changes for as long as this fragment lives.
        stickersViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(
                requireActivity().application
            )
        ).get(StickersMarketFragmentViewModel::class.java)

        // viewLifecycleOwner stops delivery once the view is destroyed. Each emitted state must be
        // a StickerMarketItemChangedEvent, because the cast throws for any other type.
        stickersViewModel.state.observe(viewLifecycleOwner) {
            adapter.updateItems(it as StickerMarketItemChangedEvent)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stickers, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.stickersRecyclerView.adapter = adapter
        // Click events go to the grandparent fragment, the one holding the market screen, only
        // when it implements MarketDetailListener. Otherwise the click is dropped.
        adapter.useClickListener = {
            if ((parentFragment?.parentFragment) is MarketDetailListener) {
                (parentFragment?.parentFragment as MarketDetailListener).onDetailUpdated(
                    MarketDetailModel.Sticker(
                        it.marketItem
                    )
                )
            }
        }
        // A downloaded item opens its detail through onDetailClicked. Any other item only reports
        // onDetailUpdated, the same as a use click.
        adapter.promoClickListener = {
            if (it.isDownloaded()) {
                if ((parentFragment?.parentFragment) is MarketDetailListener) {
                    (parentFragment?.parentFragment as MarketDetailListener).onDetailClicked(
                        MarketDetailModel.Sticker(
                            it.marketItem
                        )
                    )
                }
            } else {
                if ((parentFragment?.parentFragment) is MarketDetailListener) {
                    (parentFragment?.parentFragment as MarketDetailListener).onDetailUpdated(
                        MarketDetailModel.Sticker(
                            it.marketItem
                        )
                    )
                }
            }
        }
    }
}
