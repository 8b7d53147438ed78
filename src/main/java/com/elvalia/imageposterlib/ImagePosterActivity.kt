/*
 * Hosts a poster editor: onCreate decodes the image whose path and size limit arrive as intent
 * extras and hands it to an ImagePosterFragment placed in imagePosterFragmentContainer. The
 * activity then reacts to that fragment's callbacks, opening the share screen after a save,
 * showing a subscription screen, or laying a MaskEditFragment over the poster and sending the
 * edited mask back to it. Fragment references and the isSaved flag are stored in
 * onSaveInstanceState and read back in onCreate, where the listeners are attached again. Back
 * presses pop the fragment back stack first and ask for confirmation only when it is empty.
 */
package com.elvalia.imageposterlib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import basicdialog.BasicActionDialogFragmentListener
import app.imageload.BitmapUtils
import com.elvalia.adlib.AdManager
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.basic.BasicActionDialogConfig
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment
import com.elvalia.imageposterlib.ui.ImagePosterAnalytics
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesharelib.ShareFragmentConfig
import com.elvalia.maskeditlib.ui.MaskEditFragment

class ImagePosterActivity : AppCompatActivity() {

    /**
     * Set either by creating a new fragment on first launch or by reading it back from saved
     * state; onCreate attaches listeners in both cases.
     */
    private var posterFragment: ImagePosterFragment? = null
    /**
     * Non-null only while the mask editor has been pushed; dismissMaskEditFragment clears it
     * again.
     */
    private var maskEditFragment: MaskEditFragment? = null
    /**
     * Becomes true on the first save and is stored under KEY_IS_SAVED_BEFORE; it decides which
     * analytics event the save, error and exit paths report.
     */
    private var isSaved = false

    companion object {
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        private const val KEY_BUNDLE_DEEPLINK_RESULT = "KEY_BUNDLE_DEEPLINK_RESULT"
        private const val KEY_IMAGE_POSTER_FRAGMENT = "KEY_IMAGE_POSTER_FRAGMENT"
        private const val KEY_MASK_EDIT_FRAGMENT = "KEY_MASK_EDIT_FRAGMENT"
        private const val KEY_IS_SAVED_BEFORE = "KEY_IS_SAVED_BEFORE"

        /**
         * Packs the extras that onCreate reads back; deepLinkResult may be null, and onCreate then
         * uses a default PosterDeepLinkData.
         */
        fun createIntent(
            context: Context,
            filePath: String,
            maxSize: Int,
            deepLinkResult: DeepLinkResult.PosterDeepLinkData?
        ): Intent {
            val intent = Intent(context, ImagePosterActivity::class.java)
            intent.putExtra(KEY_BUNDLE_FILE_PATH, filePath)
            intent.putExtra(KEY_BUNDLE_MAX_SIZE, maxSize)
            intent.putExtra(KEY_BUNDLE_DEEPLINK_RESULT, deepLinkResult)
            return intent
        }
    }

    /**
     * Shows the poster and removes the editor, then pops the back stack entry added when the
     * editor was pushed, so the back stack count drops back and onBackPressed offers the exit
     * dialog again.
     */
    private fun dismissMaskEditFragment() {
        try {
            supportFragmentManager.beginTransaction()
                .show(posterFragment!!)
                .remove(maskEditFragment!!)
                .commitAllowingStateLoss()

            supportFragmentManager.popBackStackImmediate()

            maskEditFragment = null
        } catch (e: Exception) {
        }
    }

    private fun startShareActivity(activity: Activity, cachedBitmapFilePath: String) {

        // This overlay stays visible while the share activity starts; onResume hides it when the
        // user comes back.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

        // Only the first save is reported, because later saves find isSaved already true.
        if (!isSaved) {
            ImagePosterAnalytics.onPosterSaved()
        }
        isSaved = true

        val shareFragmentConfig = ShareFragmentConfig(null, true)
        activity.startActivity(
            ImageShareActivity.createIntent(
                activity,
                cachedBitmapFilePath,
                shareFragmentConfig
            )
        )
    }

