/*
 * Hosts the image filter screen: it reads the caller's extras, builds an ImageFilterFragment, and
 * wires its callbacks to this activity. When the fragment reports a saved image, a
 * continue-editing dialog offers three choices. Returning finishes with the save path, and an edit
 * action finishes with that action's ordinal. Saving copies the file to external storage on an IO
 * thread, then opens the share screen with request code 32. The exit ad layout, the wait overlay
 * and the copy subscription are state shared by the back handling, the click handling and the
 * lifecycle methods.
 */
package com.elvalia.imagefilterlib

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import reporting.ErrorReporter
import com.elvalia.adlib.AdInterstitial
import com.elvalia.adlib.ExitAdProvider
import appstate.AppStateUtils
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingDialogFragment
import com.elvalia.dialogslib.continueediting.ContinueEditingListener
import com.elvalia.dialogslib.continueediting.EditAction
import com.elvalia.imagefilterlib.data.ImageFilterFragmentData
import mediascan.MediaScanner
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesharelib.ShareFragmentConfig
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

/**
 * Listens for clicks itself, but only the exit screen's OK and cancel views are registered in
 * bindExitViews.
 */
class ImageFilterActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * exit admob
     */
    private var exitAdLayout: View? = null

    /**
     * Holds only the most recent copy started by saveAndShare, so onDestroy can stop its callbacks
     * from touching a destroyed activity; a later save replaces the reference.
     */
    private var subscription: Disposable? = null

    /**
     * Filled once in onCreate from the caller's integer list and passed to the continue-editing
     * dialog as the actions it offers.
     */
    private val editActions = ArrayList<EditAction>()

    /**
     * Shared error sink used by the copy subscription; it only forwards each error to
     * ErrorReporter.
     */
    object ErrorLogger : Consumer<Throwable> {

        override fun accept(error: Throwable) {
            ErrorReporter.report(error)
        }
    }

    /**
     * Shows the wait overlay, copies the image at s into the public directory, and on success
     * opens the share screen; on failure it hides the overlay and shows a toast.
     */
    private fun saveAndShare(c: Activity, s: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val externalStoragePath = Environment.getExternalStorageDirectory().absolutePath

        // The directory string is joined with no separators added, so it must begin and end with
        // one; e.g. s "/cache/img.jpg" keeps "img.jpg", giving the storage root + directory +
        // "img.jpg".
        val destPath = externalStoragePath +
                c.getString(R.string.directory) +
                s.substringAfterLast(File.separator)

        val destFile = File(destPath)

        subscription = copyFile(
            File(s),
            destFile
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                // Lets the gallery index the new file before it is shared.
                MediaScanner(applicationContext, destFile)
                val configuration = ShareFragmentConfig(null, true)
                // The request code 32 is what onActivityResult matches to show an interstitial
                // after sharing.
                c.startActivityForResult(
                    ImageShareActivity.createIntent(
                        c, destFile.absolutePath, configuration
                    ), 32
                )
            }, Consumer { error ->
                ErrorLogger.accept(error)
                findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
                Toast.makeText(c, "Error while saving.", Toast.LENGTH_SHORT).show()
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 32) {
            // Pro users never see the interstitial.
            if (!AppStateUtils.isProUser(this)) {
                AdInterstitial.showInterstitial(this)
            }
        }
    }

    /**
     * Copies [src] into [dst], creating the destination file and its folders when missing.
     */
    class FileCopier(
        private val dst: File,
        private val src: File
    ) :
        CompletableOnSubscribe {

        /**
         * Creates missing parent folders and the destination file, then copies the whole source
         * through file channels starting at offset 0.
         */
        @Throws(Exception::class)
        override fun subscribe(observableEmitter: CompletableEmitter) {
            if (dst.parentFile != null && !dst.parentFile.exists()) {
                dst.parentFile?.mkdirs()
            }
            if (!dst.exists()) {
                dst.createNewFile()
            }
            var inputChannel: FileChannel? = null
            var outputChannel: FileChannel? = null
            try {
                inputChannel = FileInputStream(src).channel
                outputChannel = FileOutputStream(dst).channel
                // Copies inputChannel.size() bytes in one transferFrom call, overwriting the
                // destination from its start.
                outputChannel.transferFrom(inputChannel, 0, inputChannel!!.size())
            } catch (e: Exception) {
                // Any failure while opening or copying is reported to the subscriber rather than
                // thrown.
                observableEmitter.onError(e)
            } finally {
                // Both channels are closed whether or not the copy succeeded, and the null checks
                // cover a failure before a channel was opened.
                inputChannel?.close()
                outputChannel?.close()
                observableEmitter.onComplete()
            }
        }
    }

    /**
     * Wraps FileCopier so that nothing is copied until the Completable is subscribed; note that
     * the constructor takes the destination first.
     */
    private fun copyFile(src: File, dst: File): Completable {
        return Completable.create(
            FileCopier(
                dst,
                src
            )
        )
    }

    /**
     * Offers the three ways to continue after a save, each receiving the saved path b.
     */
    private fun showContinueEditingDialog(c: ImageFilterActivity, b: String) {
        val continueEditingDialogFragment =
            ContinueEditingDialogFragment.newInstance(editActions)
        continueEditingDialogFragment.setContinueEditingListener(
            object : ContinueEditingListener {

                override fun onReturnSelected() {
                    finishWithSavePath(b)
                }

                override fun onSaveSelected() {
                    saveAndShare(c, b)

                }

                override fun onEditActionSelected(editAction: EditAction) {
                    finishWithEditAction(editAction, b)
                }
            })

        // Added without a back stack entry, so onBackPressed does not pop it; the state-loss
        // commit lets it be shown even after state is saved.
        supportFragmentManager
            .beginTransaction()
            .add(continueEditingDialogFragment, "")
            .commitAllowingStateLoss()
    }

    /**
     * With no fragments on the back stack (for example no subscription screen), back toggles the
     * exit ad layout instead of leaving; otherwise it pops the top fragment.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            // Looks the layout up again in case bindExitViews has not set it.
            if (exitAdLayout == null) {
                exitAdLayout = findViewById(R.id.layout_admob_native_exit)
            }
            exitAdLayout?.apply {
                if (visibility == View.VISIBLE) {
                    visibility = View.INVISIBLE
                } else {
                    visibility = View.VISIBLE
                    // Raises the layout above the filter fragment so it is drawn on top.
                    bringToFront()
                }
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.exit_screen_cancel -> {
                exitAdLayout?.visibility = View.INVISIBLE
            }
            // The exit screen's OK button is the only path here that closes the activity directly.
            R.id.exit_screen_ok -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_filter)
        // bindings
        bindExitViews()

        // data parsing

        val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", -1) ?: 0
        val filePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "")
        val editActions = intent.extras?.getIntegerArrayList("KEY_BUNDLE_EDIT_ACTIONS")
        val isProAvailable = intent.extras?.getBoolean("KEY_BUNDLE_PRO_AVAILABLE")
        val filterConfig = intent.extras?.getParcelable<PresetFilterConfig>("KEY_BUNDLE_FILTER_CONFIG")
            ?: PresetFilterConfig()

        // Each integer is used as an EditAction ordinal, so the caller must use the same enum
        // order.
        editActions?.forEach {
            this@ImageFilterActivity.editActions.add(EditAction.values()[it])
        }

        val imageFilterFragment = ImageFilterFragment.newInstance(
            FilterTabConfig.createDefault(),
            FilterAdsConfig(
                true,
                isShowBottomAd = isProAvailable == true && !AppStateUtils.isProUser(this)
            ),
            filterConfig
        ).apply {
            setOnImageSaved {
                // The fragment is expected to set bitmapSavedPath before calling this; a null
                // value throws here.
                val savePath = it.bitmapSavedPath!!
                showContinueEditingDialog(this@ImageFilterActivity, savePath)
            }

            setOnBackClicked { onBackPressed() }
            setOnProClicked { launchType ->
                SubscriptionFragment.showInContainer(
                    supportFragmentManager,
                    R.id.filter_pro_container,
                    SubscriptionConfig(
                        SubscriptionLaunchType(launchType),
                        OnBoardingStrategy.DONT_ONBOARD,
                        null
                    ),
                    { purchaseResult ->
                        if (purchaseResult == PurchaseResult.PURCHASED) {
                            ExitAdProvider.clearAdContainer(this@ImageFilterActivity)
                            updateAdsConfig(FilterAdsConfig(isShowList = false, isShowBottomAd = false))
                        }
                    },
                    { }
                )
            }
            // A failed save ends the screen after a toast, with no result set.
            setOnSaveError {
                Toast.makeText(this@ImageFilterActivity, "Error while saving.", Toast.LENGTH_SHORT).show()
                finish()
            }
            setFragmentData(
                ImageFilterFragmentData.create(
                    filePath = filePath,
                    maxImageSize = maxSize
                )
            )
        }

        supportFragmentManager.beginTransaction()
            .add(R.id.filterFragmentContainer, imageFilterFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Disposes the pending copy so its main-thread callbacks never run after destruction.
     */
    override fun onDestroy() {
        subscription?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Hides the wait overlay on return from the share screen, where the success path left it
        // visible.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
        ExitAdProvider.loadAdDefaultColor(this)
    }

    private fun bindExitViews() {
        exitAdLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }

    /**
     * Returns RESULT_OK with the action's ordinal under "editAction" and the image path under
     * "savePath"; the caller maps the ordinal back to EditAction.
     */
    private fun finishWithEditAction(
        editAction: EditAction,
        savePath: String
    ) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val returnIntent = Intent()
        returnIntent.putExtra("editAction", editAction.ordinal)
        returnIntent.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Returns RESULT_OK with only "savePath", so callers can tell a plain return apart by the
     * missing "editAction" extra.
     */
    private fun finishWithSavePath(savePath: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val returnIntent = Intent()
        returnIntent.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}
