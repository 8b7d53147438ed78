/*
 * Hosts the duotone screen and, over it, the mask editor in one fragment container, and closes on
 * a leave choice or an error. On first creation it reads the max size, file path and deep link
 * item from the intent, packs them into a DuoToneRequestData and adds the duotone fragment. After
 * recreation it takes both fragments back from the saved state instead. Fragment callbacks are
 * plain lambda properties, so they are bound again on both paths. Back with no back stack entries
 * asks through a bottom sheet whether to leave, and the answer comes back under the same request
 * key.
 */
package com.elvalia.duotonelib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.text.k_2
import androidx.fragment.app.commit
import keyboard.KeyboardUtils
import app.core.ViewRenderHelper
import com.elvalia.common_libs.base.BaseActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import duotone.R
import com.elvalia.maskeditlib.ui.MaskEditFragment
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

class DuoToneActivity : BaseActivity() {

    /**
     * Null until onCreate adds or restores it; the !! uses below rely on that order.
     */
    private var duoToneFragment: DuoToneFragment? = null

    /**
     * Non-null only while the mask editor is added; removeMaskEditFragment sets it back to null.
     */
    private var maskEditFragment: MaskEditFragment? = null

    /**
     * Carried across recreation under KEY_IS_SAVED_BEFORE.
     */
    internal var isSavedBefore = false

    override fun handleBackPress() {
        // Zero entries means only the duotone screen is up, so back asks to leave; the mask editor
        // adds one entry, so with it open back pops that entry instead.
        if (supportFragmentManager.backStackEntryCount == INITIAL_FLAG) {
            // The request key must match the one observed in onCreate, or the button choice would
            // never reach this activity.
            val actionBottomSheetData = ActionBottomSheetData(
                requestKey = "DuotoneExitDialog",
                titleRes = R.string.commonlib_exit_dialog_title,
                subtitleRes = R.string.commonlib_exit_dialog_subtitle,
                primaryButtonRes = R.string.commonlib_exit_dialog_primary_btn,
                isCloseButtonVisible = true,
                secondaryButtonRes = R.string.commonlib_exit_dialog_secondary_btn
            )
            val actionBottomSheetDialog =
                ActionBottomSheetDialog.newInstance(actionBottomSheetData)
            actionBottomSheetDialog.show(supportFragmentManager, "DuotoneExitDialog")
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Shows the duotone screen again, removes the editor and pops the entry the editor added, so
     * the next back press reaches the exit dialog. Any exception thrown on the way is swallowed.
     */
    fun removeMaskEditFragment() {
        try {
            KeyboardUtils.hideKeyboard(this)
            // allowStateLoss lets the commit run even after onSaveInstanceState has been called.
            supportFragmentManager.commit(allowStateLoss = true) {
                show(duoToneFragment!!)
                remove(maskEditFragment!!)
            }
            // Runs pending transactions and pops at once, so the editor's back stack entry is gone
            // before the field is cleared.
            supportFragmentManager.popBackStackImmediate()
            maskEditFragment = null
        } catch (e: Exception) {
            // Failures are ignored.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duo_tone)
        ViewRenderHelper.applyRenderAttributes(findViewById(android.R.id.content))

        // First creation only: the open event is sent once and a new fragment is built; after
        // recreation the fragment manager already holds the fragments.
        if (savedInstanceState == null) {
            val eventMap =
                mutableMapOf<String, Any>(Pair("module", "duotone"), Pair("ref", "home"))

            EventBox.send(EventRequest("lib_click", eventMap, mutableMapOf<String, Any>()))
            // Missing extras fall back to 2000 and an empty path. A null filePath put by
            // createIntent also reads back as an empty string, since getString returns the default
            // for a null value.
            val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", 2000) ?: 2000
            val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "") ?: ""
            val deepLinkResult =
                intent.extras?.getParcelable<DeepLinkResult.DuotoneDeepLinkData>("KEY_BUNDLE_DEEPLINK_RESULT")

            // cacheFilePath starts null; the request only carries what the intent gave.
            duoToneFragment = DuoToneFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "KEY_BUNDLE_REQUEST_DATA",
                        DuoToneRequestData(
                            maxSize = maxSize,
                            itemId = deepLinkResult?.itemId,
                            filePath = filePath,
                            cacheFilePath = null
                        )
                    )
                }
            }

            // Listeners are set before the add commit, so they are in place before the fragment
            // can call them.
            duoToneFragment?.bindDuoToneFragment()

            supportFragmentManager.commit(allowStateLoss = true) {
                add(
                    R.id.duoToneFragmentContainer,
                    duoToneFragment!!
                )
            }
        }

