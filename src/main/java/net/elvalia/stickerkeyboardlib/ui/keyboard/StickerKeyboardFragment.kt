/*
 * Hosts the sticker keyboard: a tab strip and pager of sticker categories fed by
 * StickerKeyboardViewModel, plus a hide button and a store button that opens the sticker market.
 * onCreate obtains the view model, and onCreateView builds the binding and tab adapter.
 * onActivityCreated then creates the sticker handler and starts observing, so the observers can
 * rely on the binding and adapter already existing. Tab selections go to the view model, which
 * reports back the tab being left so that tab's new badge can be hidden. Chosen stickers are
 * logged and, when a container and handler are set, added to the external StickerFrameLayout,
 * while the market is added into the container id passed to newInstance.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import analytics.StickerKeyboardAnalytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.elvalia.sticker.StickerFrameLayout
import keyboardbinding.FragmentStickerKeyboardBinding
import keyboardbinding.ViewKeyboardTabItemBinding
import net.elvalia.stickerkeyboardlib.util.StickerViewCreator
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import app.sticker.collection.SelectedStickerData
import resources.R
import views.ViewUtils

class StickerKeyboardFragment : Fragment(), StickerSelectionListener {

    companion object {

        private const val KEY_BUNDLE_CONTAINER_ID = "KEY_BUNDLE_CONTAINER_ID"

        /**
         * The container id goes into the arguments so it is restored with the fragment. Because
         * getInt returns 0 when the key is absent, the rest of the class treats 0 as having no
         * market container.
         */
        fun newInstance(stickerMarketFragmentContainerId: Int): StickerKeyboardFragment {
            val stickerKeyboardFragment = StickerKeyboardFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_BUNDLE_CONTAINER_ID, stickerMarketFragmentContainerId)
            stickerKeyboardFragment.arguments = bundle
            return stickerKeyboardFragment
        }
    }

    private lateinit var binding: FragmentStickerKeyboardBinding
    private var viewModel: StickerKeyboardViewModel? = null

    private lateinit var tabAdapter: StickerTabAdapter
    private var stickerHandler: StickerViewCreator? = null

    /**
     * Set from outside through setStickerViewContainer; while it is null, applied stickers are
     * logged but not placed anywhere.
     */
    private var stickerViewContainer: StickerFrameLayout? = null
    private var onHideListener: (() -> Unit)? = null
    private var onPurchaseSuccessfulListener: (() -> Unit)? = null

    fun setOnHideListener(onHideListener: () -> Unit) {
        this.onHideListener = onHideListener
    }

    fun setOnPurchaseSuccessfulListener(onPurchaseSuccessful: () -> Unit) {
        onPurchaseSuccessfulListener = onPurchaseSuccessful
    }

    /**
     * Wires the market's callbacks back into this keyboard. It is called both for a freshly
     * created market and, from onActivityCreated, for one already sitting in the container.
     */
    private fun setStickerMarketFragmentListeners(it: MainMarketFragment) {
        it.setMarketDetailListener { backedStickerDetailModel ->
            try {
                // Closes the market by popping the back stack entry added in openStickerMarket.
                // Any exception here is swallowed, so the tab selection and refocus below still
                // run.
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (e: Exception) {
            }
            // Only sticker details move the keyboard: the tab whose category id matches is
            // selected, which runs the tab listener and the view model's selectTab. A result of -1
            // means no tab matches or no tabs are loaded.
            if (backedStickerDetailModel is MarketDetailModel.Sticker) {
                val stickerCategoryPosition: Int =
                    viewModel?.findCategoryPosition(backedStickerDetailModel) ?: -1
                if (stickerCategoryPosition != -1) {
                    binding.tabLayout.getTabAt(stickerCategoryPosition)?.select()
                }
            }
            // Once the market is gone, the parent fragment's view is made focusable in touch mode
            // and given focus.
            parentFragment?.view?.isFocusableInTouchMode = true
            parentFragment?.view?.requestFocus()
        }
        it.setBackListener {
            try {
                activity?.supportFragmentManager?.popBackStackImmediate()
            } catch (e: Exception) {
            }
            parentFragment?.view?.isFocusableInTouchMode = true
            parentFragment?.view?.requestFocus()
        }
        it.setCloseListener {
            // Closing the market is reported through the purchase-successful listener.
            onPurchaseSuccessfulListener?.invoke()
        }
    }

    fun setStickerViewContainer(stickerViewContainer: StickerFrameLayout) {
        this.stickerViewContainer = stickerViewContainer
    }

    private fun openStickerMarket() {
        val marketFragmentConfiguration = MarketFragmentConfiguration(arrayListOf(MarketType.STICKER))
        val stickerMarketFragment = MainMarketFragment.newInstance(marketFragmentConfiguration).apply {
            setStickerMarketFragmentListeners(this)
        }

        // Nothing is added without an activity or a nonzero container id. The transaction goes on
        // the activity's manager and back stack, and commitAllowingStateLoss lets it commit even
        // after state has been saved.
        activity?.let { activity: FragmentActivity ->
            arguments?.let { bundle: Bundle ->
                if (bundle.getInt(KEY_BUNDLE_CONTAINER_ID) != 0) {
                    activity.supportFragmentManager
                        .beginTransaction().add(
                            bundle.getInt(KEY_BUNDLE_CONTAINER_ID),
                            stickerMarketFragment
                        )
                        .addToBackStack(null)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * Sends the selection event through EventBox, built with the application context; it is
     * skipped when the fragment has no activity.
     */
    override fun logStickerSelected(selectedStickerData: SelectedStickerData) {
        activity?.let { activity: FragmentActivity ->
            val eventRequest = StickerKeyboardAnalytics.createEventRequest(
                activity.applicationContext, selectedStickerData
            )
            EventBox.sendEvent(eventRequest)
        }
    }

    override fun onStickerApplied(selectedStickerData: SelectedStickerData) {
        activity?.let { activity: FragmentActivity ->
            val eventRequest = StickerKeyboardAnalytics.createEventRequest(
                activity.applicationContext, selectedStickerData
            )
            EventBox.sendEvent(eventRequest)
        }

        // The sticker is placed only if both the external container and the handler created in
        // onActivityCreated exist.
        stickerViewContainer?.let {
            stickerHandler?.addSticker(selectedStickerData.sticker, it)
        }
    }

    /**
     * Runs after onCreateView, so populateTabs and updateTabBadge, triggered by the observers,
     * find binding and tabAdapter set. Observing with viewLifecycleOwner stops delivery once the
     * view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { stickerHandler = StickerViewCreator(it) }
        viewModel?.also { viewModel ->
            viewModel.getStickerListLiveData().observe(viewLifecycleOwner, Observer { stickerTabState ->
                populateTabs(stickerTabState)
            })
            viewModel.getSelectedTabLiveData().observe(viewLifecycleOwner, Observer { selectedTabPosition ->
                updateTabBadge(selectedTabPosition)
            })
        }
        // When the activity is recreated, a MainMarketFragment may already occupy the container,
        // so its listeners are set again to point at this instance.
        arguments?.let { bundle: Bundle ->
            if (bundle.getInt(KEY_BUNDLE_CONTAINER_ID) != 0) {
                val stickerMarketFragmentContainer = requireActivity().supportFragmentManager.findFragmentById(
                    bundle.getInt(KEY_BUNDLE_CONTAINER_ID)
                )
                if (stickerMarketFragmentContainer is MainMarketFragment) {
                    setStickerMarketFragmentListeners(stickerMarketFragmentContainer)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[StickerKeyboardViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sticker_keyboard,
            container,
            false
        )

        // The adapter uses the child fragment manager so the category pages belong to this
        // fragment. offscreenPageLimit 1 keeps one neighbouring page on each side alive.
        tabAdapter = StickerTabAdapter(childFragmentManager)
        binding.viewPager.adapter = tabAdapter
        binding.viewPager.offscreenPageLimit = 1
        // setupWithViewPager creates one tab per adapter page, and the custom views built in
        // populateTabs are attached to those tabs by index.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            // Every selection is forwarded; the view model ignores a position equal to its current
            // one.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel?.selectTab(binding.tabLayout.selectedTabPosition)
            }
        })

        binding.hideButton.setOnClickListener { onHideListener?.invoke() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The store button logs the click before opening the market.
        binding.storeButton.setOnClickListener {
            StickerKeyboardAnalytics.trackStoreClicked()
            openStickerMarket()
        }
    }

    /**
     * The position comes from getSelectedTabLiveData, which the view model sets to the tab being
     * left after marking its new collections seen. Positions outside the adapter's current pages,
     * such as an index left over from a longer list, are ignored.
     */
    private fun updateTabBadge(selectedTab: Int) {
        if (selectedTab >= 0 && selectedTab < tabAdapter.count) {
            // Hide badge
            val tabItemBinding = binding.tabLayout.getTabAt(selectedTab)?.customView?.
                findViewById<View>(R.id.viewNewBadge)
            tabItemBinding?.visibility = View.GONE
        }
    }

    /**
     * Each non-skipped state replaces all tabs in the adapter and scrolls the strip back to its
     * start. It then rebuilds every tab's custom view from the item layout bound to that tab's
     * model.
     */
    private fun populateTabs(stickerTabsState: StickerTabsState) {
        if (stickerTabsState.shouldSkip()) return

        val keyboardTabs = stickerTabsState.tabs
        tabAdapter.setTabs(keyboardTabs)
        binding.tabLayout.scrollTo(0, 0)

        for (index in 0 until keyboardTabs.size) {
            val keyboardTab = keyboardTabs[index]
            // Stops filling custom tab views once the fragment is detached
            val currentContext = context ?: return
            val tabItemBinding = ViewUtils.inflate(
                currentContext, R.layout.view_keyboard_tab_item
            ) as ViewKeyboardTabItemBinding? ?: return
            tabItemBinding.tab = keyboardTab
            binding.tabLayout.getTabAt(index)?.customView = tabItemBinding.root
        }
    }
}