    /**
     * Runs for both new and restored poster fragments, so every path ends with the same callbacks
     * attached.
     */
    private fun setImagePosterFragmentListeners(imagePosterFragment: ImagePosterFragment?) {
        imagePosterFragment ?: return
        imagePosterFragment.setOnImageSavedCallback {
            startShareActivity(this, it.bitmapSavedPath)
        }
        imagePosterFragment.setOnPosterClickCallback {
            showSubscriptionFragment(it)
        }
        // Routed through onBackPressed, so it pops a pushed fragment if there is one and otherwise
        // shows the exit dialog.
        imagePosterFragment.setRewardCallback {
            onBackPressed()
        }
        // An error ends the activity; analytics counts it only if nothing was saved before.
        imagePosterFragment.setOnErrorCallback {
            if (!isSaved) {
                ImagePosterAnalytics.onPosterErrorBeforeSave()
            }
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show()
            finish()
        }
        // The editor gets the source and segmented bitmaps. It is added to the poster's container
        // with the poster hidden, and its back stack entry is what dismissMaskEditFragment later
        // pops.
        imagePosterFragment.setOnMaskEditCallback {
            maskEditFragment = MaskEditFragment.newInstance(it.maskEditFragmentRequestData).apply {
                setSrcBitmap(it.sourceBitmap)
                setMaskBitmap(it.segmentedBitmap)
            }

            setMaskEditFragmentListener(maskEditFragment)

            supportFragmentManager.beginTransaction()
                .add(R.id.imagePosterFragmentContainer, maskEditFragment!!)
                .addToBackStack(null).hide(imagePosterFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * All four exits close the editor, but only the result listener passes the edited mask on,
     * after the poster is shown again.
     */
    private fun setMaskEditFragmentListener(fragment: MaskEditFragment?) {
        fragment ?: return
        fragment.setResultListener {
            dismissMaskEditFragment()
            posterFragment?.setEditedMask(it)
        }
        fragment.setOnBackAction {
            dismissMaskEditFragment()
        }
        fragment.setOnCloseAction {
            dismissMaskEditFragment()
        }
        fragment.setOnErrorAction {
            dismissMaskEditFragment()
        }
    }

    /**
     * Confirming ends the activity and logs an exit without save if nothing was saved. The
     * secondary button has no action of its own, so the activity stays open.
     */
    private fun showExitDialog() {
        val dialogConfig = BasicActionDialogConfig(
            title = R.string.exit_dialog,
            primaryButtonText = R.string.yes,
            primaryButtonTextColor = R.color.color_black,
            secondaryButtonTextColor = R.color.color_white,
            secondaryButtonText = R.string.cancel
        )

        val basicNativeAdActionBottomDialogFragment =
            BasicNativeAdActionBottomDialogFragment.newInstance(
                dialogConfig
            )

        basicNativeAdActionBottomDialogFragment.setListener(object : BasicActionDialogFragmentListener {
            override fun onSecondButtonClick() {

            }

            override fun onFirstButtonClick() {
                if (!isSaved) {
                    ImagePosterAnalytics.onExitWithoutSave()
                }
                finish()
            }
        })

        basicNativeAdActionBottomDialogFragment.show(
            supportFragmentManager,
            ""
        )
    }

    /**
     * Opens in the poster's container. A purchase or an existing purchase makes the poster refresh
     * its view state, and closing does nothing further.
     */
    private fun showSubscriptionFragment(subscriptionFrom: String) {

        val subscriptionConfig = SubscriptionConfig(
            SubscriptionLaunchType(subscriptionFrom),
            OnBoardingStrategy.DONT_ONBOARD,
            null
        )

        SubscriptionFragment.showInContainer(
            fragmentManager = supportFragmentManager,
            containerId = R.id.imagePosterFragmentContainer,
            subscriptionConfig = subscriptionConfig,
            onPurchaseResult = { result ->
                if (result == PurchaseResult.PURCHASED || result == PurchaseResult.ALREADY_HAVE) {
                    posterFragment?.refreshViewState()
                }
            },
            onClose = {

            }
        )
    }

    /**
     * Back stack entries come from the pushed mask editor; with none left, the user must confirm
     * the exit.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            showExitDialog()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_poster)

        // Only a fresh launch builds the poster and logs the open event; after recreation the
        // fragments come back from the saved bundle.
        if (savedInstanceState == null) {
            ImagePosterAnalytics.onPosterOpened()

            // Falls back to 1200 when the extra or the whole extras bundle is missing; the value
            // bounds the sampled decode below.
            val maxSize = intent.extras?.getInt(
                KEY_BUNDLE_MAX_SIZE,
                1200
            ) ?: 1200

            // Null when the intent has no extras; it is passed to decodeSampled as it is.
            val filePath = intent.extras?.getString(KEY_BUNDLE_FILE_PATH, "")

            val deepLinkData = intent.extras?.run {
                getParcelable<DeepLinkResult.PosterDeepLinkData>(KEY_BUNDLE_DEEPLINK_RESULT)
            } ?: DeepLinkResult.PosterDeepLinkData()


            posterFragment = ImagePosterFragment.newInstance(deepLinkData)

            setImagePosterFragmentListeners(posterFragment)

            // The bitmap is given to the fragment before the fragment is added, so it is in place
            // when the fragment attaches.
            val srcBitmap = BitmapUtils.decodeSampled(
                maxSize,
                filePath
            )
            posterFragment!!.setInitialBitmap(srcBitmap)


            supportFragmentManager.beginTransaction()
                .add(R.id.imagePosterFragmentContainer, posterFragment!!)
                .commitAllowingStateLoss()
        }

        // Restores only the fragments that were stored, and attaches listeners to each one that is
        // found.
        if (savedInstanceState != null) {
            val posterFragment =
                supportFragmentManager.getFragment(savedInstanceState, KEY_IMAGE_POSTER_FRAGMENT)
            if (posterFragment is ImagePosterFragment) {
                this.posterFragment = posterFragment
                setImagePosterFragmentListeners(this.posterFragment)
            }

            val maskEditFragment =
                supportFragmentManager.getFragment(savedInstanceState, KEY_MASK_EDIT_FRAGMENT)
            if (maskEditFragment is MaskEditFragment) {
                this.maskEditFragment = maskEditFragment
                setMaskEditFragmentListener(this.maskEditFragment)
            }

            // Defaults to false if the key is absent.
            isSaved = savedInstanceState.getBoolean(KEY_IS_SAVED_BEFORE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the overlay that startShareActivity showed, then asks AdManager to show an ad on
        // every resume.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        AdManager.showAd(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // putFragment expects a fragment attached to this manager, so only added fragments are
        // stored; the editor is saved only while it is on screen.
        if (posterFragment != null && posterFragment!!.isAdded) {
            supportFragmentManager.putFragment(outState, KEY_IMAGE_POSTER_FRAGMENT, posterFragment!!)
        }
        if (maskEditFragment != null && maskEditFragment!!.isAdded) {
            supportFragmentManager.putFragment(outState, KEY_MASK_EDIT_FRAGMENT, maskEditFragment!!)
        }
        outState.putBoolean(KEY_IS_SAVED_BEFORE, isSaved)
        super.onSaveInstanceState(outState)
    }
}
