/*
 * Hosts a photo editing flow in one container. A double exposure screen is added on a fresh start,
 * and mask edit and crop screens are stacked above it on the back stack while it is hidden. The
 * activity wires the listeners between these fragments: mask edit results flow back into the
 * double exposure screen, and a crop's unload tears the crop screen down. Fragment references and
 * the saved flag are written in onSaveInstanceState and read back in onCreate, where restored
 * instances get the same listeners as new ones.
 */
package com.elvalia.doubleexposurelib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import com.elvalia.common_libs.base.BaseActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.doubleexposurelib.ui.BitmapState
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureRequestData

import app.keys.CropFragment
import com.elvalia.maskeditlib.ui.MaskEditFragment as EmitNextAction

import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

import app.core.ViewRenderHelper.applyRenderAttributes
import keyboard.KeyboardUtils

import java.util.LinkedHashMap

class SyvaVexActivity : BaseActivity() {

    companion object
    {
        const val defaultFlag = 0;

        // Packs the file path, max size and optional deep link data under the keys onCreate reads;
        // a null path or deep link is replaced by defaults there.
        fun createIntent(
            context: Context,
            filePath: String?,
            maxSize: Int,
            deepLinkResult: DeepLinkResult.DoubleExposureDeepLinkData?
        ): Intent {
            val intent = Intent(context, SyvaVexActivity::class.java)
            intent.putExtra("KEY_BUNDLE_FILE_PATH", filePath)
            intent.putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
            intent.putExtra("KEY_BUNDLE_DEEPLINK_RESULT", deepLinkResult)
            return intent
        }
    }

    /**
     * The mask edit and crop references are set when their screens open or are restored and
     * cleared on removal; doubleExposureFragment stays set once created.
     */
    var doubleExposureFragment: DoubleExposureFragment? = null
    var dripCropFragment: CropFragment? = null
    var maskEditFragment: EmitNextAction? = null

    /**
     * Becomes true once the double exposure screen reports a save and is kept across recreation;
     * while it is true, close finishes at once.
     */
    var isSavedBefore: Boolean = false

