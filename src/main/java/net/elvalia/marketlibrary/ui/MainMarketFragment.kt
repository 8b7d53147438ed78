/*
 * Hosts the market list and opens font or sticker detail screens over it in one container, all
 * through the child fragment manager. On first creation initMarket adds a MarketFragment that
 * receives this fragment's arguments; after recreation, onSaveInstanceState has stored that
 * fragment's reference and onViewCreated finds it again, along with any restored detail fragments.
 * Callbacks on children are set again each time, because a recreated child is a new instance with
 * none set. onDetailUpdated adds a detail fragment on the back stack and hides the list, so
 * popping the back stack shows the list again. Clicks and back presses reach the host through the
 * listener properties.
 */
package net.elvalia.marketlibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import buffer.ViewBindingDelegate
import net.elvalia.marketlibrary.R
import marketbinding.FragmentMainMarketBinding
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class MainMarketFragment : Fragment(), MarketDetailListener {

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the MarketFragment reference and
         * onViewCreated reads it back.
         */
        const val KEY_MARKET_FRAGMENT = "KEY_MARKET_FRAGMENT"

        /**
         * The configuration is stored under MarketFragment's own key because initMarket hands this
         * whole arguments Bundle to the MarketFragment.
         */
        fun newInstance(marketFragmentConfiguration: MarketFragmentConfiguration): MainMarketFragment {
            val mainMarketFragment = MainMarketFragment()
            val bundle = Bundle()
            bundle.putParcelable(MarketFragment.KEY_BUNDLE_MARKET_CONFIGURATION, marketFragmentConfiguration)
            mainMarketFragment.arguments = bundle
            return mainMarketFragment
        }
    }

    /**
     * Built from fragment_main_market by the delegate; onCreateView returns its root, so child
     * fragments go into rootMainMarketFragment inside it.
     */
    private val binding: FragmentMainMarketBinding by ViewBindingDelegate(R.layout.fragment_main_market)

    /**
     * These references are set again on each view creation, and onDetailUpdated needs
     * marketFragment to be non-null.
     */
    internal var marketFragment: MarketFragment? = null
    internal var fontFragment: FontMarketDetailFragment? = null
    internal var stickerFragment: StickerMarketDetailFragment? = null

    /**
     * Set by the host through the setters below; while null, the matching event is dropped.
     */
    var onBackPressed: (() -> Unit)? = null
    var onDetailSelected: ((MarketDetailModel) -> Unit)? = null
    var onClose: (() -> Unit)? = null

    fun setMarketDetailListener(marketDetailListener: (MarketDetailModel) -> Unit) {
        onDetailSelected = marketDetailListener
    }

    fun setBackListener(backListener: () -> Unit) {
        onBackPressed = backListener
    }

    fun setCloseListener(closeListener: () -> Unit) {
        onClose = closeListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val childFragmentManager = childFragmentManager
        marketFragment?.apply {
            // putFragment needs the fragment to be attached to this manager, so a detached list is
            // not saved and is not found on restore.
            if (isAdded) {
                childFragmentManager.putFragment(
                    outState,
                    KEY_MARKET_FRAGMENT,
                    this
                )
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val initMarketAction = { initMarket() }

        // Only on first creation: after recreation the manager restores its children, and adding
        // another list here would leave two.
        if (savedInstanceState == null) {
            initMarketAction.invoke()
        }

        savedInstanceState?.let { state ->
            val fragment = childFragmentManager.getFragment(
                state,
                KEY_MARKET_FRAGMENT
            )
            // The type check also covers a null result when nothing was saved under the key.
            if (fragment is MarketFragment) {
                marketFragment = fragment
                fragment.onBackPressedAction = { onBackPressed?.invoke() }
            }
            // Detail fragments are not saved under a key, so they are found by scanning the
            // restored children and their callbacks are set again.
            childFragmentManager.fragments.forEach { child ->
                when (child) {
                    is FontMarketDetailFragment -> {
                        fontFragment = child
                        child.adHelper = { onDetailClicked(it) }
                        child.onBackPressedAction = { childFragmentManager.popBackStack() }
                    }
                    is StickerMarketDetailFragment -> {
                        stickerFragment = child
                        child.adHelper = { onDetailClicked(it) }
                        child.onBackAction = { childFragmentManager.popBackStack() }
                    }
                }
            }
        }
    }

    override fun onDetailClicked(marketDetailModel: MarketDetailModel) {
        onDetailSelected?.invoke(marketDetailModel)
    }

    override fun onDetailUpdated(marketDetailModel: MarketDetailModel) {
        // The when covers both model types, Font and Sticker, and each branch builds its own
        // fragment type.
        when (marketDetailModel) {
            is MarketDetailModel.Font -> {
                val newFragment = FontMarketDetailFragment().apply {
                    arguments = Bundle().apply {
                        // The detail fragment receives its model under this literal key.
                        putParcelable("KEY_BUNDLE_MARKET_DETAIL_MODEL", marketDetailModel)
                    }
                }
                fontFragment = newFragment

                newFragment.adHelper = { onDetailClicked(it) }
                newFragment.onBackPressedAction = { childFragmentManager.popBackStack() }

                // allowStateLoss lets the commit go through after state is saved, but such a
                // change can be lost if the activity is recreated. addToBackStack means the
                // popBackStack in the back callback undoes both the add and the hide.
                childFragmentManager.commit(allowStateLoss = true) {
                    addToBackStack(null)

                    add(R.id.rootMainMarketFragment, newFragment)
                    // Precondition: marketFragment must already be set by initMarket or by
                    // restore, or the !! throws.
                    hide(marketFragment!!)
                }
            }
            is MarketDetailModel.Sticker -> {
                val newFragment = StickerMarketDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_BUNDLE_MARKET_DETAIL_MODEL", marketDetailModel)
                    }
                }
                stickerFragment = newFragment

                newFragment.adHelper = { onDetailClicked(it) }
                newFragment.onBackAction = { childFragmentManager.popBackStack() }

                childFragmentManager.commit(allowStateLoss = true) {
                    addToBackStack(null)

                    add(R.id.rootMainMarketFragment, newFragment)
                    hide(marketFragment!!)
                }
            }
        }
    }

    private fun initMarket() {
        // A plain commit, which throws if it runs after state has been saved; this path runs only
        // when there is no saved state.
        childFragmentManager.commit {
            val newFragment = MarketFragment.newInstance()
            // The same arguments Bundle object is passed, so the list reads the configuration that
            // newInstance stored.
            newFragment.arguments = arguments
            newFragment.onBackPressedAction = {
                onBackPressed?.invoke()
            }

            add(R.id.rootMainMarketFragment, newFragment)

            // The reference is set while the transaction is still being built, so it exists before
            // the fragment is attached.
            marketFragment = newFragment
        }
    }
}
