/*
 * Hosts the segmentation editor as a child fragment, and can also hold a mask-edit child and a
 * crop child. It copies its callback properties into the editor child. On first creation,
 * onActivityCreated builds the editor from this fragment's arguments and previewBitmap. On
 * recreation, it fetches each child under the keys onSaveInstanceState wrote and attaches the
 * listeners again. The remove methods show the editor again and drop the mask or crop child. Set
 * the callbacks and previewBitmap before onActivityCreated, because they are copied only when
 * listeners attach.
 */
package com.elvalia.segmentationuilib

import buffer.ViewBindingDelegate
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.segmentation.ResultDialogHandler
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.gallerylib.ui.ResultConsumer
import com.elvalia.photoeditorlib.main.CancelClickHandler
import app.segmentation.binding.SegmentationFrameBinding
import keyboard.KeyboardUtils
import com.elvalia.maskeditlib.ui.MaskEditFragment
import app.keys.CropFragment
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import bitmapsave.BitmapSaver
import bitmapsave.saveToCache

class SegmentationFragment : Fragment(), com.telriro.ads.fullscreen.interstitial.l_2 {
    private val viewBindingDelegate =
        ViewBindingDelegate<SegmentationFragment, SegmentationFrameBinding>(R.layout.fragment_segmentation_main)
    private val binding by viewBindingDelegate

    /**
     * Child references: each one is read back in onActivityCreated from the saved state, and is
     * written to that state only while it is added.
     */
    var segmentationEditFragment: SegmentationEditFragment? = null
    /**
     * Can also be set from outside; the remove methods set the mask and crop fields to null only
     * after the removal has run.
     */
    var maskEditFragment: MaskEditFragment? = null
    var imageCropFragment: CropFragment? = null

    //region Parameters
    var previewBitmap: Bitmap? = null
    /**
     * onEditFinished replaces this callback. Like the next three, it is copied into the editor
     * child when listeners attach, so a later change does not reach a child that is already
     * attached.
     */
    var onEditResultCallback: ((SegmentationFragmentResultData) -> Unit)? = null
    var onActionSelectedCallbackListener: ((Boolean) -> Unit)? = null
    /**
     * Also receives the save failure from the callback that onEditFinished builds.
     */
    var onSegmentedResultListener: ((Throwable) -> Any?)? = null
    var onNextButtonClick: ((String) -> Any?)? = null

    /** The standalone spiral activity's ads settings; the editor shows no ad, so nothing reads them. */
    private var adsConfig: SegmentationAdsConfig? = null
    //endregion

    fun setAdsConfig(adsConfig: SegmentationAdsConfig) {
        this.adsConfig = adsConfig
    }

    /**
     * The standalone spiral activity's result: the applied picture, saved into the app's cache
     * first, with the saved file's path; a failed save goes to the failure listener.
     */
    fun onEditFinished(listener: (SegmentationFragmentResultData) -> Unit) {
        // result.bitmap must not be null here. The listener's result keeps the incoming bitmap and
        // removal flag and adds the path passed to the success callback.
        onEditResultCallback = { result ->
            BitmapSaver(requireContext()).saveToCache(result.bitmap!!, R.string.directory, {
                listener(SegmentationFragmentResultData(result.bitmap, result.isSelectedItemRemoval, it))
            }, { onSegmentedResultListener?.invoke(it) })
        }
    }

    //region Lifecycle Methods
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view comes from the binding delegate's layout, so inflater and container are not
        // used.
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or the parcel are missing, a default SegmentationDeepLinkData is used
        // instead.
        val segmentationDeepLinkData =
            arguments?.getParcelable<DeepLinkResult.SegmentationDeepLinkData?>(
                "KEY_BUNDLE_DEEPLINK"
            ) ?: DeepLinkResult.SegmentationDeepLinkData()

