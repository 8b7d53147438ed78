/*
 * Hosts a portrait editor as a child fragment and lays a mask editor or a crop screen over it,
 * closing each one back to the editor. On a fresh start it needs sourceBitmap to be set, or it
 * finishes the activity as cancelled. Otherwise it adds the editor and wires it with the three
 * config fields and its crop callbacks. Each child reference is saved and restored through the
 * fragment manager. Restored children get their callbacks set again, since those are plain fields
 * that the saved state does not carry.
 */
package com.elvalia.portraitlib

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.elvalia.photoeditorlib.main.EditorResultCallback
import com.elvalia.photoeditorlib.main.ImageLoadCallback
import com.telriro.ads.fullscreen.interstitial.l_2
import app.keys.CropFragment
import keyboard.KeyboardUtils
import app.databinding.FrameBinding
import app.lambdas.BranchingLambda
import com.elvalia.maskeditlib.ui.MaskEditFragment
import app.crop.result.CroppedBitmapData

class PortraitFragment : Fragment(), l_2 {

    companion object {

        /**
         * Bundle keys under which onSaveInstanceState stores each child through putFragment and
         * onActivityCreated reads it back, so both sides must use the same key.
         */
        private const val KEY_PORTRAIT_EDIT_FRAGMENT = "KEY_PORTRAIT_EDIT_FRAGMENT"

        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"

        private const val KEY_DRIP_CROP_FRAGMENT = "KEY_DRIP_CROP_FRAGMENT"
    }

    //region VARIABLES
    var portraitEditFragment: PortraitEditFragment? = null

    /**
     * The current mask editor child, which is set on restore and cleared to null once
     * removeMaskEditFragment has taken it out.
     */
    var maskEditFragment: MaskEditFragment? = null

    /**
     * The current crop child, which is null when none is open; a null field also makes
     * onSaveInstanceState skip it.
     */
    var dripCropFragment: CropFragment? = null

    /**
     * Must be set before onActivityCreated on a fresh start, because null there makes the fragment
     * finish the activity as cancelled instead of adding the editor.
     */
    var sourceBitmap: Bitmap? = null

    /**
     * These three configs are only copied into the editor by setupPortraitEditFragment, and
     * nothing here saves them, so they must be set again before a restore runs.
     */
    internal var editorConfig: ImageLoadCallback? = null

    var portraitConfig: BranchingLambda? = null

    var toolsConfig: EditorResultCallback? = null