        // Looks up the keys written in onSaveInstanceState; a fragment that was not added then has
        // no key, and its field stays null.
        if (savedInstanceState != null) {
            supportFragmentManager.getFragment(savedInstanceState, "KEY_DUO_TONE_FRAGMENT")
                ?.apply {
                    duoToneFragment = this as DuoToneFragment
                    duoToneFragment?.bindDuoToneFragment()
                }

            supportFragmentManager.getFragment(savedInstanceState, "KEY_MASK_EDIT_FRAGMENT")
                ?.apply {
                    maskEditFragment = this as MaskEditFragment
                    maskEditFragment?.bindMaskEditFragment()
                }
            // Reads false when the key is absent.
            isSavedBefore = savedInstanceState.getBoolean("KEY_IS_SAVED_BEFORE")
        }

        // Registered on every creation, because the observer is tied to this activity instance as
        // owner.
        ActionBottomSheetDialog.observeActionBottomSheetAction(
            requestKey = "DuotoneExitDialog",
            fragmentManager = supportFragmentManager,
            owner = this
        ) { result ->
            when (result) {
                ActionBottomSheetResult.PrimaryBtnClick -> removeMaskEditFragment()
                // The secondary button ends the activity.
                ActionBottomSheetResult.SecondaryBtnClick -> finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the wait layout on every resume.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putFragment only accepts fragments currently in this manager, hence the isAdded checks.
        if (duoToneFragment != null && duoToneFragment?.isAdded == true) {
            supportFragmentManager.putFragment(
                outState,
                "KEY_DUO_TONE_FRAGMENT",
                duoToneFragment!!
            )
        }
        if (maskEditFragment != null && maskEditFragment?.isAdded == true) {
            supportFragmentManager.putFragment(
                outState,
                "KEY_MASK_EDIT_FRAGMENT",
                maskEditFragment!!
            )
        }
        outState.putBoolean("KEY_IS_SAVED_BEFORE", isSavedBefore)
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires the duotone fragment's callbacks: save runs its own saveResult, a mask edit request
     * opens the editor, and any error ends the activity.
     */
    private fun DuoToneFragment.bindDuoToneFragment() {
        saveListener = {
            saveResult()
        }
        // The saved picture opens on the share screen (k_2 case 2).
        resultListener = {
            k_2(this@DuoToneActivity, 2).invoke(it)
        }
        // The mask editor opens over the hidden duotone screen; its back stack entry makes back
        // close it rather than ask to leave.
        maskEditListener = { maskEditData ->
            maskEditFragment = MaskEditFragment.newInstance(maskEditData.maskEditFragmentRequestData).apply {
                setSrcBitmap(maskEditData.sourceBitmap)
                setMaskBitmap(maskEditData.segmentedBitmap)
                bindMaskEditFragment()
            }
            supportFragmentManager.commit(allowStateLoss = true) {
                add(R.id.duoToneFragmentContainer, maskEditFragment!!)
                // Hiding instead of removing keeps the duotone fragment and its state for when the
                // editor closes.
                hide(this@bindDuoToneFragment)
                addToBackStack(null)
            }
        }
        errorListener = {
            finish()
        }
    }

    /**
     * All four outcomes close the mask editor the same way; a result also hands the edited mask to
     * the duotone screen, which draws the photo through it.
     */
    private fun MaskEditFragment.bindMaskEditFragment() {
        setOnCloseAction {
            removeMaskEditFragment()
        }
        setOnBackAction {
            removeMaskEditFragment()
        }
        setResultListener {
            removeMaskEditFragment()
            // The result is kept on the fragment and also pushed straight to its view.
            duoToneFragment?.maskEditResult = it
            duoToneFragment?.binding?.duoToneView?.setEditedSegmentedBitmap(it.bitmap)
        }
        setOnErrorAction {
            removeMaskEditFragment()
        }
    }

    companion object {
        /**
         * Back stack count at which back opens the exit dialog instead of popping.
         */
        const val INITIAL_FLAG = 0

        /**
         * Opens the duotone screen on the photo at filePath, read at most maxSize pixels on its
         * longer side; the deep link's item is selected first.
         */
        fun createIntent(
            context: Context,
            filePath: String?,
            maxSize: Int,
            deepLinkResult: DeepLinkResult.DuotoneDeepLinkData?
        ): Intent {
            // These keys match the ones onCreate reads; the deep link data goes in as a
            // Parcelable.
            val intent = Intent(context, DuoToneActivity::class.java)
            intent.putExtra("KEY_BUNDLE_FILE_PATH", filePath)
            intent.putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
            intent.putExtra("KEY_BUNDLE_DEEPLINK_RESULT", deepLinkResult)
            return intent
        }
    }
}
