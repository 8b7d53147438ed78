/*
 * Hosts the segmentation flow as a container fragment. It adds a SegmentationEditFragment as its
 * first child. When that editor asks, it stacks a MaskEditFragment or a crop fragment on top and
 * hides the editor until the stacked child closes. Callbacks and the source bitmap are set on this
 * fragment from outside and handed to the editor when it is created or restored in
 * onActivityCreated, so they must be set before then. Results from the mask and crop children go
 * back into the editor after the child is removed. Child references are saved under fixed keys and
 * looked up again after recreation so their listeners can be reattached.
 */
package com.elvalia.segmentationuilib

import keyboard.KeyboardUtils
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import extensions.isNull as runIfNull
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import app.keys.CropFragment as ImageCropFragment
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.maskeditlib.ui.MaskEditFragment
import app.segmentation.binding.SegmentationFrameBinding as FragmentSegmentationMainBinding
import bindingdelegate.BindingFactory.create as fragmentBinding

class SegmentationMainFragment : Fragment(), com.telriro.ads.fullscreen.interstitial.l_2 {

    /**
     * The view comes from this binding delegate; onCreateView only returns its root, and every
     * child fragment is added to rootSegmentationMainContainer.
     */
    private val binding by fragmentBinding<FragmentSegmentationMainBinding>(
        R.layout.fragment_segmentation_main
    )

    private var bitmap: Bitmap? = null
    /**
     * These fields are not read on each event: attachSegmentationEditListeners copies their
     * current values into the editor, so a setter called after the editor is attached does not
     * reach it.
     */
    private var onResult: ((SegmentationResult) -> Unit)? = null
    private var onProcessing: ((Boolean) -> Unit)? = null
    private var onFailure: ((Throwable) -> Unit)? = null
    private var onMessage: ((String) -> Unit)? = null
    fun setOnMessage(onMessage: ((String) -> Unit)?) {
        this.onMessage = onMessage
    }

    fun setOnResult(result: ((SegmentationResult) -> Unit)?) {
        onResult = result
    }

    /**
     * Read only when a new editor is created without saved state; a restored editor is not given
     * the bitmap again.
     */
    fun setBitmap(x: Bitmap?) {
        bitmap = x
    }

    fun setOnProcessing(onProcessing: ((Boolean) -> Unit)?) {
        this.onProcessing = onProcessing
    }

    fun setOnFailure(onFailure: ((Throwable) -> Unit)?) {
        this.onFailure = onFailure
    }

    private var maskEditFragment: MaskEditFragment? = null
    private var imageCropFragment: ImageCropFragment? = null
    private var segmentationEditFragment: SegmentationEditFragment? = null

    /**
     * newInstance always stores false under this key, and missing arguments also give false.
     */
    private val removalBgItemVisibility: Boolean
        get() = arguments?.getBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY") ?: false

    private var deepLinkSegmentationType: DeepLinkSegmentationType? = null