    /**
     * Hides the keyboard, shows the editor again and removes the crop child. It then runs the
     * transaction at once, so the child is gone before the field is cleared and before callers
     * hand the editor a new bitmap.
     */
    fun removeDripCropFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }

            // If either child is null, the !! throws before the commit and the catch swallows it,
            // so nothing changes on screen and dripCropFragment keeps its value.
            childFragmentManager.run {
                beginTransaction().run {
                    show(portraitEditFragment!!)
                    remove(dripCropFragment!!)
                    // commitAllowingStateLoss lets this run after onSaveInstanceState without an
                    // IllegalStateException, at the cost of the change being lost if state is
                    // later restored.
                    commitAllowingStateLoss()
                }
                executePendingTransactions()
            }
            dripCropFragment = null
        } catch (exception: Exception) {
            // do nothing
        }
    }

    /**
     * Follows the same steps as removeDripCropFragment for the mask editor: it hides the keyboard,
     * shows the editor, removes and flushes the mask child, clears the field and swallows any
     * exception.
     */
    fun removeMaskEditFragment() {
        try {
            activity?.let { KeyboardUtils.hideKeyboard(it) }

            childFragmentManager.run {
                beginTransaction().run {
                    show(portraitEditFragment!!)
                    remove(maskEditFragment!!)
                    commitAllowingStateLoss()
                }
                executePendingTransactions()
            }
            maskEditFragment = null
        } catch (exception: Exception) {
            // do nothing
        }
    }

    //region SETUP
    fun setupPortraitEditFragment(portraitEditFragment: PortraitEditFragment?) {
        // Null is ignored, so callers can pass the nullable field directly.
        portraitEditFragment ?: return

        // The editor gets the config references as they are now, so later reassignments of these
        // fields do not reach an editor that is already set up.
        portraitEditFragment.photoEditor = editorConfig
        portraitEditFragment.editorHelper = portraitConfig
        portraitEditFragment.editorState = toolsConfig

        // A bitmap handed to cropController first closes the mask editor and then replaces the
        // editor's image.
        portraitEditFragment.cropController = {
            removeMaskEditFragment()
            portraitEditFragment.updatePortraitBitmap(it)
        }

        // Each setup creates a new launcher holding both this host and the editor.
        portraitEditFragment.cropRequestCallback = CropFragmentLauncher(this, portraitEditFragment)
    }

    /**
     * Every outcome of the mask editor (result, back, close or error) just removes it, and the
     * result value itself is not passed anywhere here.
     */
    fun setupMaskEditFragment(maskEditFragment: MaskEditFragment?) {
        maskEditFragment ?: return

        maskEditFragment.setResultListener {
            removeMaskEditFragment()
        }

        maskEditFragment.setOnBackAction {
            removeMaskEditFragment()
        }

        maskEditFragment.setOnCloseAction {
            removeMaskEditFragment()
        }

        maskEditFragment.setOnErrorAction {
            removeMaskEditFragment()
        }
    }
    //endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // to the container; the binding is not kept, only its root.
        val fragmentPortraitBinding = DataBindingUtil.inflate<FrameBinding>(
            LayoutInflater.from(context),
            R.layout.fragment_portrait,
            container,
            false
        )

        return fragmentPortraitBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // init only acts on a missing bitmap: with sourceBitmap null, the activity is finished
        // with RESULT_CANCELED.
        val init = {
            if (sourceBitmap == null) {
                activity?.let {
                    it.setResult(Activity.RESULT_CANCELED)
                    it.finish()
                }
            }
        }

        // On a fresh start the bitmap is checked first, and if init has finished the activity, the
        // let skips adding the editor.
        if (savedInstanceState == null) {
            init()
            sourceBitmap?.let { addPortraitEditFragment(it) }
        }

        // On restore the framework has recreated the children, so each is fetched by its key, and
        // the is checks narrow the plain Fragment to the expected type.
        if (savedInstanceState != null) {
            childFragmentManager.getFragment(savedInstanceState, KEY_PORTRAIT_EDIT_FRAGMENT)
                ?.let { fragment ->
                    if (fragment is PortraitEditFragment) {
                        portraitEditFragment = fragment
                        // Configs and callbacks live in instance fields that the saved state does
                        // not carry, so they are attached again here.
                        setupPortraitEditFragment(portraitEditFragment)
                    }
                }

            childFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT)
                ?.let { fragment ->
                    if (fragment is MaskEditFragment) {
                        maskEditFragment = fragment
                        setupMaskEditFragment(maskEditFragment)
                    }
                }

            childFragmentManager.getFragment(savedInstanceState, KEY_DRIP_CROP_FRAGMENT)
                ?.let { fragment ->
                    if (fragment is CropFragment) {
                        dripCropFragment = fragment
                        // The restored crop child is rewired directly here, and both cancel and
                        // failure just close it.
                        dripCropFragment?.let { cropFragment ->
                            cropFragment.onCancelClicked = {
                                removeDripCropFragment()
                            }
                            cropFragment.onCropFailed = {
                                removeDripCropFragment()
                            }
                            // Like cropRequestCallback, success closes the crop child and then
                            // updates the bitmap.
                            cropFragment.onApplyClicked = {
                                removeDripCropFragment()
                                portraitEditFragment?.updatePortraitBitmap(it.croppedBitmap)
                            }
                        }
                    }
                }
        }
    }

    /**
     * The editor on a fresh start: its own default type and tabs go in the arguments it reads, and it
     * edits the source bitmap.
     */
    private fun addPortraitEditFragment(bitmap: Bitmap) {
        portraitEditFragment = PortraitEditFragment().also {
            it.arguments = Bundle().apply {
                putSerializable("KEY_BUNDLE_TYPE", it.savedState.portraitSegmentationType)
                putSerializable("KEY_BUNDLE_TAB_CONFIG", it.tabConfig)
            }
            it.bitmap = bitmap
        }
        // Wired before the add, so its callbacks and configs exist by the time it starts.
        setupPortraitEditFragment(portraitEditFragment)
        // Uses a plain commit, unlike the removals, so it throws if called after state has been
        // saved.
        childFragmentManager.beginTransaction()
            .add(R.id.rootPortraitContainer, portraitEditFragment!!, "PortraitEdit")
            .commit()
    }

    // The crop screen's listeners (CropFragmentLauncher): its result goes to the editor, which
    // edits the cropped bitmap; cancel and back close it.
    fun onCompleteCrop(result: CroppedBitmapData) {
        // Closing first shows the editor again before it gets the cropped bitmap; because
        // removeDripCropFragment swallows its own exceptions, the bitmap is still delivered if
        // closing fails.
        removeDripCropFragment()
        portraitEditFragment?.updatePortraitBitmap(result.croppedBitmap)
    }

    /**
     * Cancel and back both just close the crop screen and leave the editor's bitmap as it was.
     */
    fun onCropCancelled() {
        removeDripCropFragment()
    }

    fun onBackPressedInCropFragment() {
        removeDripCropFragment()
    }

    /**
     * Only children that are still added are stored, since putFragment throws
     * IllegalStateException for a fragment not in this manager. A null field writes no key, which
     * restore then reads back as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        childFragmentManager.run {
            portraitEditFragment?.let { fragment ->
                if (fragment.isAdded) {
                    putFragment(outState, KEY_PORTRAIT_EDIT_FRAGMENT, fragment)
                }
            }

            maskEditFragment?.let { fragment ->
                if (fragment.isAdded) {
                    putFragment(outState, KEY_MASK_EDIT_FRAGMENT, fragment)
                }
            }

            dripCropFragment?.let { fragment ->
                if (fragment.isAdded) {
                    putFragment(outState, KEY_DRIP_CROP_FRAGMENT, fragment)
                }
            }
        }
        super.onSaveInstanceState(outState)
    }
}
