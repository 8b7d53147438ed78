/*
 * Receives an image path and options through its intent, decodes a preview and hosts a
 * segmentation fragment that edits the image, with banner and interstitial ad settings read from
 * shared preferences. When editing finishes, the fragment reports a saved path and a
 * continue-editing dialog opens. The user's choice either copies the file into the external
 * storage directory and opens the share screen, or finishes with the path, and optionally an edit
 * action, as the result. A purchase made from the fragment's subscription screen turns ads off in
 * the running fragment. Back presses pop fragments first, then toggle an exit overlay whose
 * buttons hide it or finish.
 */
package com.elvalia.imagespiralactivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.imageload.BitmapUtils
import com.elvalia.dialogslib.continueediting.ContinueEditingListener
import appstate.AppStateUtils as ProStatus
import mediascan.MediaScanner
import app.shared.spiral.R
import reporting.ErrorReporter

import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.ExitAdProvider
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.imagesharelib.ImageShareActivity as SaveImageActivity
import com.elvalia.segmentationuilib.InterstitialAdsConfig
import com.elvalia.segmentationuilib.SegmentationAdsConfig
import com.elvalia.segmentationuilib.SegmentationFragment
import com.elvalia.segmentationuilib.SegmentationTabConfig
import com.elvalia.segmentationuilib.SegmentationType

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/**
 * Also listens for clicks on the exit overlay's ok and cancel buttons, which initExitViews wires
 * up in onCreate.
 */
class ImageSpiralActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Found in initExitViews, and looked up again in onBackPressed if it is still null.
     */
    private var exitLayout: View? = null
    /**
     * Filled in onCreate from the intent's ordinal list and passed as-is to the continue-editing
     * dialog.
     */
    private val editActions = ArrayList<EditAction>()
    /**
     * Holds the file copy subscription so onDestroy can cancel it.
     */
    private var disposable: Disposable? = null

    private var segmentationType: SegmentationType = SegmentationType.SPIRAL
    private var segmentationTabConfig: SegmentationTabConfig = SegmentationTabConfig.Default
    /**
     * Overwritten in onCreate by the stored preference, which falls back to "both".
     */
    private var adTestVariant: String? = "default"

    companion object {
        fun createIntent(context: Context,
                         //BUNDLE PARAMETERS START
                         filePath: String,
                         maxSize: Int,
                         isProAvailable: Boolean,
                         editActions: ArrayList<EditAction>,
                         segmentationType: SegmentationType,
                         segmentationTabConfig: SegmentationTabConfig
                         //BUNDLE PARAMETERS END
        ): Intent {
            // Edit actions travel as enum ordinals, and onCreate maps them back with
            // EditAction.values(), so sender and receiver must share the same enum order.
            val editActionArrayList = ArrayList<Int>().apply {
                for (editAction in editActions) {
                    this.add(editAction.ordinal)
                }
            }
            return Intent(context, ImageSpiralActivity::class.java).apply {
                this.putExtra("KEY_BUNDLE_FILE_PATH", filePath)
                this.putExtra("KEY_BUNDLE_MAX_SIZE", maxSize)
                this.putExtra("KEY_BUNDLE_PRO_AVAILABLE", isProAvailable)
                this.putExtra("KEY_BUNDLE_EDIT_ACTIONS", editActionArrayList)
                this.putExtra("KEY_BUNDLE_SEGMENTATION_TYPE", segmentationType)
                this.putExtra("KEY_BUNDLE_SEGMENTATION_TAB_CONFIG", segmentationTabConfig)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_spiral)

        initExitViews()

        // When there are no extras at all this gives 0, while extras without the key give -1.
        val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", -1) ?: 0
        val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "")
        val isProAvailable = intent.extras?.getBoolean("KEY_BUNDLE_PRO_AVAILABLE")
        val editActionArrayList = intent.extras?.getIntegerArrayList("KEY_BUNDLE_EDIT_ACTIONS")

        segmentationType = intent.extras?.getSerializable("KEY_BUNDLE_SEGMENTATION_TYPE") as SegmentationType?
            ?: SegmentationType.SPIRAL
        segmentationTabConfig = intent.extras?.getSerializable("KEY_BUNDLE_SEGMENTATION_TAB_CONFIG") as SegmentationTabConfig?
            ?: SegmentationTabConfig.Default

        // Each ordinal indexes EditAction.values(), so an ordinal outside the enum's range would
        // throw here.
        editActionArrayList?.forEach { editAction -> editActions.add(EditAction.values()[editAction]) }

        // Ad test variant: "banner", "both", "none" or "inter" with optional "_<seconds>_<count>"
        val test = applicationContext.getSharedPreferences("picsapp", Context.MODE_PRIVATE).getString("spiral_ad_test_v2", "both")
        adTestVariant = test
        var enableBanner = true
        var enableInterstitial = true
        var minAdRepeatSeconds = 60
        var interRepeatCount = -1
        // Any value that matches no branch keeps both ad kinds on with the defaults of 60 seconds
        // and a count of -1.
        when {
            adTestVariant.equals("banner", true) -> Unit
            // For example, "inter_30_5" splits into ["inter", "30", "5"], giving 30 seconds and a
            // count of 5. Plain "inter", or any form without exactly three parts, keeps 60 and -1.
            adTestVariant!!.startsWith("inter", true) -> {
                val adTestVariantSplitList = adTestVariant!!.split("_")
                if (adTestVariantSplitList.size == 3) {
                    minAdRepeatSeconds = adTestVariantSplitList[1].toInt()
                    interRepeatCount = adTestVariantSplitList[2].toInt()
                }
            }
            adTestVariant.equals("both", true) -> Unit
            adTestVariant.equals("none", true) -> {
                enableBanner = false
                enableInterstitial = false
            }
        }
        // The fragment holds this same object, so the purchase callback below can switch
        // interstitials off by mutating it.
        val interstitialAdsConfig = InterstitialAdsConfig(enableInterstitial, minAdRepeatSeconds, AdInterstitial.DEFAULT_AD_ID, interRepeatCount)

        val fragment = SegmentationFragment.create(
            segmentationTabConfig,
            segmentationType,
            SegmentationAdsConfig(enableBanner, interstitialAdsConfig, isProAvailable == true && !ProStatus.isPro(this))).apply {
            this.onEditFinished { editActionResult ->
                showContinueEditingDialog(this@ImageSpiralActivity, editActionResult.bitmapSavedPath!!)
            }
            // The fragment's action callback goes through this activity's back handling, so it
            // either pops a fragment or toggles the exit overlay.
            this.onActionSelectedCallbackListener = {
                this@ImageSpiralActivity.onBackPressed()
            }
            // Every segmentation result reported here shows the generic error toast, and the
            // result itself is not read.
            this.onSegmentedResultListener = { segmentationMethodResult ->
                Toast.makeText(this@ImageSpiralActivity, this@ImageSpiralActivity.getString(R.string.error), Toast.LENGTH_LONG).show()
            }

            // Opens the subscription screen in the same container, launched with the item id the
            // fragment passes and without onboarding.
            this.onNextButtonClick = { interstitialProItemId ->
                val subscriptionConfig = SubscriptionConfig(
                    SubscriptionLaunchType(interstitialProItemId),
                    OnBoardingStrategy.DONT_ONBOARD,
                    null
                )

                SubscriptionFragment.showInContainer(
                    supportFragmentManager,
                    R.id.container,
                    subscriptionConfig,
                    { purchaseResult ->
                        if (purchaseResult == PurchaseResult.PURCHASED) {

                            // Only a PURCHASED result removes the exit ad. It then disables
                            // interstitials on the shared config and pushes a config with banner
                            // and pro flag both false.
                            ExitAdProvider.clearAdContainer(this@ImageSpiralActivity)
                            interstitialAdsConfig.enableInterstitial = false

                            this.setAdsConfig(
                                SegmentationAdsConfig(
                                    false,
                                    interstitialAdsConfig,
                                    false)
                            )
                        }
                    },
                    {})
            }
            // Sampled down with maxSize; when the extras lack a path, filePath may be null or
            // empty.
            this.previewBitmap = BitmapUtils.decodeSampled(maxSize, filePath)
        }

        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved.
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Disposing stops the copy callbacks from starting the share screen or touching views
        // after the activity is gone.
        if (disposable != null && !disposable!!.isDisposed) disposable!!.dispose()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 32 is the request code copyAndOpenSaveImage uses for the share screen, so non-pro users
        // get an interstitial reloaded after returning from it.
        if (requestCode == 32 && !ProStatus.isPro(this)) {
            AdInterstitial.loadInterstitial(this)
        }
    }

    override fun onBackPressed() {
        // With no fragment back stack, back toggles the exit overlay instead of finishing, and
        // only the overlay's ok button finishes.
        if (supportFragmentManager.backStackEntryCount == 0) {

            if (exitLayout == null)
                exitLayout = findViewById(R.id.layout_admob_native_exit)

            exitLayout?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.INVISIBLE
                } else {
                    it.visibility = View.VISIBLE
                    // Brought to the front so the overlay draws above the fragment container.
                    it.bringToFront()
                }
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.exit_screen_cancel) {
            exitLayout?.visibility = View.INVISIBLE
        } else if (v.id == R.id.exit_screen_ok) {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Hides the wait layout that the copy and finish paths show, for example after returning
        // from the share screen.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        ExitAdProvider.loadAdDefaultColor(this)
    }

    // copy file from old path to new path.
    private fun createCopyCompletable(source: File, dest: File): Completable {
        // The body runs on each subscription. It creates missing parent directories and the
        // destination file before opening the channels.
        return Completable.create {

            if (dest.parentFile != null && !dest.parentFile!!.exists()) {
                dest.parentFile?.mkdirs()
            }

            if (!dest.exists()) {
                dest.createNewFile()
            }

            var sourceChannel: FileChannel? = null
            var destChannel: FileChannel? = null
            try {
                sourceChannel = FileInputStream(source).channel
                destChannel = FileOutputStream(dest).channel
                // Copies the whole source, from position 0 for sourceChannel.size() bytes, into
                // the destination channel.
                destChannel.transferFrom(sourceChannel, 0, sourceChannel.size())
            } catch (exception: Exception) {
                it.onError(exception)
            } finally {
                sourceChannel?.close()
                destChannel?.close()
                // Both channels are closed on every path before completion is signalled.
                it.onComplete()
            }
        }
    }

    private fun copyAndOpenSaveImage(activity: Activity, filePath: String) {
        // The wait layout stays visible until onResume or the error handler hides it again.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

        // Plain concatenation adds no separators, so the directory string supplies them. For
        // example, "/x/y/img.png" keeps only "img.png" after the last separator.
        val newSavePath = Environment.getExternalStorageDirectory().absolutePath + activity.getString(R.string.directory) + filePath.substringAfterLast(File.separator)
        val newFile = File(newSavePath)
        val oldFile = File(filePath)

        // The copy runs on the io scheduler, and the result is handled on the main thread so it
        // can start an activity. Errors are logged, the wait layout is hidden and a message is shown.
        disposable = createCopyCompletable(oldFile, newFile)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                {
                    //inform gallery about the new file
                    MediaScanner(applicationContext, newFile)

                    // open save image activity
                    val saveImageIntent = Intent(activity, SaveImageActivity::class.java)
                    saveImageIntent.putExtra("KEY_BUNDLE_FILE_PATH", newFile.absolutePath)
                    saveImageIntent.putExtra("urlFacebookLike", activity.getString(R.string.facebook_like_url))
                    saveImageIntent.putExtra("folder", activity.getString(R.string.directory))
                    saveImageIntent.putExtra("twitter_message", activity.getString(R.string.hashtag_twitter) + " ")
                    saveImageIntent.putExtra("should_show_ads", !ProStatus.isPro(activity))
                    saveImageIntent.putExtra("show_inter_ad", !ProStatus.isPro(activity))
                    // The result comes back to onActivityResult, where request code 32 triggers
                    // the interstitial reload.
                    activity.startActivityForResult(saveImageIntent, 32)
                },
                {
                    ErrorReporter.report(it)
                    // The failure is reported and the wait layout hidden, so the user can pick
                    // again from the editor.
                    findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
                    Toast.makeText(activity, activity.getString(R.string.error), Toast.LENGTH_LONG).show()
                }
            )
    }

    private fun showContinueEditingDialog(activity: ImageSpiralActivity, filePath: String) {
        // The dialog offers the same edit actions this activity received in its intent.
        val continueEditingFragment = ContinueEditingDialogFragment.newInstance(editActions)
        continueEditingFragment.setContinueEditingListener(object : ContinueEditingListener {
            override fun onSaveSelected() {
                copyAndOpenSaveImage(activity, filePath)
            }

            override fun onReturnSelected() {
                finishWithPath(filePath)
            }

            override fun onEditActionSelected(editAction: EditAction) {
                finishWithEditAction(editAction, filePath)
            }
        })

        supportFragmentManager
            .beginTransaction()
            .add(continueEditingFragment, "")
            .commitAllowingStateLoss()
    }

    private fun initExitViews() {
        exitLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }

    private fun finishWithEditAction(editAction: EditAction, filePath: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val data = Intent().apply {
            // The caller receives the chosen action as its ordinal, matching how createIntent
            // encodes actions.
            this.putExtra("editAction", editAction.ordinal)
            this.putExtra("savePath", filePath)
        }

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun finishWithPath(filePath: String) {
        // Unlike the save path, this returns the edited file's original path without copying it.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val data = Intent().apply {
            this.putExtra("savePath", filePath)
        }

        setResult(Activity.RESULT_OK, data)
        finish()
    }

}