    /**
     * Shows the exit confirmation when no child fragment is open, otherwise goes back one step.
     */
    override fun handleBackPress() {
        // An empty back stack means only the double exposure screen is showing, so back asks
        // before leaving. The dialog tag matches the one observed in onCreate, whose action
        // finishes the activity.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val actionBottomSheetData = ActionBottomSheetData(
                "SyvaVexExitDialog",
                R.string.commonlib_exit_dialog_title,
                R.string.commonlib_exit_dialog_subtitle,
                R.string.commonlib_exit_dialog_primary_btn,
                true,
                R.string.commonlib_exit_dialog_secondary_btn
            )
            val exitDialog = ActionBottomSheetDialog.newInstance(actionBottomSheetData)
            exitDialog.show(supportFragmentManager, "SyvaVexExitDialog")
            return
        }
        // Otherwise a mask edit or crop screen is on top; popping reverses its add-and-hide
        // transaction, which shows the double exposure screen again.
        KeyboardUtils.hideKeyboard(this)
        supportFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_double_exposure)

        applyRenderAttributes(findViewById(android.R.id.content))

        // The start event and the first fragment are created only on a fresh start; after
        // recreation the FragmentManager restores the fragments and the block below finds them.
        if (savedInstanceState == null) {
            val params = LinkedHashMap<String, Any>()
            val payload = LinkedHashMap<String, Any>()
            params["module"] = "double_exposure"
            params["ref"] = "home"
            EventBox.send(EventRequest("lib_click", params, payload))

            // Missing extras fall back to a max size of 2000, an empty path, and deep link data
            // with a null item id.
            val maxSizeBundle = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 2000) ?: 2000
            val filepathBundle = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""
            val deepLinkSafePaywallData = intent.extras?.getParcelable<DeepLinkResult.DoubleExposureDeepLinkData>("KEY_BUNDLE_DEEPLINK_RESULT")
                ?: DeepLinkResult.DoubleExposureDeepLinkData(null)
            doubleExposureFragment = DoubleExposureFragment()
            doubleExposureFragment?.arguments = bundleOf(
                "KEY_BUNDLE_REQUEST_DATA" to DoubleExposureRequestData(
                    deepLinkSafePaywallData.itemId,
                    null,
                    filepathBundle,
                    null,
                    maxSizeBundle
                )
            )
            setupDoubleExposureFragment(doubleExposureFragment)
            // allowStateLoss lets the commit go through even after state was saved; all three
            // screens share this container id.
            supportFragmentManager.commit(allowStateLoss = true) {
                add(
                    R.id.syvaVexFragmentContainer,
                    doubleExposureFragment!!
                )
            }
        }
        // Each fragment is looked up by the key onSaveInstanceState used and rewired only if it
        // has the expected type; a key that was never written gives null and is skipped.
        savedInstanceState?.let {
            val activityFragment = supportFragmentManager.getFragment(it , "KEY_DOUBLE_EXPOSURE_FRAGMENT")
            if( activityFragment is DoubleExposureFragment){
                doubleExposureFragment = activityFragment
                setupDoubleExposureFragment(doubleExposureFragment)
            }
            val maskFragment = supportFragmentManager.getFragment(it , "KEY_MASK_EDIT_FRAGMENT" )
            if( maskFragment is EmitNextAction){
                maskEditFragment = maskFragment
                setupMaskEditFragment(maskEditFragment)
            }
            val dripCropFragment = supportFragmentManager.getFragment(it , "KEY_DRIP_CROP_FRAGMENT" )
            if( dripCropFragment is CropFragment){
                this.dripCropFragment = dripCropFragment
                // These are the same crop listeners as in cropButtonClickListener, attached again
                // to the restored instance.
                this.dripCropFragment?.onImageUnloadedListener = { removeDripCropFragment() }
                this.dripCropFragment?.sizeCalculationEnabledListener = { isEnabled: Boolean ->
                    findViewById<RelativeLayout>(R.id.wait_layout).visibility = if (isEnabled) View.GONE else View.VISIBLE
                }
                this.dripCropFragment?.loadingStatusListener = { isLoading: Boolean ->
                    findViewById<RelativeLayout>(R.id.wait_layout).visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
            // getBoolean gives false when the key is absent.
            isSavedBefore= it.getBoolean("KEY_IS_SAVED_BEFORE")
        }

        // This runs on every create, not just a fresh start, so the exit listener exists again
        // after recreation.
        ActionBottomSheetDialog.observeActionBottomSheetAction("SyvaVexExitDialog",  supportFragmentManager, this) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The wait overlay is hidden on every resume, whatever state a listener left it in.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
    }

    fun setupDoubleExposureFragment(doubleExposureFragment: DoubleExposureFragment?) {
        if (doubleExposureFragment == null) {
            return
        }
        // After a save, close leaves at once; before anything is saved it goes through the back
        // handling, which may show the exit dialog.
        doubleExposureFragment.closeClickedListener = {
            if (isSavedBefore) {
                finish()
            } else {
                handleBackPress()
            }
        }
        // Opens the mask edit screen above the hidden double exposure screen.
        doubleExposureFragment.maskEditClickListener = { maskEditRequestData ->
            maskEditFragment = EmitNextAction.newInstance(maskEditRequestData)
            // The editor works on the photo and its mask, as the click case hands them on.
            maskEditFragment?.setSrcBitmap((doubleExposureFragment.repository?.bitmapState?.value as? BitmapState.Created)?.bitmap)
            maskEditFragment?.setMaskBitmap(doubleExposureFragment.hdrResult?.previewBitmap)
            setupMaskEditFragment(maskEditFragment)
            supportFragmentManager.commit(allowStateLoss = true) {
                add(R.id.syvaVexFragmentContainer, maskEditFragment!!)
                hide(doubleExposureFragment)
                addToBackStack(null)
            }
        }
        // This only sets the flag; the close listener above reads it.
        doubleExposureFragment.saveDeepListener = {
            isSavedBefore = true
        }
        doubleExposureFragment.deepLinkLaunchListener = {
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        }
        // Opens the crop screen above the hidden double exposure screen.
        doubleExposureFragment.cropButtonClickListener = { cropRequestData ->
            dripCropFragment = CropFragment.newInstance(cropRequestData)
            dripCropFragment?.onImageUnloadedListener = { removeDripCropFragment() }
            dripCropFragment?.sizeCalculationEnabledListener = { isEnabled: Boolean ->
                findViewById<RelativeLayout>(R.id.wait_layout).visibility = if (isEnabled) View.GONE else View.VISIBLE
            }
            dripCropFragment?.loadingStatusListener = { isLoading: Boolean ->
                findViewById<RelativeLayout>(R.id.wait_layout).visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            supportFragmentManager.commit(allowStateLoss = true) {
                add(R.id.syvaVexFragmentContainer, dripCropFragment!!)
                hide(doubleExposureFragment)
                addToBackStack(null)
            }
        }
        // A finished result ends the activity with RESULT_OK and no result data.
        doubleExposureFragment.doubleExposureResultListener = {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun setupMaskEditFragment(maskEditFragment: EmitNextAction?) {
        // The edited mask goes back to the double exposure screen, which draws the photo through it.
        maskEditFragment?.setResultListener {
            removeMaskEditFragment()
            // The screen is removed first, and popBackStackImmediate shows the double exposure
            // screen again before it takes the result and draws the edited bitmap.
            doubleExposureFragment?.resultData = it
            doubleExposureFragment?.binding?.syvaVexView?.setEditedSegmentedBitmap(it.bitmap)
        }
        // Close and error only remove the screen and leave the double exposure state unchanged.
        maskEditFragment?.setOnCloseAction { removeMaskEditFragment() }
        // Both progress callbacks drive the same wait overlay the crop listeners use.
        maskEditFragment?.onHideProgress = { findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE }
        maskEditFragment?.onShowProgress = { findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE }
        maskEditFragment?.setOnErrorAction { removeMaskEditFragment() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        with(supportFragmentManager) {
            doubleExposureFragment?.let {
                // Only fragments currently added are saved, because putFragment throws
                // IllegalStateException for a fragment not in the manager.
                if (doubleExposureFragment?.isAdded == true) {
                    putFragment(
                        outState,
                        "KEY_DOUBLE_EXPOSURE_FRAGMENT",
                        doubleExposureFragment!!
                    )
                }
            }

            maskEditFragment?.let {
                if (maskEditFragment?.isAdded == true) {
                    putFragment(
                        outState,
                        "KEY_MASK_EDIT_FRAGMENT",
                        maskEditFragment!!
                    )
                }
            }

            dripCropFragment?.let {
                if (dripCropFragment?.isAdded == true) {
                    putFragment(
                        outState,
                        "KEY_DRIP_CROP_FRAGMENT",
                        dripCropFragment!!
                    )
                }
            }
        }
        // The flag is read back under the same key in onCreate.
        outState.putBoolean("KEY_IS_SAVED_BEFORE", isSavedBefore)
        super.onSaveInstanceState(outState)
    }

    /**
     * This method removes DripCrop Fragment
     */
    fun removeDripCropFragment() {
        // The show and remove commit undoes the crop transaction by hand, then
        // popBackStackImmediate pops its back stack entry. Any exception is caught and the
        // reference is left as it was.
        try {
            KeyboardUtils.hideKeyboard(this)
            supportFragmentManager.commit(allowStateLoss = true) {
                show(doubleExposureFragment!!)
                remove(dripCropFragment!!)
            }
            supportFragmentManager.popBackStackImmediate()
            dripCropFragment = null
        } catch (exception: Exception) {
        }
    }

    /**
     * This method removes MaskEdit Fragment
     */
    fun removeMaskEditFragment() {
        // These are the same steps as removeDripCropFragment, applied to the mask edit screen;
        // result, close and error all run them.
        try {
            KeyboardUtils.hideKeyboard(this)
            supportFragmentManager.commit(allowStateLoss = true){
                show(doubleExposureFragment!!)
                remove(maskEditFragment!!)
            }
            supportFragmentManager.popBackStackImmediate()
            maskEditFragment = null
        } catch (exception: Exception) {
        }
    }
}
