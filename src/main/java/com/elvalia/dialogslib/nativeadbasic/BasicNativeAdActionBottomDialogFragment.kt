/*
 * Shows a bottom sheet dialog with two action buttons and a slot for a native ad. The config is
 * passed as an argument by newInstance, read back in onCreate, and bound to the view state in
 * onViewCreated. When the dialog appears, the sheet's behavior is captured, a callback is added,
 * and a layout listener is attached; onPause removes both and dismisses the dialog. A coroutine
 * collects the ad state flow and either puts a populated ad view into the container or empties and
 * hides it.
 */
package com.elvalia.dialogslib.nativeadbasic

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import basicdialog.BasicActionDialogFragmentListener
import basicdialog.BasicActionDialogViewState
import basicdialog.cancelableOf
import basicdialog.customLayoutIdOf
import bindingdelegate.BindingFactory
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.formats.nativead.NativeAdPopulator
import com.elvalia.adlib.formats.nativead.NativeAdResult
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.databinding.DialogNativeAdBasicActionBottomBinding
import com.elvalia.dialogslib.R
import resids.StyleIds
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewext.DataBinder

class BasicNativeAdActionBottomDialogFragment : BottomSheetDialogFragment() {

    /**
     * Not stored in the arguments, so a recreated fragment has no listener until setListener is
     * called again; until then the null-safe calls below do nothing.
     */
    private var listener: BasicActionDialogFragmentListener? = null

    private var config: BasicActionDialogConfig? = null

    /**
     * Set only in onDialogShow and cleared in onPause, so before the sheet is shown or after a
     * pause every behavior call here does nothing.
     */
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    private val binding by BindingFactory.create<DialogNativeAdBasicActionBottomBinding>(
        R.layout.dialog_native_ad_basic_action_bottom
    )

    // A collapsed sheet is hidden instead of staying at peek height.
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Runs on every global layout of the sheet container, so any later relayout, such as adding
     * the ad view, expands the sheet again.
     */
    private val layoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { expandSheet() }

    // Expands the sheet fully after layout unless it is being dragged or settling.
    private fun expandSheet() {
        if (behavior?.state != BottomSheetBehavior.STATE_DRAGGING) {
            if (behavior?.state != BottomSheetBehavior.STATE_SETTLING) {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // With no peek height, the collapsed position shows nothing, which fits with the
                // callback turning a collapse into a hide.
                behavior?.peekHeight = 0
            }
        }
    }

    private fun onFirstButtonClick(view: View) {
        // Dismissal comes before the listener is called; a missing config counts as false, so the
        // dialog stays open.
        if (config?.dismissOnAction == true) {
            dismissAllowingStateLoss()
        }

        listener?.onFirstButtonClick()
    }

    private fun onSecondButtonClick(view: View) {
        if (config?.dismissOnAction == true) {
            dismissAllowingStateLoss()
        }

        listener?.onSecondButtonClick()
    }

    private fun onDialogShow(di: DialogInterface) {
        // BottomSheetDialogFragment creates a BottomSheetDialog by default, which is why this cast
        // is expected to hold; if the sheet view is not found, nothing is registered and behavior
        // stays null.
        val d = di as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)

        bottomSheet?.let {
            BottomSheetBehavior.from(it).apply {
                behavior = this
                addBottomSheetCallback(bottomSheetCallback)
                binding.sheetContainer.viewTreeObserver.addOnGlobalLayoutListener(
                    layoutListener
                )
            }
        }
    }

    fun setListener(basicActionDialogFragmentListener: BasicActionDialogFragmentListener) {
        this.listener = basicActionDialogFragmentListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The collection is tied to lifecycleScope; collectLatest cancels work on an older state
        // when a newer one arrives.
        lifecycleScope.launch {
            AdManager.getAdStateFlow().collectLatest { state ->

                when (state) {
                    is NativeAdResult.Loaded -> {
                        val layoutInflater = this@BasicNativeAdActionBottomDialogFragment.layoutInflater
                        val nativeAd = state.ad

                        // Falls back to the default ad layout when there is no config or
                        // customLayoutIdOf gives null.
                        val adLayoutRes = config?.let { customLayoutIdOf(it) }
                            ?: R.layout.admob_native_ad_app_install_dialog

                        // The layout's root must be a NativeAdView or this cast throws.
                        val adView = layoutInflater.inflate(adLayoutRes, null) as NativeAdView

                        // -1 is passed when no text color style is configured.
                        val styleId = config?.nativeAdTextColor ?: -1

                        NativeAdPopulator.populate(
                            nativeAd = nativeAd,
                            adView = adView,
                            styleId = styleId
                        )

                        // Clearing first keeps repeated Loaded states from stacking several ad
                        // views.
                        binding.nativeAdContainer.removeAllViews()
                        binding.nativeAdContainer.addView(adView)
                        binding.nativeAdContainer.visibility = View.VISIBLE
                    }
                    NativeAdResult.NotLoaded -> {
                        binding.nativeAdContainer.removeAllViews()
                        DataBinder.hide(binding.nativeAdContainer)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.LyrebirdBottomDialogTheme)

        // The key must match the one newInstance writes.
        config = arguments?.getParcelable("KEY_BUNDLE_BASIC_CONFIG")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.firstButton.setOnClickListener { onFirstButtonClick(it) }
        binding.secondButton.setOnClickListener { onSecondButtonClick(it) }
        // DialogFragment creates its dialog before onCreateView, so the dialog is normally already
        // there and the show listener can be attached.
        dialog?.setOnShowListener { onDialogShow(it) }
        return binding.root
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaches the ad view before the view hierarchy is torn down.
        binding.nativeAdContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        // The callback and layout listener are removed before dismissing, so no expand or hide
        // runs on a closing sheet.
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        behavior = null
        binding.sheetContainer.viewTreeObserver.removeOnGlobalLayoutListener(
            layoutListener
        )
        // Any pause, such as leaving the screen, closes the dialog for good rather than keeping it
        // for a return.
        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewState = BasicActionDialogViewState(config)
        binding.executePendingBindings()
    }

    companion object {
        fun newInstance(config: BasicActionDialogConfig): BasicNativeAdActionBottomDialogFragment {
            val fragment = BasicNativeAdActionBottomDialogFragment()
            // Cancelability is fixed from the config when the fragment is built, not read back
            // later.
            fragment.isCancelable = cancelableOf(config)
            fragment.arguments = Bundle().apply {
                putParcelable("KEY_BUNDLE_BASIC_CONFIG", config)
            }
            return fragment
        }
    }
}