        // Runs only on first creation: after recreation the child fragment manager restores its
        // children itself, so adding here again would create a second editor.
        if (savedInstanceState == null) {
            // add segmentation fragment to container view
            val isBgRemovalItemVisible =
                arguments?.getBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY") ?: false
            // The child gets the same deep link data and removal-item flag that this fragment
            // read; the flag is false when the arguments are missing.
            val segmentationEditFragment = SegmentationEditFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable("KEY_BUNDLE_DEEPLINK", segmentationDeepLinkData)
                    putBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY", isBgRemovalItemVisible)
                }
            }
            this.segmentationEditFragment = segmentationEditFragment
            // previewBitmap is handed over only here, so it has to be set before
            // onActivityCreated; a restored child does not get it again.
            segmentationEditFragment.bitmap = previewBitmap
            attachSegmentationEditListeners(segmentationEditFragment)
            // The add is committed even after state was saved, and it runs asynchronously, so the
            // child is not yet added when this method returns.
            childFragmentManager.beginTransaction()
                .add(
                    R.id.rootSegmentationMainContainer, // View ID
                    this.segmentationEditFragment!!, // Fragment
                    "SegmentationEditFragment" // Fragment Tag
                )
                .commitAllowingStateLoss()
        }

        // get existing fragments on fragment manager
        if (savedInstanceState != null) {
            // Returns the instance saved under this key in onSaveInstanceState; a missing key
            // gives null, and the is-check then skips it.
            val segmentationFragmentOnFragmentManager =
                childFragmentManager.getFragment(savedInstanceState, "KEY_SEGMENTATION_EDIT_FRAGMENT")
            if (segmentationFragmentOnFragmentManager is SegmentationEditFragment) {
                segmentationEditFragment = segmentationFragmentOnFragmentManager
                // The listeners are attached again because the recreated child instance does not
                // have the lambdas this host gave the old one.
                attachSegmentationEditListeners(segmentationEditFragment)
            }

            val maskEditFragmentOnFragmentManager =
                childFragmentManager.getFragment(savedInstanceState, "KEY_MASK_EDIT_FRAGMENT")
            if (maskEditFragmentOnFragmentManager is MaskEditFragment) {
                maskEditFragment = maskEditFragmentOnFragmentManager
                attachMaskEditListeners(maskEditFragment)
            }

            val imageCropFragmentOnFragmentManager =
                childFragmentManager.getFragment(savedInstanceState, "KEY_IMAGE_CROP_FRAGMENT")
            if (imageCropFragmentOnFragmentManager is CropFragment) {
                imageCropFragment = imageCropFragmentOnFragmentManager
                attachImageCropListeners(imageCropFragment)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again, the editor's root is first made focusable in touch
        // mode, since requestFocus fails on a view that cannot take focus in touch mode.
        if (hidden.not()) {
            segmentationEditFragment?.binding?.root?.also {
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // save segmentation fragment to fragment manager
        if (segmentationEditFragment != null && segmentationEditFragment?.isAdded == true) {
            // putFragment needs a fragment that is currently added to this manager, which is why
            // each child is checked with isAdded; the keys match the ones onActivityCreated reads.
            childFragmentManager.putFragment(
                outState, "KEY_SEGMENTATION_EDIT_FRAGMENT", segmentationEditFragment!!
            )
        }

        // save mask edit fragment to fragment manager
        if (maskEditFragment != null && maskEditFragment?.isAdded == true) {
            childFragmentManager.putFragment(
                outState, "KEY_MASK_EDIT_FRAGMENT", maskEditFragment!!
            )
        }

        // save image crop fragment to fragment manager
        if (imageCropFragment != null && imageCropFragment?.isAdded == true) {
            childFragmentManager.putFragment(
                outState, "KEY_IMAGE_CROP_FRAGMENT", imageCropFragment!!
            )
        }
        super.onSaveInstanceState(outState)
    }
    //endregion

    //region Fragment Management

    fun attachMaskEditListeners(maskEditFragment: MaskEditFragment?) {
        // A null fragment is ignored, so the restore code can pass the field directly.
        maskEditFragment ?: return
        // A new result handler is built from this host for every result and is called with that
        // result.
        maskEditFragment.setResultListener { androidx.compose.foundation.text.b_2(this, 5)(it) }
        maskEditFragment.setOnBackAction(CancelClickHandler(this, 1))
        maskEditFragment.setOnErrorAction(androidx.compose.foundation.gestures.p_2(this, 3))
        maskEditFragment.setOnCloseAction(androidx.compose.foundation.gestures.q_2(this, 5))
    }

    fun attachSegmentationEditListeners(
        segmentationEditFragment: SegmentationEditFragment?
    ) {
        segmentationEditFragment ?: return

        segmentationEditFragment.also {
            // Copies the four callback values as they are at this moment; assigning the host's
            // properties later does not update this child.
            it.editorMaskSettings = onEditResultCallback
            it.photoEditorEvents = onActionSelectedCallbackListener
            it.segmentationDataBinding = onSegmentedResultListener
            it.segmentationSettings = onNextButtonClick
            // Both handlers get this host and the child.
            it.resultDialogHandler = ResultDialogHandler(3, this, segmentationEditFragment)
            it.galleryNavigator = ResultConsumer(2, this, segmentationEditFragment)
        }
    }

    fun attachImageCropListeners(imageCropFragment: CropFragment?) {
        imageCropFragment ?: return

        // Each crop action gets its own handler built from this host.
        imageCropFragment.onApplyClicked = com.google.firebase.datastorage.a_2(this, 7)
        imageCropFragment.onCancelClicked = androidx.compose.foundation.lazy.layout.s_2(this, 5)
        imageCropFragment.onCropFailed = androidx.room.i(this, 5)
    }

    fun removeMaskEditFragment() {
        try {
            // The keyboard is hidden before the swap, but only when an activity is attached.
            activity?.let { KeyboardUtils.hideKeyboard(it) }

            // commit(true) allows state loss, and executePendingTransactions then runs the swap at
            // once, so the mask fragment is gone before the field is cleared. If either field is
            // null or the transaction throws, the exception is caught and the field keeps its
            // value.
            childFragmentManager.commit(true) {
                show(segmentationEditFragment!!)
                remove(maskEditFragment!!)
            }
            childFragmentManager.executePendingTransactions()
            maskEditFragment = null
        } catch (e: Exception) {
        }
    }

    fun removeImageCropFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // Same sequence as removeMaskEditFragment, applied to the crop fragment.
            childFragmentManager.commit(allowStateLoss = true) {
                show(segmentationEditFragment!!)
                remove(imageCropFragment!!)
            }
            childFragmentManager.executePendingTransactions()
            imageCropFragment = null
        } catch (e: Exception) {
        }
    }

    //endregion

    companion object {
        /**
         * The standalone spiral activity's form: the editor opens on [segmentationType]'s tab (it
         * always shows its three tabs: the default tab config asks for nothing else).
         */
        fun create(
            segmentationTabConfig: SegmentationTabConfig,
            segmentationType: SegmentationType,
            adsConfig: SegmentationAdsConfig
        ) = newInstance(
            DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.valueOf(segmentationType.name))
        ).also { it.adsConfig = adsConfig }

        /**
         * The deep link data goes into the arguments under the key onActivityCreated reads; the
         * removal item stays hidden, as in the editor's other segmentation host.
         */
        fun newInstance(
            segmentationDeepLinkData: DeepLinkResult.SegmentationDeepLinkData?
        ): SegmentationFragment {
            // The arguments are set before the fragment is attached, and onActivityCreated depends
            // on that.
            return SegmentationFragment().apply {
                arguments = Bundle().apply {
                    // A null deep link becomes a default one, so the key is always present.
                    putParcelable(
                        "KEY_BUNDLE_DEEPLINK",
                        segmentationDeepLinkData ?: DeepLinkResult.SegmentationDeepLinkData()
                    )
                    putBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY", false)
                }
            }
        }
    }
}
