/*
 * Hosts the drip editor. It reads the image path, size limit, edit actions, segmentation type and
 * tab config from the launching intent in the shape createIntent writes, decodes the bitmap and
 * adds a DripFragment. Ad settings come from a shared-preference variant string and the pro
 * status, and a purchase made through the subscription fragment switches them off. When the
 * fragment reports a saved image, a continue-editing dialog either returns the path (optionally
 * with an edit action) to the caller, or copies the file to external storage and opens the share
 * screen. Back presses pop fragments first, then toggle the exit ad panel, whose buttons hide it
 * or finish the activity.
 */
package com.elvalia.imagedriplib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.ExitAdProvider
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingListener
import com.elvalia.dialogslib.continueediting.EditAction
import mediascan.MediaScanner
import com.elvalia.imagesharelib.ImageShareActivity as SaveImageActivity
import app.imageload.BitmapUtils
import appstate.AppStateUtils as ProModel
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

class ZenlaNiaActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Looked up in initExitViews, and again in onBackPressed if still null; it only switches
     * between VISIBLE and INVISIBLE.
     */
    private var exitAdLayout: View? = null
    /**
     * Filled in onCreate from ordinal indices and handed to the continue-editing dialog.
     */
    private var editActions: ArrayList<EditAction> = arrayListOf()
    /**
     * Holds the file-copy subscription from saveImageAndLaunch so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * The initial value is replaced in onCreate by the stored preference, which falls back to
     * "both".
     */
    private var adTestVariant: String? = "default"

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) = super.onActivityResult(requestCode, resultCode, data).also {
        // Request code 32 is the one saveImageAndLaunch uses to start the share screen, so non-pro
        // users see an interstitial when they return from it.
        when (requestCode) {
            32 -> {
                if (ProModel.isProUser(this).not()) {
                    AdInterstitial.showInterstitial(this)
                }
            }
        }
    }

    override fun onBackPressed() {
        // While any fragment (for example the subscription screen) is on the back stack, back only
        // pops it; the exit panel is toggled only on an empty stack.
        if (supportFragmentManager.backStackEntryCount == 0) {

            if (exitAdLayout == null) {
                exitAdLayout = findViewById(R.id.layout_admob_native_exit)
            }

            exitAdLayout?.let {
                // A second back press hides the panel again; bringToFront keeps it drawn above the
                // fragment container.
                if (it.visibility == VISIBLE) {
                    it.visibility = INVISIBLE
                } else {
                    it.visibility = VISIBLE
                    it.bringToFront()
                }
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.exit_screen_cancel -> {
                exitAdLayout?.visibility = INVISIBLE
            }
            R.id.exit_screen_ok -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_drip)

        initExitViews()

        // Yields -1 when extras exist without the key, and 0 when there are no extras at all; the
        // value goes straight to decodeSampled.
        val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", -1) ?: 0

        // Null when the intent has no extras.
        val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "")

        val editActionIndices = intent.extras?.getIntegerArrayList("KEY_BUNDLE_EDIT_ACTIONS")

        val dripSegmentationType =
            intent.extras?.getSerializable("KEY_BUNDLE_DRIP_TYPE") as DripSegmentationType?
                ?: DripSegmentationType.DRIP_OVERLAY

        val dripSegmentationTabConfig =
            intent.extras?.getSerializable("KEY_BUNDLE_DRIP_TAB_CONFIG") as DripSegmentationTabConfig?
                ?: DripSegmentationTabConfig.createDefault()

        val subscribed = intent.extras?.getBoolean("KEY_BUNDLE_PRO_AVAILABLE")

        editActionIndices?.forEach {
            // Each index is treated as an EditAction ordinal, as createIntent writes them; an
            // index outside values() throws.
            editActions.add(EditAction.values()[it])
        }

        adTestVariant =
            applicationContext.getSharedPreferences("picsapp", Context.MODE_PRIVATE).getString(
                "spiral_ad_test_v2",
                "both"
            )

        // Defaults: banner and interstitial on, interstitial period 60, video period -1. An
        // unrecognised variant keeps all of them.
        var showBanner = true
        var showInterstitial = true
        var interstitialPeriod = 60
        var interstitialVideoPeriod = -1

        // Only "none" turns ads off; "banner", "inter…" and "both" all leave both flags true.
        if (adTestVariant.equals(other = "banner", ignoreCase = true)) {
            showBanner = true
            showInterstitial = true
        } else if (adTestVariant!!.startsWith(prefix = "inter", ignoreCase = true)) {
            showBanner = true
            showInterstitial = true
            // Variant format: "inter_<period>_<videoPeriod>"
            val configParts = adTestVariant!!.split("_")
            // For example "inter_45_120" gives period 45 and video period 120. Any other part
            // count keeps the defaults, and a non-numeric part makes toInt throw
            // NumberFormatException.
            if (configParts.size == 3) {
                interstitialPeriod = configParts[1].toInt()
                interstitialVideoPeriod = configParts[2].toInt()
            }
        } else if (adTestVariant.equals(other = "both", ignoreCase = true)) {
            showBanner = true
            showInterstitial = true
        } else if (adTestVariant.equals(other = "none", ignoreCase = true)) {
            showBanner = false
            showInterstitial = false
        }

        // Kept in a local so the purchase callback can change its showInterstitial flag and pass
        // the same object back to the fragment.
        val interstitialConfig = DripInterstitialAdsConfig(
            showInterstitial,
            interstitialPeriod,
            AdInterstitial.inProgress,
            interstitialVideoPeriod
        )

        // The third DripAdsConfig argument is true only when the caller passed
        // KEY_BUNDLE_PRO_AVAILABLE as true and the user is not already pro; a missing extra counts
        // as false.
        val dripFragment = DripFragment.newInstance(
            dripSegmentationType,
            dripSegmentationTabConfig,
            DripAdsConfig(
                showBanner,
                interstitialConfig,
                subscribed == true && ProModel.isProUser(this).not()
            )
        )

        // bitmapSavedPath is asserted non-null, so a result without a path throws here.
        dripFragment.setResultListener {
            showContinueEditingDialog(
                this,
                it.bitmapSavedPath!!
            )
        }

        // Routes the fragment's back action through the activity's own stack-pop and exit-panel
        // logic.
        dripFragment.setBackPressedListener {
            onBackPressed()
        }

        dripFragment.setProClickListener {
            val config = SubscriptionConfig(
                SubscriptionLaunchType(it),
                OnBoardingStrategy.DONT_ONBOARD,
                null
            )
            // Shows the subscription screen inside spiral_pro_container with no onboarding,
            // passing the launch type value supplied by the fragment.
            SubscriptionFragment.showInContainer(
                supportFragmentManager,
                R.id.spiral_pro_container,
                config,
                {
                    // Only a completed purchase changes anything: the exit ad container is
                    // cleared, interstitials are turned off, and the fragment gets a config with
                    // the banner off. Other results and the second callback do nothing.
                    if (it == PurchaseResult.PURCHASED) {
                        ExitAdProvider.clearAdContainer(this)
                        interstitialConfig.showInterstitial = false
                        dripFragment.updateAdsConfig(
                            DripAdsConfig(
                                false,
                                interstitialConfig,
                                false
                            )
                        )
                    }
                },
                {}
            )
        }

        // A save failure shows a toast and closes the activity without setting a result.
        dripFragment.setErrorListener {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show()
            finish()
        }

        // The bitmap is decoded synchronously on the main thread before the fragment is added.
        dripFragment.setBitmap(
            BitmapUtils.decodeSampled(maxSize, filePath)
        )

        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved.
        supportFragmentManager.beginTransaction()
            .add(R.id.dripFragmentContainer, dripFragment)
            .commitAllowingStateLoss()

    }

    override fun onDestroy() {
        // Disposing stops a copy still in progress from delivering its callbacks to a destroyed
        // activity.
        disposable?.let {
            if (it.isDisposed.not()) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides the wait overlay that the save and finish paths show, for example when returning
        // from the share screen.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = GONE
        ExitAdProvider.loadAdDefaultColor(this)
    }

    private fun copyFileCompletable(targetFile: File, sourceFile: File): Completable {
        // The copy runs on each subscription; note the constructor order is target, then source.
        return Completable.create(FileCopyOnSubscribe(targetFile, sourceFile))
    }

    private fun initExitViews() {
        exitAdLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }

    private fun finishWithEditAction(editAction: EditAction, savePath: String) {
        // The caller receives the action as its ordinal under "editAction", plus the saved image
        // path.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = VISIBLE
        val intent = Intent()
        intent.putExtra("editAction", editAction.ordinal)
        intent.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Same as finishWithEditAction but without an "editAction" extra, so the caller gets only the
     * path.
     */
    private fun finishWithSavePath(savePath: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = VISIBLE
        val intent = Intent()
        intent.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun saveImageAndLaunch(activity: Activity, savePath: String) {
        activity.let {
            findViewById<RelativeLayout>(R.id.wait_layout).visibility = VISIBLE

            // The parts are concatenated with no separators added. If the directory string were
            // "/X/" and savePath ended in "a.jpg", the target would be "<storage>/X/a.jpg".
            val storageDirectory = Environment.getExternalStorageDirectory()
            val storageDirectoryPath = storageDirectory.absolutePath
            val folderPath = it.getString(R.string.directory)
            // Keeps only the file name; a path containing no separator is used whole.
            val filePath = savePath.substringAfterLast(File.separator)
            val newFilePath = storageDirectoryPath + folderPath + filePath
            val newFile = File(newFilePath)

            val savedDripImageFile = File(savePath)
            disposable = copyFileCompletable(
                sourceFile = savedDripImageFile,
                targetFile = newFile
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { _ ->
                    findViewById<RelativeLayout>(R.id.wait_layout).visibility = GONE
                    Toast.makeText(activity, "Error while saving.", Toast.LENGTH_SHORT).show()
                }
                .subscribe(
                    {
                        MediaScanner(applicationContext, newFile)
                        // The share screen is started with request code 32 so that
                        // onActivityResult can show an interstitial on return; both ad flags are
                        // the inverse of the pro status.
                        val intent = Intent(activity, SaveImageActivity::class.java)
                        intent.putExtra("KEY_BUNDLE_FILE_PATH", newFile.absolutePath)
                        intent.putExtra("urlFacebookLike", it.getString(R.string.facebook_like_url))
                        intent.putExtra("folder", it.getString(R.string.directory))
                        intent.putExtra("twitter_message", "${it.getString(R.string.hashtag_twitter)} ")
                        intent.putExtra(
                            "should_show_ads",
                            ProModel.isProUser(
                                activity
                            ).not()
                        )
                        intent.putExtra("show_inter_ad", !ProModel.isProUser(activity))
                        it.startActivityForResult(intent, 32)
                    },
                    ErrorLogger
                )
        }
    }

    private fun showContinueEditingDialog(activity: ZenlaNiaActivity, savePath: String) {
        // The dialog offers the edit actions from the launching intent; its three callbacks map to
        // save-and-share, return path, and return path with an action.
        val continueEditingFragment = ContinueEditingDialogFragment.newInstance(editActions)
        continueEditingFragment.setContinueEditingListener(object : ContinueEditingListener {
            override fun onSaveSelected() {
                saveImageAndLaunch(activity, savePath)
            }

            override fun onReturnSelected() {
                finishWithSavePath(savePath)
            }

            override fun onEditActionSelected(editAction: EditAction) {
                finishWithEditAction(editAction, savePath)
            }
        })
        // Added as a dialog with an empty tag and no container, using commitAllowingStateLoss as
        // in onCreate.
        supportFragmentManager.beginTransaction().add(continueEditingFragment, "")
            .commitAllowingStateLoss()
    }

    companion object {

        /**
         * Builds the launch intent with the same keys onCreate reads. Edit actions are stored as
         * an ordinal list, and the type and tab config travel as Serializable extras.
         */
        fun createIntent(
            context: Context,
            filePath: String,
            maxSize: Int,
            proAvailable: Boolean,
            editActions: ArrayList<EditAction>,
            dripSegmentationType: DripSegmentationType,
            dripSegmentationTabConfig: DripSegmentationTabConfig
        ): Intent {

            val editActionIndices: ArrayList<Int> = ArrayList()

            editActions.forEach {
                editActionIndices.add(it.ordinal)
            }

            with(
                Intent(
                    context,
                    ZenlaNiaActivity::class.java
                )
            )
            {
                putExtra("KEY_BUNDLE_FILE_PATH", filePath)
                putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
                putExtra("KEY_BUNDLE_PRO_AVAILABLE", proAvailable)
                putExtra("KEY_BUNDLE_EDIT_ACTIONS", editActionIndices)
                putExtra("KEY_BUNDLE_DRIP_TYPE", dripSegmentationType)
                putExtra("KEY_BUNDLE_DRIP_TAB_CONFIG", dripSegmentationTabConfig)

                // This return exits createIntent from inside the with block and hands back the
                // built Intent.
                return this
            }
        }
    }
}
