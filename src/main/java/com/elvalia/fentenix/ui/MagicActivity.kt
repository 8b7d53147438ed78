/*
 * Hosts one MagicImageFragment and passes it the file path, max size and deep link data from the
 * launching intent. On first creation it logs a click event and adds the fragment. On recreation
 * it gets the fragment back from the saved bundle and sets its callbacks again, because callbacks
 * held in properties are not restored. Back press shows an exit sheet when the back stack is
 * empty, and that sheet's secondary button finishes the activity. The window stays marked secure
 * from onCreate until onDestroy.
 */
package com.elvalia.fentenix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.activity.enableEdgeToEdge
import com.elvalia.common_libs.base.BaseActivity
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetData
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.fentenix.R
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import app.core.ViewRenderHelper
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

class MagicActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        private const val BACK_PRESS_DIALOG_REQUEST_CODE = "MagicExitDialog"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        /**
         * Used as the max size when the intent has no extras or no value under
         * KEY_BUNDLE_MAX_SIZE.
         */
        private const val KEY_BUNDLE_MAX_SIZE_DEFAULT_VALUE = 2000
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_MAGIC_DEEPLINK = "KEY_BUNDLE_MAGIC_DEEPLINK"
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_MAGIC_FRAGMENT = "KEY_MAGIC_FRAGMENT"
        private const val KEY_IS_SAVED_BEFORE = "KEY_IS_SAVED_BEFORE"

        /**
         * onCreate reads these extras back under the same keys. A null filePath arrives there as
         * an empty string, and a null deepLinkResult becomes MagicDeepLinkData(null).
         */
        fun createIntent(
            context: Context,
            filePath: String?,
            maxSize: Int,
            deepLinkResult: DeepLinkResult.MagicDeepLinkData?
        ): Intent {
            val intent = Intent(context, MagicActivity::class.java)
            intent.putExtra(KEY_BUNDLE_FILE_PATH, filePath)
            intent.putExtra(KEY_BUNDLE_MAX_SIZE, maxSize)
            intent.putExtra(KEY_BUNDLE_MAGIC_DEEPLINK, deepLinkResult)
            return intent
        }
    }

    /**
     * Kept so onSaveInstanceState can store the fragment in the bundle; onDestroy sets it back to
     * null.
     */
    var magicFragment: MagicImageFragment? = null

    /**
     * Set to true by the fragment's listener callback and carried across recreation through
     * KEY_IS_SAVED_BEFORE.
     */
    var isSavedBefore = false

    /**
     * With fragments on the back stack it pops one; otherwise it asks before leaving. The button
     * choice comes back through the observer registered in onCreate under the same request key.
     */
    override fun handleBackPress() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            ActionBottomSheetDialog.newInstance(
                ActionBottomSheetData(
                    BACK_PRESS_DIALOG_REQUEST_CODE,
                    R.string.commonlib_exit_dialog_title,
                    R.string.commonlib_exit_dialog_subtitle,
                    R.string.commonlib_exit_dialog_primary_btn,
                    true,
                    R.string.commonlib_exit_dialog_secondary_btn
                )
            ).show(
                supportFragmentManager,
                BACK_PRESS_DIALOG_REQUEST_CODE
            )
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * These callbacks are plain properties on the fragment, so every new activity instance must
     * assign them again. Three of them finish the activity, and listener only marks isSavedBefore.
     */
    private fun setupFragmentListeners(fragment: MagicImageFragment) {
        fragment.scrollState = { finish() }
        fragment.lazyLayoutState = { finish() }
        fragment.listener = { isSavedBefore = true }
        fragment.sheetState = { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_magic)

        // Runs after setContentView so the content root already holds the inflated layout.
        ViewRenderHelper.applyRenderAttributes(findViewById<View>(android.R.id.content))

        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays until
        // onDestroy clears it.
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Runs only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, so adding it here again would put a second copy in the container.
        if (savedInstanceState == null) {
            val eventData = LinkedHashMap<String, Any>()
            eventData["module"] = "magic"
            eventData["ref"] = "home"
            EventBox.send(EventRequest("lib_click", eventData, LinkedHashMap<String, Any>()))

            // The outer fallback covers missing extras and getInt's default covers a missing key,
            // so maxSize is 2000 in both cases.
            val maxSize = intent.extras?.getInt(
                KEY_BUNDLE_MAX_SIZE,
                KEY_BUNDLE_MAX_SIZE_DEFAULT_VALUE
            ) ?: KEY_BUNDLE_MAX_SIZE_DEFAULT_VALUE

            // Missing extras, a missing key or a null value all give an empty string.
            val filePath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "") ?: ""
            // A missing deep link becomes MagicDeepLinkData(null), so the fragment always gets a
            // non-null parcelable.
            val takenPhotoDeepLink =
                intent.extras?.getParcelable<DeepLinkResult.MagicDeepLinkData>(KEY_BUNDLE_MAGIC_DEEPLINK)
                    ?: DeepLinkResult.MagicDeepLinkData(null)

            // Values go into arguments because the fragment keeps them across recreation, while
            // its callback properties are lost.
            magicFragment = MagicImageFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_BUNDLE_DEEPLINK, takenPhotoDeepLink)
                    putString(KEY_BUNDLE_FILE_PATH, filePath)
                    putInt(KEY_BUNDLE_MAX_SIZE, maxSize)
                }
                setupFragmentListeners(this)
            }
            // commitAllowingStateLoss lets the add go ahead even after the state has been saved,
            // at the risk of this transaction being lost.
            supportFragmentManager.beginTransaction().apply {
                add(
                    R.id.magicFragmentContainer,
                    magicFragment!!
                )
            }.commitAllowingStateLoss()
        }

        // getFragment returns the instance stored by putFragment. If the fragment was not added at
        // save time, nothing was stored and magicFragment stays null.
        if (savedInstanceState != null) {
            val fragment =
                supportFragmentManager.getFragment(savedInstanceState, KEY_MAGIC_FRAGMENT) as MagicImageFragment?

            fragment?.let {
                magicFragment = it
                setupFragmentListeners(it)
            }

            // Reads false when the key is absent.
            isSavedBefore = savedInstanceState.getBoolean(KEY_IS_SAVED_BEFORE)
        }

        // Registered on each onCreate and bound to this activity's lifecycle. PrimaryBtnClick
        // leaves the activity open.
        ActionBottomSheetDialog.observeActionBottomSheetAction(
            requestKey = BACK_PRESS_DIALOG_REQUEST_CODE,
            fragmentManager = supportFragmentManager,
            owner = this
        ) {
            when (it) {
                ActionBottomSheetResult.SecondaryBtnClick -> finish()
                ActionBottomSheetResult.PrimaryBtnClick -> Unit
            }
        }
    }

    override fun onDestroy() {
        // Drops the fragment reference and lifts the secure flag before the activity is torn down.
        magicFragment = null
        window?.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides wait_layout each time the activity comes to the foreground.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putFragment throws IllegalStateException for a fragment not added to this manager, so
        // the isAdded check guards the call.
        if (magicFragment != null && magicFragment!!.isAdded) {
            supportFragmentManager.putFragment(
                outState,
                KEY_MAGIC_FRAGMENT,
                magicFragment!!
            )
        }
        outState.putBoolean(KEY_IS_SAVED_BEFORE, isSavedBefore)
        super.onSaveInstanceState(outState)
    }
}