    companion object {
        fun newInstance(
            deepLinkSegmentationData: DeepLinkResult.SegmentationDeepLinkData?
        ): SegmentationMainFragment {
            // A null deep-link payload is replaced by a default SegmentationDeepLinkData, so an
            // instance built here always has a parcelable under KEY_BUNDLE_DEEPLINK.
            return SegmentationMainFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_BUNDLE_DEEPLINK",
                        deepLinkSegmentationData ?: DeepLinkResult.SegmentationDeepLinkData()
                    )
                    putBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY", false)
                }
            }
        }
    }

    /**
     * Remove mask edit fragment for this instance
     */
    private fun removeMaskEditFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // Shows the editor again and removes the mask editor in one transaction; the pop that
            // follows drops the back-stack entry recorded when the mask editor was added, so Back
            // does not return to it.
            childFragmentManager.beginTransaction().show(segmentationEditFragment!!)
                .remove(maskEditFragment!!)
                .commit()
            childFragmentManager.popBackStackImmediate()

            // Cleared so later saves and lookups skip the closed mask editor.
            maskEditFragment = null
        } catch (ex: Exception) {
        }
    }

    /**
     * Remove image crop fragment for this instance
     */
    private fun removeImageCropFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // Same steps as removeMaskEditFragment, applied to the crop child.
            childFragmentManager.beginTransaction().show(segmentationEditFragment!!)
                .remove(imageCropFragment!!)
                .commit()
            childFragmentManager.popBackStackImmediate()

            imageCropFragment = null
        } catch (ex: Exception) {
        }
    }

    /**
     * Mask Edit Fragment event listeners here.
     */
    private fun attachMaskEditListeners(maskEditFragment: MaskEditFragment?) {
        maskEditFragment?.run {

            // The mask editor is closed first and its result is then handed to the editor; the
            // error, back and close actions only close it and pass nothing on.
            setResultListener { maskEditFragmentResultData ->
                removeMaskEditFragment()
                segmentationEditFragment?.applyMaskEditResult(maskEditFragmentResultData)
            }

            setOnErrorAction {
                removeMaskEditFragment()
            }

            setOnBackAction {
                removeMaskEditFragment()
            }

            setOnCloseAction {
                removeMaskEditFragment()
            }
        }
    }

    /**
     * Image Crop Fragment event listeners here.
     */
    private fun attachImageCropListeners(imageCropFragment: ImageCropFragment?) {
        imageCropFragment?.run {

            // Apply closes the crop child and forwards its result to the editor, while failure and
            // cancel only close it.
            onApplyClicked = {
                removeImageCropFragment()
                segmentationEditFragment?.applyCropResult(it)
            }

            onCropFailed = {
                removeImageCropFragment()
            }

            onCancelClicked = {
                removeImageCropFragment()
            }
        }
    }

    /**
     * Segmentation Edit Fragment event listeners here.
     */
    private fun attachSegmentationEditListeners(segmentationEditFragment: SegmentationEditFragment?) {
        // Null is accepted so callers can pass a nullable field directly; in that case nothing is
        // attached.
        if (segmentationEditFragment == null) {
            return
        }

        // The four host callbacks are forwarded unchanged, so the editor reports results,
        // progress, failures and messages straight to whoever set them on this fragment.
        segmentationEditFragment.setResultListener(onResult)
        segmentationEditFragment.setProcessingListener(onProcessing)
        segmentationEditFragment.setFailureListener(onFailure)
        segmentationEditFragment.setMessageListener(onMessage)

        // A mask-edit request builds the mask editor from the request data plus the source and
        // segmented bitmaps, then adds it over the editor in a back-stack transaction that hides
        // the editor.
        segmentationEditFragment.setMaskEditRequestListener { segmentationEditResultData ->
            maskEditFragment = MaskEditFragment.newInstance(segmentationEditResultData.maskEditFragmentRequestData)
            maskEditFragment!!.setSrcBitmap(segmentationEditResultData.sourceBitmap)
            maskEditFragment!!.setMaskBitmap(segmentationEditResultData.segmentedBitmap)
            attachMaskEditListeners(maskEditFragment)

            // Fragment changes here hide the keyboard first, when
            // an activity is present.
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootSegmentationMainContainer, maskEditFragment!!
                )
                .addToBackStack(null)
                .hide(segmentationEditFragment)
                .commit()
        }

        segmentationEditFragment.setCropRequestListener {
            // A null bitmap is ignored and no crop child opens; otherwise the crop request offers
            // every AspectRatio value.
            if (it != null) {
                imageCropFragment = ImageCropFragment.newInstance(
                    CropRequest(
                        includedAspectRatios = AspectRatio.values().toList()
                    )
                )
                imageCropFragment!!.bitmap = it
                attachImageCropListeners(imageCropFragment)

                childFragmentManager.beginTransaction()
                    .add(
                        R.id.rootSegmentationMainContainer, imageCropFragment!!
                    )
                    .addToBackStack(null)
                    .hide(segmentationEditFragment)
                    .commit()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Missing arguments or a missing key fall back to a default payload, and that payload's
        // tab is kept in deepLinkSegmentationType.
        val deepLinkSegmentationData =
            arguments?.getParcelable<DeepLinkResult.SegmentationDeepLinkData>("KEY_BUNDLE_DEEPLINK") ?:
            DeepLinkResult.SegmentationDeepLinkData()

        deepLinkSegmentationType = deepLinkSegmentationData.tab

        savedInstanceState.runIfNull {
            // A fresh editor is built from the deep-link data and given the bitmap and listeners
            // before its add transaction is committed under the tag SegmentationEditFragment.
            segmentationEditFragment = SegmentationEditFragment.newInstance(
                deepLinkSegmentationData, removalBgItemVisibility
            )

            segmentationEditFragment!!.setBitmap(bitmap)

            attachSegmentationEditListeners(segmentationEditFragment)

            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootSegmentationMainContainer,
                    segmentationEditFragment!!,
                    "SegmentationEditFragment"
                )
                .commit()
        }

        // With saved state no editor is built here. Each child saved under the keys used in
        // onSaveInstanceState is looked up instead, and the is checks skip keys that were never
        // saved. Its listeners are then attached to this instance again.
        savedInstanceState?.let {
            val storedSegmentEditFragment = childFragmentManager.getFragment(
                savedInstanceState,
                "KEY_SEGMENTATION_EDIT_FRAGMENT"
            )

            if (storedSegmentEditFragment is SegmentationEditFragment) {
                segmentationEditFragment = storedSegmentEditFragment
                attachSegmentationEditListeners(segmentationEditFragment)
            }

            val storedMaskEditFragment = childFragmentManager.getFragment(
                savedInstanceState,
                "KEY_MASK_EDIT_FRAGMENT"
            )

            if (storedMaskEditFragment is MaskEditFragment) {
                maskEditFragment = storedMaskEditFragment
                attachMaskEditListeners(maskEditFragment)
            }

            val storedImageCropFragment = childFragmentManager.getFragment(
                savedInstanceState,
                "KEY_IMAGE_CROP_FRAGMENT"
            )

            if (storedImageCropFragment is ImageCropFragment) {
                imageCropFragment = storedImageCropFragment
                attachImageCropListeners(imageCropFragment)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When this fragment becomes visible after being hidden, the editor is told that its
        // parent is visible.
        if (!hidden) {
            segmentationEditFragment?.onParentVisible()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val selectedFragment: Fragment? = segmentationEditFragment
        val selectedFragmentTag = "KEY_SEGMENTATION_EDIT_FRAGMENT"

        val childFragmentManager = childFragmentManager

        // putFragment needs a fragment that is currently in this manager, so only added children
        // are saved; the keys must match those read in onActivityCreated.
        if (selectedFragment?.isAdded == true) {
            childFragmentManager.putFragment(outState, selectedFragmentTag, selectedFragment)
        }

        maskEditFragment?.let {
            if (it.isAdded) childFragmentManager.putFragment(outState, "KEY_MASK_EDIT_FRAGMENT", it)
        }


        imageCropFragment?.let {
            if (it.isAdded) {
                childFragmentManager.putFragment(outState, "KEY_IMAGE_CROP_FRAGMENT", it)
            }
        }
        super.onSaveInstanceState(outState)
    }
}
