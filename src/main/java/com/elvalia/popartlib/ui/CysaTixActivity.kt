/*
 * Hosts the pop art screen and the mask editor, which takes its place. On a fresh start it reads
 * the file path, max size and deep link data from the intent, wraps them in a PopArtRequestData
 * and adds a PopArtFragment. That fragment's activityCallback swaps in a MaskEditFragment on the
 * back stack, and the editor's result is written back into popArtFragment.maskEditResult. Both
 * fragment references and the analytics flag go into the saved state and come back in onCreate,
 * where the listener lambdas are attached again. Back with an empty back stack opens an exit
 * sheet, and its action removes the fragments and finishes.
 */
package com.elvalia.popartlib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.commit
import app.core.ViewRenderHelper
import com.bumptech.glide.Glide
import com.elvalia.common_libs.base.BaseActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.popartlib.R
import keyboard.KeyboardUtils
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

class CysaTixActivity : BaseActivity() {
    // Private fields
    private var popArtFragment: PopArtFragment? = null
    /**
     * Set when the mask editor replaces the pop art screen, and cleared in removeFragments.
     */
    var maskEditFragment: MaskEditFragment? = null

    /**
     * Chooses the analytics event in maskAdapter: the first call sends lib_edit and flips this to
     * true, and later calls send lib_click. It is kept across recreation under
     * KEY_IS_SAVED_BEFORE.
     */
    private var isSavedBefore = false

