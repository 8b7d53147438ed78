/*
 * Shows one font pack's market details and lets the user download it or leave. onViewCreated wires
 * the buttons and back handling, and onActivityCreated reads the pack from the arguments, seeds
 * the view model's state and binds each change of it to the layout. Back presses go through one
 * callback that is enabled only while the fragment is shown.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import ads.AdHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fonts.download.FontDownloadResult
import marketbinding.MarketDetailBinding
import com.google.android.gms.ads.FullScreenContentCallback
import market.R
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class FontMarketDetailFragment : Fragment() {

    lateinit var binding: MarketDetailBinding
    lateinit var fontMarketDetailViewModel: FontMarketDetailViewModel

    /**
     * Gets the pack when the download button hands it on; if null, that click does nothing.
     */
    var adHelper: AdHelper? = null

    /**
     * Run by the back callback; if null, a back press only disables the callback.
     */
    var onBackPressedAction: (() -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        fontMarketDetailViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FontMarketDetailViewModel::class.java)

        // The !! throws unless the arguments hold a Font under this key.
        val marketDetailModel =
            arguments?.getParcelable<MarketDetailModel.Font>("KEY_BUNDLE_MARKET_DETAIL_MODEL")!!
        fontMarketDetailViewModel.marketDetailModel = marketDetailModel
        fontMarketDetailViewModel.viewState.value =
            FontMarketDetailFragmentViewState(marketDetailModel = marketDetailModel)
        // Bound to the view's lifecycle; binding is set by then because onCreateView runs earlier.
        fontMarketDetailViewModel.viewState.observe(viewLifecycleOwner) {
            binding.viewState = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_market_detail, container, false)


        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden.not()) {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
        }
        // Showing the fragment also re-enables a callback that a back press turned off.
        onBackPressedCallback.isEnabled = hidden.not()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /*
        * Handle the hardware back press.
        * */
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackPressedCallback
        )

        // The download starts before focus returns to the root. A pack whose fonts are all there
        // is handed on instead (the market's caller uses it).
        binding.buttonDownload.setOnClickListener {
            val model = fontMarketDetailViewModel.marketDetailModel
            // A Partial result counts as done, so clicking after a partial download hands the pack
            // on rather than retrying.
            if (model.isAllDownloaded() || fontMarketDetailViewModel.viewState.value?.multipleFontDownloadResponse is FontDownloadResult.Partial) {
                adHelper?.invoke(model)
                return@setOnClickListener
            }
            fontMarketDetailViewModel.loadFontItems()
            val binding = binding ?: return@setOnClickListener
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus() // focus back to parent
        }

        binding.buttonBack.setOnClickListener {
            onBackPressedCallback.handleOnBackPressed()
        }

    }

    /**
     * Turns itself off before the action so later back presses reach other handlers until
     * onHiddenChanged re-enables it.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            isEnabled = false
            onBackPressedAction?.invoke()
        }
    }

    /**
     * When a full-screen ad closes, binding a copy of the current state and executing pending
     * bindings redraws the layout at once; with no state bound it does nothing.
     */
    class FontDetailAdCallback(private val fragment: FontMarketDetailFragment) :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            val binding = fragment.binding
            val viewState = binding.viewState
            if (viewState != null) {
                binding.viewState = viewState.copy()
                binding.executePendingBindings()
            }
            super.onAdDismissedFullScreenContent()
        }
    }

}
