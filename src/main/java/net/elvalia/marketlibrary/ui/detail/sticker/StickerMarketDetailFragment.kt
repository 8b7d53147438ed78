/*
 * Shows the detail screen for one sticker market item and lets the user download it or go back.
 * onCreateView inflates the binding, and onViewCreated wires the buttons and the back dispatcher.
 * onActivityCreated runs after both: it gets the view model, seeds its state from the arguments
 * and subscribes to the download status. Every state change reaches the layout through uiState,
 * which is copied into binding.viewState.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import ads.AdHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.k0_2
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.FullScreenContentCallback
import app.market.binding.StickerDetailBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import res.R

internal class StickerMarketDetailFragment : Fragment() {

    lateinit var binding: StickerDetailBinding

    var viewModel: StickerMarketDetailViewModel? = null

    var pagerState: PagerState? = null

    /**
     * Supplied by the host; if it is null, a back press only disables the back callback.
     */
    var onBackAction: (() -> Unit)? = null

    var adHelper: AdHelper? = null

    private val backPressedCallback = BackPressedCallback()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val factory = ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        val provider = ViewModelProvider(viewModelStore, factory, defaultViewModelCreationExtras)
        val model = provider.get(StickerMarketDetailViewModel::class)
        viewModel = model

        // The fragment must be created with this argument, or setup stops here with a
        // NullPointerException.
        model.marketDetailModel = arguments?.getParcelable("KEY_BUNDLE_MARKET_DETAIL_MODEL")
            ?: throw NullPointerException()

        // The download status starts as null and is filled in by the repository's first emission.
        model.uiState.value =
            StickerMarketDetailFragmentViewState(model.marketDetailModel, null)

        // Earlier subscriptions held by the retained view model are cleared first.
        model.disposables.clear()
        val disposable = model.repository.getMarketDownloadStatus(model.marketDetailModel.marketItem.marketGroupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { downloadState ->
                    model.uiState.value = StickerMarketDetailFragmentViewState(model.marketDetailModel, downloadState)
                },
                { }
            )
        // Tied to the view model's disposables, so the subscription lives until the next view
        // subscribes or onCleared rather than the view.
        k0_2.j(model.disposables, disposable)

        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed, and
        // a recreated view registers its own.
        viewModel!!.uiState.observe(viewLifecycleOwner) { viewState ->
            binding.viewState = viewState
            binding.executePendingBindings()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_sticker_market_detail,
            container,
            false
        )

        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back presses are caught only while the fragment is visible, and showing it again re-arms
        // the callback after a handled press.
        backPressedCallback.isEnabled = hidden.not()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        binding.buttonBack.setOnClickListener {
            onBackAction?.invoke()
        }
        binding.buttonDownload.setOnClickListener {
            viewModel?.downloadSticker()
        }
    }

    internal inner class AdDismissCallback : FullScreenContentCallback() {

        override fun onAdDismissedFullScreenContent() {
            // Reassigns a copy of the bound state and flushes the bindings, so the layout is
            // evaluated again after the ad closes; if no state was bound, nothing happens.
            binding.viewState?.let {
                binding.viewState = it.copy()
                binding.executePendingBindings()
            }
            super.onAdDismissedFullScreenContent()
        }
    }

    private inner class BackPressedCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // Disabled first, so the next press goes to the next handler instead of calling
            // onBackAction again.
            isEnabled = false
            onBackAction?.invoke()
        }
    }
}