    /**
     * handle back press
     */
    override fun handleBackPress() {
        // No entries means the pop art screen is on top, so back asks to confirm the exit.
        // Otherwise it pops the mask editor and returns to pop art.
        if (supportFragmentManager.backStackEntryCount == 0) {
            // The request key links this sheet to the observer registered in onCreate, which runs
            // the exit.
            val actionBottomSheetData = ActionBottomSheetData(
                EXIT_DIALOG_REQUEST_KEY,
                R.string.commonlib_exit_dialog_title,
                R.string.commonlib_exit_dialog_subtitle,
                R.string.commonlib_exit_dialog_primary_btn,
                true,
                R.string.commonlib_exit_dialog_secondary_btn
            )
            val actionBottomSheetDialog: ActionBottomSheetDialog =
                ActionBottomSheetDialog.newInstance(actionBottomSheetData)
            actionBottomSheetDialog.show(supportFragmentManager, EXIT_DIALOG_REQUEST_KEY)
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Hides the keyboard, removes both fragments in one commit and pops the back stack. Any
     * exception in these steps is swallowed, so the caller goes on to finish() either way.
     */
    fun removeFragments() {
        try {
            KeyboardUtils.hideKeyboard(this)
            // allowStateLoss lets the commit run even after the state has already been saved.
            supportFragmentManager.commit(allowStateLoss = true) {
                remove(popArtFragment!!)
                remove(maskEditFragment!!)
            }
            // Runs the pop at once, not queued, so any mask editor back stack entry is gone before
            // finish().
            supportFragmentManager.popBackStackImmediate()
            maskEditFragment = null
        } catch (ex: Exception) {
            // ignore
        }
    }

    /**
     * on Create
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Initialize core system handling
        enableEdgeToEdge()
        // enableEdgeToEdge runs before super.onCreate, as the activity library expects.
        super.onCreate(savedInstanceState)


        // Initialize UI.
        setContentView(R.layout.activity_pop_art)
        ViewRenderHelper.applyRenderAttributes(findViewById(android.R.id.content))

        // Only on a fresh start: on recreation the fragment manager restores the fragments itself,
        // so adding here again would stack a second PopArtFragment.
        if (savedInstanceState == null) {
            // The event is sent once per launch, not again after a rotation.
            EventBox.send(
                EventRequest(
                    eventName = "lib_click",
                    parameters = mapOf("module" to "cysatix", "ref" to "home")

                )
            )
            // Initialize argument values.
            val requestDataMaxSize = intent.extras?.getInt(
                KEY_BUNDLE_MAX_SIZE,
                FULL_SIZE
            ) ?: FULL_SIZE
            val requestDataFilePath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "") ?: ""
            // The deep link data is optional; without it filterId stays null.
            val deepLinkResult =
                intent.extras?.getParcelable<DeepLinkResult.PopArtDeepLinkData>(
                    KEY_BUNDLE_DEEPLINK_RESULT
                )

            val requestData = PopArtRequestData(
                filterId = deepLinkResult?.filterId,
                filePath = requestDataFilePath,
                maxSize = requestDataMaxSize,
                cacheFilePath = null
            )

            val popArtFragmentInstance = PopArtFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_BUNDLE_REQUEST_DATA, requestData)
                }
            }

            popArtFragment = popArtFragmentInstance

            // Listeners are attached before the commit, so the callbacks are set before the
            // fragment runs.
            setPopArtListeners(popArtFragmentInstance)

            supportFragmentManager.commit(allowStateLoss = true) {
                add(
                    R.id.cysaTixFragmentContainer,
                    popArtFragmentInstance
                )
            }
        }

        // The recreation path fetches the references stored by onSaveInstanceState. Either may be
        // missing, because each is saved only under its own condition.
        if (savedInstanceState != null) {
            // cysatix fragment
            val popArtFragmentInstanceTemp =
                supportFragmentManager.getFragment(
                    savedInstanceState,
                    KEY_POP_ART_FRAGMENT
                )

            if (popArtFragmentInstanceTemp != null) {
                val popArtFragmentInstance = popArtFragmentInstanceTemp as PopArtFragment
                popArtFragment = popArtFragmentInstance
                // Lambdas do not survive recreation, so the restored instance needs its listeners
                // set again.
                setPopArtListeners(popArtFragmentInstance)
            }

            // maskedit fragment
            val maskEditFragmentInstanceTemp = supportFragmentManager.getFragment(
                savedInstanceState,
                KEY_MASK_EDIT_FRAGMENT
            )

            if (maskEditFragmentInstanceTemp != null) {
                val maskEditFragmentInstance = maskEditFragmentInstanceTemp as MaskEditFragment
                maskEditFragment = maskEditFragmentInstance
                setMaskEditListeners(maskEditFragmentInstance)
            }
            // Restores the flag, so a recreated screen does not send lib_edit a second time.
            isSavedBefore = savedInstanceState.getBoolean(KEY_IS_SAVED_BEFORE)
        }

        // This runs on every creation, including recreation, so the exit sheet's action always
        // reaches the current instance.
        ActionBottomSheetDialog.observeActionBottomSheetAction(
            EXIT_DIALOG_REQUEST_KEY,
            supportFragmentManager,
            this
        ) {
            removeFragments()
            finish()
        }
    }

    /**
     * on resume
     */
    override fun onResume() {
        super.onResume()
        // Hides the shared wait overlay, which the mask editor's progress callbacks also toggle.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
    }


    /**
     * on save instance state
     */
    override fun onSaveInstanceState(outState: Bundle) {

        //save pop art fragment
        val popArtFragmentInstance = popArtFragment
        // putFragment requires a fragment this manager holds: an added one, or one the mask
        // editor replaced, which waits on the back stack.
        if (popArtFragmentInstance != null && popArtFragmentInstance.fragmentManager == supportFragmentManager) {
            supportFragmentManager.putFragment(
                outState,
                KEY_POP_ART_FRAGMENT,
                popArtFragmentInstance
            )
        }

        //save mask edit fragment
        val maskEditFragmentInstance = maskEditFragment
        // Saved only while added; after the editor is popped, the stale reference stays out of the
        // bundle.
        if (maskEditFragmentInstance != null && maskEditFragmentInstance.isAdded) {
            supportFragmentManager.putFragment(
                outState,
                KEY_MASK_EDIT_FRAGMENT,
                maskEditFragmentInstance
            )
        }

        // Stored before super, with the fragment entries, so onCreate can read it back.
        outState.putBoolean(KEY_IS_SAVED_BEFORE, isSavedBefore)
        super.onSaveInstanceState(outState)
    }


    /**
     * Must be called for each new or restored editor, since the callbacks live only on that
     * instance. A null argument does nothing.
     */
    fun setMaskEditListeners(maskEditFragmentInstance: MaskEditFragment?) {
        if (maskEditFragmentInstance == null) return

        // Done hands the edited mask to the pop art screen, which draws it once it shows again.
        maskEditFragmentInstance.setResultListener {
            popArtFragment?.maskEditResult = it
            // Popping the editor's back stack entry brings the pop art fragment back.
            supportFragmentManager.popBackStack()
        }
        maskEditFragmentInstance.setOnCloseAction { supportFragmentManager.popBackStack() }
        maskEditFragmentInstance.onHideProgress = {
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        }
        maskEditFragmentInstance.onShowProgress = {
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        }
    }


    /**
     * Wires the pop art fragment's callbacks to this activity, for both fresh and restored
     * instances.
     */
    fun setPopArtListeners(popArtFragmentInstance: PopArtFragment) {
        popArtFragmentInstance.scrollState = { state ->
            when (state) {
                // Glide requests pause while the list is dragged and resume once it is idle.
                ScrollState.IDLE -> Glide.with(this).resumeRequests()
                ScrollState.DRAGGING -> Glide.with(this).pauseRequests()
            }
        }

        // List state changes are received but ignored.
        popArtFragmentInstance.listState = { }

        // Receives a ready MaskEditFragment. The filter adapter is detached before the pop art
        // screen is replaced.
        popArtFragmentInstance.activityCallback = {
            popArtFragmentInstance.binding.filterSelectionView.removeFilterAdapter()
            supportFragmentManager.commit {
                replace(
                    R.id.cysaTixFragmentContainer,
                    it
                )
                // The back stack entry makes backStackEntryCount 1, so back pops the editor
                // instead of opening the exit sheet.
                addToBackStack("MaskEditFragment")
            }
            maskEditFragment = it
            setMaskEditListeners(it)
        }

        // The mask value goes into the analytics parameters, under type on the first call and
        // under mask on later calls.
        popArtFragmentInstance.maskAdapter = {
            if (!isSavedBefore) {
                EventBox.send(
                    EventRequest(
                        eventName = "lib_edit",
                        parameters = mapOf(
                            "screen" to "mask",
                            "type" to it
                        )
                    )
                )
                isSavedBefore = true
            } else {
                EventBox.send(
                    EventRequest(
                        eventName = "lib_click",
                        parameters = mapOf(
                            "ref" to "maskadapter",
                            "mask" to it

                        )
                    )
                )

            }
        }
    }

    companion object {
        private const val EXIT_DIALOG_REQUEST_KEY = "CysaTixExitDialog"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        /**
         * Default max size when the intent has no KEY_BUNDLE_MAX_SIZE extra.
         */
        private const val FULL_SIZE = 2000
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_DEEPLINK_RESULT = "KEY_BUNDLE_DEEPLINK_RESULT"
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_POP_ART_FRAGMENT = "KEY_POP_ART_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"
        private const val KEY_IS_SAVED_BEFORE = "KEY_IS_SAVED_BEFORE"

        /**
         * Builds the launch intent under the same keys onCreate reads. A null filePath reads back
         * as an empty string, because getString with a default also returns that default for a
         * stored null.
         */
        fun createIntent(
            context: Context,
            filePath: String?,
            maxSize: Int,
            deepLinkResult: DeepLinkResult.PopArtDeepLinkData?
        ): Intent {
            val intent = Intent(context, CysaTixActivity::class.java)
            intent.putExtra(KEY_BUNDLE_FILE_PATH, filePath)
            intent.putExtra(KEY_BUNDLE_MAX_SIZE, maxSize)
            // A null deep link yields a null filterId in the request data.
            intent.putExtra(KEY_BUNDLE_DEEPLINK_RESULT, deepLinkResult)
            return intent
        }
    }
}
