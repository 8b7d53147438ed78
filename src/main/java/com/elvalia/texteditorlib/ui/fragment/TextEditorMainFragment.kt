/*
 * Hosts a TextEditorFragment in a child container and forwards the caller's callbacks to it. When
 * the editor asks for fonts, it opens a MainMarketFragment over the hidden editor, and it sends a
 * chosen font back to the editor. Listener fields and the bitmap are copied into the editor when
 * onViewCreated runs, so the setters must be called before then to take effect. On recreation,
 * both child fragments are looked up from the saved state and their listeners are attached again,
 * because the lambdas do not survive recreation.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import bundle.BundleActions
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.ui.data.model.TextEditorFragmentConfig
import app.binding.FrameBinding
import loader.LoadedBitmapData
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class TextEditorMainFragment : Fragment() {

    companion object {
        private const val KEY_TEXT_EDIT_FRAGMENT = "KEY_TEXT_EDIT_FRAGMENT"
        private const val KEY_MARKET_FRAGMENT = "KEY_MARKET_FRAGMENT"
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_BUNDLE_FRAGMENT_CONFIG = "KEY_BUNDLE_FRAGMENT_CONFIG"

        /**
         * Only the deep-link key is written here; onViewCreated prefers it over the config key
         * whenever it is present.
         */
        fun newInstance(
            textDeepLinkData: DeepLinkResult.TextDeepLinkData
        ): TextEditorMainFragment {
            return TextEditorMainFragment().apply {
                arguments = bundleOf(
                    KEY_BUNDLE_DEEPLINK to textDeepLinkData
                )
            }
        }
    }

    //on action listeners
    private var applyListener: ((LoadedBitmapData) -> Unit)? = null
    private var cancelListener: ((Boolean) -> Unit)? = null
    private var proItemApplyListener: ((String) -> Unit)? = null
    private var onPurchaseSuccessfulListener: (() -> Unit)? = null

    //fragments
    private lateinit var binding: FrameBinding
    /**
     * Assigned in onViewCreated, either newly created or restored from saved state.
     */
    private var textEditorFragment: TextEditorFragment? = null
    /**
     * Non-null only while the font market is open; removeMarketFragment sets it back to null.
     */
    private var marketFragment: MainMarketFragment? = null

    //bitmap
    private var bitmap: Bitmap? = null

    //region Public Methods

    fun setApplyListener(applyListener: (LoadedBitmapData) -> Unit) {
        // Stored only; the editor sees it the next time attachTextEditorListeners runs.
        this.applyListener = applyListener
    }

    fun setImageBitmap(imageBitmap: Bitmap) {
        // Read in onViewCreated and handed to a newly created editor through setInitialBitmap.
        this.bitmap = imageBitmap
    }

    fun setCancelListener(cancelListener: (Boolean) -> Unit) {
        this.cancelListener = cancelListener
    }

    fun setOnPurchaseSuccessfulListener(onPurchaseSuccessfulListener: () -> Unit) {
        this.onPurchaseSuccessfulListener = onPurchaseSuccessfulListener
    }

    fun setProItemApplyListener(proItemApplyListener: (String) -> Unit) {
        this.proItemApplyListener = proItemApplyListener
    }

    //endregion

    //region Fragment Listeners

    private fun attachTextEditorListeners(fragment: TextEditorFragment?) {
        // A null fragment means there is nothing to wire, for example when no editor was found in
        // saved state.
        fragment ?: return

        fragment.apply {
            // Each listener is passed by its current value, so a listener that was never set is
            // passed as null.
            setOnDoneListener(callback = applyListener)
            setOnExitConfirmListener(callback = cancelListener)
            setOnItemSelectedListener(callback = proItemApplyListener)
            setOnCloseListener(onCloseListener = onPurchaseSuccessfulListener)
            // The market is built with only the FONTS type. Its listeners are attached before the
            // transaction, so they are already in place when the fragment is added.
            setFontMarketListener {
                val marketDataModel = MarketFragmentConfiguration(listOf(MarketType.FONTS))
                marketFragment = MainMarketFragment.newInstance(marketDataModel)
                attachFontMarketListeners(marketFragment)

                // The editor is hidden rather than removed, so its state stays intact. The
                // back-stack entry lets a back press undo the add and hide. Commits allowing state
                // loss may be dropped if state was already saved.
                this@TextEditorMainFragment.childFragmentManager.beginTransaction()
                    .add(R.id.containerMainTextFragment, marketFragment!!)
                    .addToBackStack(null)
                    .hide(fragment)
                    .commitAllowingStateLoss()
            }
        }
    }

    private fun attachFontMarketListeners(fragment: MainMarketFragment?) {
        fragment ?: return

        fragment.apply {
            // The market is removed first so the editor is visible again before the font is
            // applied. Models other than Font are ignored.
            this.setMarketDetailListener { marketDetailModel ->
                //first we need to remove the fragment
                //then we need to apply the item to text editor fragment
                removeMarketFragment()

                when (marketDetailModel) {
                    is MarketDetailModel.Font -> {
                        textEditorFragment?.applyMarketFont(marketDetailModel)
                    }

                    else -> {}
                }
            }

            this.setBackListener {
                removeMarketFragment()
            }

            // Closing only refreshes the editor's binding; unlike back, it does not remove the
            // market fragment.
            this.setCloseListener {
                textEditorFragment?.updateBindingState()
            }
        }
    }

    //endregion

    //region Fragment LifeCycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_text_editor, container, false)
        return binding.root
    }

    /**
     * Only fragments that are currently added are stored; onViewCreated reads them back under the
     * same keys. The fragments are stored before super saves the rest of the state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val fragmentManager = childFragmentManager

        if (textEditorFragment?.isAdded == true) {
            fragmentManager.putFragment(outState, KEY_TEXT_EDIT_FRAGMENT, textEditorFragment!!)
        }

        if (marketFragment?.isAdded == true) {
            fragmentManager.putFragment(outState, KEY_MARKET_FRAGMENT, marketFragment!!)
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Deep-link data wins; otherwise the config from arguments is used, and it may be null.
        BundleActions.runWithBundle(savedInstanceState) {
            //If screen is created from deeplink, deeplink data will be in arguments.
            val deeplinkData = arguments?.getParcelable<DeepLinkResult.TextDeepLinkData>(
                KEY_BUNDLE_DEEPLINK
            )

            textEditorFragment = if (deeplinkData != null) {
                TextEditorFragment.createFromDeepLink(deeplinkData)
            } else {
                TextEditorFragment.createFromConfig(
                    arguments?.getParcelable<TextEditorFragmentConfig>(KEY_BUNDLE_FRAGMENT_CONFIG)
                )
            }

            // The bitmap may be null if setImageBitmap was not called first.
            textEditorFragment!!.setInitialBitmap(bitmap)

            attachTextEditorListeners(textEditorFragment)

            // No back-stack entry is recorded, so the editor stays as the base of the container.
            childFragmentManager.beginTransaction()
                .add(R.id.containerMainTextFragment, textEditorFragment!!)
                .commitAllowingStateLoss()
        }

        //if savedInstanceState is not null, it means this fragment will not be started for the first time.
        //import existed fragments
        //find fragments if they are already added
        if (savedInstanceState != null) {
            // The key is absent if the editor was not added at save time; the is-check below then
            // skips it.
            val savedTextEditorFragment =
                childFragmentManager.getFragment(
                    savedInstanceState,
                    KEY_TEXT_EDIT_FRAGMENT
                )

            if (savedTextEditorFragment is TextEditorFragment) {
                textEditorFragment = savedTextEditorFragment
                attachTextEditorListeners(textEditorFragment)
            }

            val savedMarketFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_MARKET_FRAGMENT)

            // Restores a market that was open at save time, so its font, back and close callbacks
            // work again.
            if (savedMarketFragment is MainMarketFragment) {
                marketFragment = savedMarketFragment
                attachFontMarketListeners(marketFragment)
            }
        }
    }

    //endregion

    fun removeMarketFragment() {
        // Both !! operators sit inside the try; if either fragment is null, the exception is
        // caught and marketFragment keeps its value.
        try {
            childFragmentManager.beginTransaction()
                .show(textEditorFragment!!)
                .remove(marketFragment!!)
                .commitAllowingStateLoss()

            // Pops the back-stack entry recorded when the market was opened, so a later back press
            // does not target the removed market.
            childFragmentManager.popBackStackImmediate()
            marketFragment = null
        } catch (_: Exception) {

        }
    }

    fun resetTextEditorFragment() {
        // Lets the host refresh the editor's bound state without recreating it; does nothing if no
        // editor exists yet.
        textEditorFragment?.updateBindingState()
    }
}
