/*
 * Shows the market tabs in a view pager and sends back presses to a caller-supplied action. The
 * tab list comes from the configuration in the arguments. It is mapped through the view model's
 * repository into the view state, and an observer pushes that state into the pager adapter built
 * in onCreateView. Back presses from the device key or the on-screen button disable the dispatcher
 * callback and call onBackPressedAction. Showing the fragment again re-enables that callback.
 * While resumed, it collects proStateFlow and refreshes the pager and bindings once the value
 * becomes true.
 */
package net.elvalia.marketlibrary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.collection.f_2
import androidx.compose.ui.node.z_2
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import bindingdelegate.BindingFactory


import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

import net.elvalia.marketlibrary.R
import marketbinding.FragmentMarketBinding

class MarketFragment : Fragment() {

    private val binding: FragmentMarketBinding by BindingFactory.create<FragmentMarketBinding>(R.layout.fragment_market)

    private lateinit var viewModel: MarketViewModel

    private lateinit var marketPagerAdapter: MarketPagerAdapter

    /**
     * Action invoked when back is pressed on this fragment.
     */
    var onBackPressedAction: (() -> Unit)? = null

    /**
     * OnBackPressedCallback is callback which is called when device back button is pressed.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        // The callback disables itself first, so later back presses go to the dispatcher's other
        // callbacks until onHiddenChanged re-enables it. A null action makes the press do nothing
        // more.
        override fun handleOnBackPressed() {
            isEnabled = false
            onBackPressedAction?.invoke()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = requireActivity().application.let {
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory(it)
            )
        }[MarketViewModel::class.java]

        // Without arguments, as with newInstance, every MarketType is shown in enum declaration
        // order.
        val marketFragmentConfiguration = arguments?.getParcelable<MarketFragmentConfiguration>(KEY_BUNDLE_MARKET_CONFIGURATION)
            ?: MarketFragmentConfiguration(MarketType.values().toList())

        // throws if no market type is configured
        marketFragmentConfiguration.marketTypes.first()

        // Types with no entry in tabItemsByType are dropped, so three configured types with one
        // unmapped give two tabs.
        val filteredTabItemList = marketFragmentConfiguration.marketTypes.mapNotNull {
            viewModel.repository.tabItemsByType[it]
        }

        viewModel.state.value = viewModel.state.value?.let {
            MarketFragmentViewState(marketTabItemList = ArrayList(filteredTabItemList))
        }

        // This relies on marketPagerAdapter already existing, which holds because the fragment
        // lifecycle runs onCreateView before onActivityCreated.
        viewModel.state.observe(viewLifecycleOwner, { marketPagerAdapter.setTabItems(it.marketTabItemList) })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        marketPagerAdapter = MarketPagerAdapter(requireContext(), childFragmentManager)
        binding.viewPager.adapter = marketPagerAdapter

        binding.tabLayout.setupWithViewPager(binding.viewPager)

        binding.templateProTint.setOnClickListener {
            startUpgradeFragment()
        }

        //reset focus for handling back button
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        //if view is visible, back button click will be listened.
        //Because of this, reset back button focus to listen on this fragment
        if (!hidden) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }

        // A hidden fragment stops consuming back presses. Showing it again restores handling after
        // an earlier press disabled it.
        onBackPressedCallback.isEnabled = hidden.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The pro view state is set once here, and the flow collector below applies it again after
        // the change to true.
        binding.viewState = MarketProViewState()
        binding.executePendingBindings()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // The on-screen button follows the same path as the device back key.
        binding.backButton.setOnClickListener {
            onBackPressedCallback.isEnabled = false
            onBackPressedAction?.invoke()
        }

        if (savedInstanceState == null) {
            // reset the shared flag on a fresh start
            f_2.b = false
        }

        var previouslyIsAppPro = z_2.isCacheUsable(requireContext().applicationContext)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                z_2.getInstance(requireContext().applicationContext).proStateFlow
                    .filter { isAppPro -> isAppPro == true }
                    .collectLatest {
                        // previouslyIsAppPro lives outside the repeated block, so the refresh runs
                        // at most once. It is skipped for repeated true emissions and when the
                        // fragment returns to RESUMED.
                        if (!previouslyIsAppPro) {
                            previouslyIsAppPro = true

                            // Change viewpager adapter
                            binding.viewPager.adapter = marketPagerAdapter

                            binding.viewState = MarketProViewState()
                            binding.executePendingBindings()
                        }
                    }
            }
        }
    }

    private fun startUpgradeFragment() {
        UpgradeActivity.startActivity(requireContext(), "market", 123)
    }

    companion object {
        const val KEY_BUNDLE_MARKET_CONFIGURATION = "KEY_BUNDLE_MARKET_CONFIGURATION"

        fun newInstance(): MarketFragment = MarketFragment()
    }
}
