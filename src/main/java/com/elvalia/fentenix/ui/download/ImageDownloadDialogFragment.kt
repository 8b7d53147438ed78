/*
 * Bottom sheet that shows simulated apply progress for a MagicItem alongside a native ad. The
 * shared MagicImageViewModel's resultState drives the DownloadProgressSimulator: Started begins
 * ticking, Ready speeds it up, and Error stops it. The simulator callbacks set in onViewCreated
 * build an ImageDownloadDialogViewState and push it into the binding. Completion dismisses the
 * sheet, and failure makes it cancelable. The ViewModel comes from the parent fragment, so the
 * dialog must be shown as a child fragment.
 */
package com.elvalia.fentenix.ui.download

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdResult as NativeAdState
import com.elvalia.adlib.formats.nativead.bindAppInstallAd
import com.elvalia.fentenix.R
import app.fentenix.binding.MagicProgressBinding as FragmentImageDownloadDialogBinding
import magic.process.ProcessState as MagicDownloadState
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem
import com.elvalia.fentenix.ui.MagicImageViewModel
import appstate.AppStateUtils
import viewextensions.hide
import bindingdelegate.BindingFactory
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ImageDownloadDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The sheet cannot be dismissed by back press or an outside tap until a failure sets
         * isCancelable.
         */
        fun newInstance() = ImageDownloadDialogFragment().apply {
            isCancelable = false
        }
    }

    private val progressSimulator = DownloadProgressSimulator()

    private lateinit var viewModel: MagicImageViewModel

    /**
     * Holds the latest item from resultState; every simulator callback reads it when building a
     * view state.
     */
    private var magicItem: MagicItem? = null

    private val binding by BindingFactory.create<FragmentImageDownloadDialogBinding>(R.layout.fragment_image_download_dialog)

    private var onCloseCallback: (() -> Unit)? = null

    override fun getTheme() = R.style.FenteNixBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?) = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    /**
     * Clears the loading flag set in onActivityCreated.
     */
    override fun onDestroy() {
        viewModel.updateLoadingState(false)
        binding.nativeAdContainer.removeAllViews()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding.nativeAdContainer.removeAllViews()
        // Releasing stops pending ticks and drops the callbacks, so nothing writes to this view
        // after it is gone.
        progressSimulator.release()
        onCloseCallback = null
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Pro users get fast ticks below 60 percent, but only after Ready arrives.
        progressSimulator.setFastMode(AppStateUtils.isProUser(requireContext()))

        // Scoping to the parent fragment yields the same instance the parent uses;
        // requireParentFragment() throws if this dialog has no parent fragment.
        viewModel = ViewModelProvider(requireParentFragment(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(MagicImageViewModel::class.java)

        viewModel.updateLoadingState(true)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.resultState.observe(viewLifecycleOwner) { downloadState ->
            if (downloadState == null) return@observe

            when (downloadState) {
                is MagicDownloadState.Started -> {
                    magicItem = downloadState.magicItem
                    // Repeated Started states are ignored while the simulator is running;
                    // otherwise progress restarts from 0.
                    progressSimulator.start()
                }

                is MagicDownloadState.Ready -> {
                    magicItem = downloadState.magicItem
                    // This only shortens the remaining ticks, and progress still climbs to 100
                    // before completion. If Ready arrives before Started, the flag is lost,
                    // because start() resets it.
                    progressSimulator.markStarted()
                }

                is MagicDownloadState.Error -> {
                    magicItem = downloadState.magicItem
                    // Ticking stops where it is, and a later Started restarts from 0.
                    progressSimulator.notifyError(downloadState.error)
                }

                // No effect to process: nothing to show.
                is MagicDownloadState.NoNeed -> Unit
            }
        }

        // The collection runs in the fragment's lifecycleScope, so it ends when the fragment is
        // destroyed rather than the view.
        lifecycleScope.launch {
            AdManager.getAdStateFlow().collect { state ->
                when (state) {
                    is NativeAdState.Loaded -> {
                        // The ad view is inflated without a parent, and the container's old
                        // content is then replaced, so it holds at most one ad.
                        val nativeAdView = layoutInflater.inflate(R.layout.admob_native_ad_app_install_front, null) as NativeAdView
                        bindAppInstallAd(state.ad!!, nativeAdView)

                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.addView(nativeAdView)
                        binding.nativeAdContainer.visibility = View.VISIBLE
                    }
                    NativeAdState.NotLoaded -> {
                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.hide()
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These callbacks are registered here because onViewCreated runs before onActivityCreated,
        // where resultState can call start().
        progressSimulator.setOnProgress { progress ->
            val progressState = ImageDownloadProgressState.Progress(progress)
            binding.viewState = ImageDownloadDialogViewState(magicItem, progressState)
            // executePendingBindings applies the new state immediately instead of waiting for the
            // next frame.
            binding.executePendingBindings()
        }

        progressSimulator.setOnFail { error ->
            val progressState = ImageDownloadProgressState.Failed(error)
            binding.viewState = ImageDownloadDialogViewState(magicItem, progressState)
            binding.executePendingBindings()
            // Apart from the close button, failure is the only path that lets the user dismiss the
            // sheet.
            isCancelable = true
        }

        progressSimulator.setOnCompleted {
            val progressState = ImageDownloadProgressState.Completed
            binding.viewState = ImageDownloadDialogViewState(magicItem, progressState)
            binding.executePendingBindings()
            dismissAllowingStateLoss()
        }

        progressSimulator.setOnCancelled {
            dismissAllowingStateLoss()
        }

        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * The caller's callback runs before the dismissal.
     */
    private fun onCloseClicked(view: View) {
        onCloseCallback?.invoke()
        dismissAllowingStateLoss()
    }

    fun setOnCloseCallback(onCloseCallback: (() -> Unit)?) {
        this.onCloseCallback = onCloseCallback
    }
}
