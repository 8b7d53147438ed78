/*
 * Hosts a portrait editing screen in a child container. It starts with an
 * ImagePortraitEditFragment and, when asked, lays a MaskEditFragment or CropFragment over it. The
 * host passes the source bitmap and three callbacks in through the setters, and onActivityCreated
 * hands them to the editor through attachEditFragment. When the editor asks for mask editing or
 * cropping, a new child is added to rootPortraitContainer on the back stack with the editor
 * hidden. Its finish callbacks remove it, show the editor again and pass back the mask or crop
 * rectangle. Children are saved by key in onSaveInstanceState and wired up again after recreation.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.keys.CropFragment
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.telriro.ads.fullscreen.interstitial.l_2 as i_2
import app.databinding.FrameBinding as FragmentPortraitBinding
import keyboard.KeyboardUtils
import extensions.runIfNull

class ImagePortraitFragment : Fragment(), i_2 {

    private lateinit var binding: FragmentPortraitBinding

    /**
     * Read only when a new editor is built in onActivityCreated, so setBitmap must be called
     * before then. It is not put in saved state; after recreation the restored editor is used
     * instead.
     */
    private var bitmap: Bitmap? = null

    // The photo editor sets these three: the result, the cancel (true: there are changes) and
    // the error.
    var onClose: ((PortraitFragmentResultData) -> Any?)? = null
    var onActionSelectedCallbackListener: ((Boolean) -> Any?)? = null
    var onEditResultCallback: ((Throwable) -> Any?)? = null

    /**
     * Each child reference is set when that child is created or restored. The mask and crop
     * references go back to null in their remove methods; editFragment is never cleared.
     */
    private var editFragment: ImagePortraitEditFragment? = null
    private var maskEditFragment: MaskEditFragment? = null
    private var cropRectFragment: CropFragment? = null

    companion object {

        //argument keys.
        private const val KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE"
        private const val KEY_BUNDLE_TAB_CONFIG = "KEY_BUNDLE_TAB_CONFIG"

        /**
         * Creates an instance for Image Portrait Fragment
         */
        fun createInstance(
            portraitSegmentationType: PortraitSegmentationType,
            portraitTabConfig: PortraitSegmentationTabConfig
        ): ImagePortraitFragment {
            // Both arguments are stored as Serializable values. onActivityCreated reads them back
            // and uses defaults if either is missing.
            val imagePortraitFragment = ImagePortraitFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_BUNDLE_TYPE, portraitSegmentationType)
            bundle.putSerializable(KEY_BUNDLE_TAB_CONFIG, portraitTabConfig)
            imagePortraitFragment.arguments = bundle
            return imagePortraitFragment
        }

        //saved instance state keys.
        private const val KEY_PORTRAIT_EDIT_FRAGMENT = "KEY_PORTRAIT_EDIT_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"
        private const val KEY_DRIP_CROP_FRAGMENT = "KEY_DRIP_CROP_FRAGMENT"
    }

    /**
     * These setters only store the callbacks in fields. The fields are copied into the editor when
     * attachEditFragment runs, so a later call does not reach an editor that is already attached.
     */
    fun setSaveResultListener(resultListener: ((PortraitFragmentResultData) -> Any?)?) {
        this.onClose = resultListener
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setCancelListener(loadingListener: ((Boolean) -> Any?)?) {
        this.onActionSelectedCallbackListener = loadingListener
    }

    fun setErrorListener(errorListener: ((Throwable) -> Any?)?) {
        this.onEditResultCallback = errorListener
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Builds a fresh editor from the arguments. A missing type falls back to PORTRAIT_OVERLAY
        // and a missing config to the default tab config.
        savedInstanceState.runIfNull {
            val type = arguments?.getSerializable(KEY_BUNDLE_TYPE) as PortraitSegmentationType?
                ?: PortraitSegmentationType.PORTRAIT_OVERLAY

            val tabConfig =
                arguments?.getSerializable(KEY_BUNDLE_TAB_CONFIG) as PortraitSegmentationTabConfig?
                    ?: PortraitSegmentationTabConfig.createDefault()

            // The bitmap and callbacks are given to the editor before the add transaction is
            // committed.
            editFragment = ImagePortraitEditFragment.newInstance(type, tabConfig)
            editFragment!!.setSourceBitmap(bitmap)
            attachEditFragment(editFragment)

            childFragmentManager.beginTransaction()
                .add(R.id.rootPortraitContainer, editFragment!!, "PortraitEdit")
                .commit()
        }

        // The fragment manager recreates the children itself, but the lambdas set on them are lost
        // with the old instances. Each child is fetched by its saved key and attached again to
        // restore its callbacks.
        if (savedInstanceState != null) {

            val tmpEditFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_PORTRAIT_EDIT_FRAGMENT)

            // The is check skips a key that was not saved, which happens when that child was not
            // added at save time.
            if (tmpEditFragment is ImagePortraitEditFragment) {
                editFragment = tmpEditFragment
                attachEditFragment(editFragment)
            }

            val tmpMaskEditFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT)
            if (tmpMaskEditFragment is MaskEditFragment) {
                maskEditFragment = tmpMaskEditFragment
                attachMaskEditFragment(maskEditFragment)
            }

            val tmpCropRectFragment =
                childFragmentManager.getFragment(savedInstanceState, KEY_DRIP_CROP_FRAGMENT)

            if (tmpCropRectFragment is CropFragment) {
                cropRectFragment = tmpCropRectFragment
                attachCropRectFragment(cropRectFragment)
            }
        }
    }

    /**
     * Only children that are currently added are saved, because putFragment rejects a fragment
     * that is not in this manager.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        editFragment?.let { fragment ->
            if (fragment.isAdded) {
                childFragmentManager.putFragment(outState, KEY_PORTRAIT_EDIT_FRAGMENT, fragment)
            }
        }

        maskEditFragment?.let { fragment ->
            if (fragment.isAdded) {
                childFragmentManager.putFragment(outState, KEY_MASK_EDIT_FRAGMENT, fragment)
            }
        }

        cropRectFragment?.let { fragment ->
            if (fragment.isAdded) {
                childFragmentManager.putFragment(outState, KEY_DRIP_CROP_FRAGMENT, fragment)
            }
        }

        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.fragment_portrait,
                container,
                false
            )

        return binding.root
    }

    /**
     * A result passes the edited mask to the editor. Error, back and close only remove the mask
     * editor.
     */
    private fun attachMaskEditFragment(fragment: MaskEditFragment?) {
        fragment ?: return

        fragment.setResultListener {
            removeMaskEditFragment()
            editFragment?.setEditedMaskResult(it)
        }

        fragment.setOnErrorAction {
            removeMaskEditFragment()
        }

        fragment.setOnBackAction {
            removeMaskEditFragment()
        }

        fragment.setOnCloseAction {
            removeMaskEditFragment()
        }
    }

    /**
     * Undoes the transaction from the edit request: shows the editor, removes the mask editor,
     * pops the entry that added it and clears the reference. If either reference is null, the
     * exception from !! is caught, nothing is removed and maskEditFragment keeps its value.
     */
    private fun removeMaskEditFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }

            val transaction = childFragmentManager.beginTransaction()
            transaction.show(editFragment!!)
                .remove(maskEditFragment!!)
                .commit()

            // Pops the entry pushed with addToBackStack(null) in the edit request listener, so a
            // later back press does not try to reverse that add.
            childFragmentManager.popBackStack()

            maskEditFragment = null
        } catch (e: Exception) {
        }
    }

    /**
     * Works the same way as removeMaskEditFragment, but for the crop child and cropRectFragment.
     */
    fun removeCropRectFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }

            val transaction = childFragmentManager.beginTransaction()
            transaction.show(editFragment!!)
                .remove(cropRectFragment!!)
                .commit()

            childFragmentManager.popBackStack()

            cropRectFragment = null
        } catch (e: Exception) {
        }
    }

    fun attachCropRectFragment(fragment: CropFragment?) {
        fragment ?: return

        fragment.onCancelClicked = {
            removeCropRectFragment()
        }

        // The crop child is removed first. The rectangle goes to the editor only when croppedRect
        // is not null.
        fragment.onApplyClicked = {
            removeCropRectFragment()
            it.croppedRect?.let { croppedRect -> editFragment?.setCropRect(croppedRect) }
        }

        fragment.onImageUnloadedListener = {
            removeCropRectFragment()
        }
    }

    /**
     * Passes the listener fields as they stand at this call. Later changes through the outer
     * setters do not reach this editor.
     */
    fun attachEditFragment(fragment: ImagePortraitEditFragment?) {
        fragment ?: return
        fragment.run {

            setSaveResultListener(onClose)
            setCancelListener(onActionSelectedCallbackListener)
            setErrorListener(onEditResultCallback)

            setEditRequestListener { requestData ->

                maskEditFragment = MaskEditFragment.newInstance(requestData.maskEditFragmentRequestData)

                maskEditFragment!!.setSrcBitmap(requestData.sourceBitmap)
                maskEditFragment!!.setMaskBitmap(requestData.segmentedBitmap)

                attachMaskEditFragment(maskEditFragment)

                this@ImagePortraitFragment.activity?.let { KeyboardUtils.hideKeyboard(it) }
                // The add and the hide of the editor share one back-stack transaction, so a back
                // press reverses both: it removes the child and shows the editor.
                this@ImagePortraitFragment.childFragmentManager.beginTransaction()
                    .add(R.id.rootPortraitContainer, maskEditFragment!!)
                    .addToBackStack(null)
                    .hide(fragment)
                    .commit()
            }

            // Opens the crop screen with the editor's current rectangle and bitmap, and adds it
            // the same way as the mask editor.
            setCropListener { cropRect, bitmap ->

                val cropRequest = CropRequest(
                    bitmapCropRect = cropRect
                )

                cropRectFragment = CropFragment.newInstance(cropRequest)
                cropRectFragment!!.bitmap = bitmap

                attachCropRectFragment(cropRectFragment)

                this@ImagePortraitFragment.activity?.let { KeyboardUtils.hideKeyboard(it) }
                this@ImagePortraitFragment.childFragmentManager.beginTransaction()
                    .add(R.id.rootPortraitContainer, cropRectFragment!!)
                    .addToBackStack(null)
                    .hide(fragment)
                    .commit()
            }
        }
    }
}
