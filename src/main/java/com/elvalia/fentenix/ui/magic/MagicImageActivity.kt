/*
 * Shows an image passed by file path in MagicImageFragment and handles what the user does next.
 * onCreate reads size, path, edit actions and a filter flag from the intent, decodes the bitmap
 * and wires the fragment's callbacks. Purchases go through a subscription screen that turns the
 * fragment's ads off. After a save, a continue-editing dialog either finishes with a result
 * (savePath, plus an editAction ordinal) or copies the file to external storage on an IO thread
 * and opens the share screen. Back presses toggle an exit-ad layout, and onDestroy disposes a copy
 * that is still running.
 */
package com.elvalia.fentenix.ui.magic

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import reporting.ErrorReporter
import appstate.AppStateUtils as JustAdInterHelper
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
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesharelib.ShareFragmentConfig
import com.elvalia.fentenix.R
import media.scan.MediaFileScanner
import app.imageload.BitmapUtils

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class MagicImageActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in initViews and looked up again in onBackPressed if it is still null.
     */
    private var exitAdLayout: View? = null

    /**
     * Subscription of the share copy, kept so onDestroy can stop its callbacks if the activity is
     * destroyed during the copy.
     */
    private var saveDisposable: Disposable? = null

    /**
     * Filled once in onCreate from the intent and handed to every continue-editing dialog.
     */
    private val continueEditingActions = ArrayList<EditAction>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_magic)

        initViews()

        // With extras but no key, getInt gives -1; with no extras at all the elvis gives 0. Either
        // value goes unchanged to decodeSampled.
        val maxSize = intent.extras?.getInt("KEY_BUNDLE_MAX_SIZE", -1) ?: 0
        val imageFilePath = intent.extras?.getString("KEY_BUNDLE_FILE_PATH", "")
        val editActionIndexes = intent.extras?.getIntegerArrayList("KEY_BUNDLE_EDIT_ACTIONS")

        // As above, a missing key with extras present gives false; true results only when there
        // are no extras.
        val isFilterEditEnabled =
            intent.extras?.getBoolean("KEY_BUNDLE_FILTER_EDIT_ENABLED") ?: true

        // Each index is an ordinal into EditAction.values(), so [0, 2] adds the first and third
        // constants; an index past the end throws.
        editActionIndexes?.forEach { actionIndex ->
            continueEditingActions.add(EditAction.values()[actionIndex])
        }

        val magicImageFragment =
            MagicImageFragment.create(isFilterEditEnabled)

        magicImageFragment.setOnContinueEditingClickedListener {
            // Throws if the saved file's path is null.
            showContinueEditingDialog(this, it.path!!)
        }

        magicImageFragment.setOnBackClickedListener {
            onBackPressed()
        }

        magicImageFragment.setOnBuyNowClickedListener { offerType ->
            val subscriptionConfig = SubscriptionConfig(
                subscriptionLaunchType = SubscriptionLaunchType(offerType),
                onBoardingStrategy = OnBoardingStrategy.DONT_ONBOARD,
                productId = null
            )

            // Both the buy and watch-video callbacks open this same fragment in
            // magic_pro_container and differ only in the launch type.
            SubscriptionFragment.showInContainer(
                supportFragmentManager,
                R.id.magic_pro_container,
                subscriptionConfig,
                {
                    // Only a completed purchase changes anything: the exit ad container is cleared
                    // and both ad flags are set to false. Any other result leaves the ad config as
                    // it was. The second lambda ignores its event.
                    if (it == PurchaseResult.PURCHASED) {
                        // remove ads
                        ExitAdProvider.clearAdContainer(this)
                        magicImageFragment.setMagicAdsConfig(
                            MagicAdsConfig(
                                showMagicSaveAdWithoutPurchase = false,
                                showExitAdWithoutPurchase = false
                            )
                        )
                    }
                },
                {}
            )
        }

        magicImageFragment.setOnWatchVideoListener {
            val subscriptionConfig = SubscriptionConfig(
                subscriptionLaunchType = SubscriptionLaunchType(launchType = "no_ads"),
                onBoardingStrategy = OnBoardingStrategy.DONT_ONBOARD,
                productId = null
            )

            SubscriptionFragment.showInContainer(
                supportFragmentManager,
                R.id.magic_pro_container,
                subscriptionConfig,
                {
                    if (it == PurchaseResult.PURCHASED) {
                        // remove ads
                        ExitAdProvider.clearAdContainer(this)
                        magicImageFragment.setMagicAdsConfig(
                            MagicAdsConfig(
                                showMagicSaveAdWithoutPurchase = false,
                                showExitAdWithoutPurchase = false
                            )
                        )
                    }
                },
                {}
            )
        }

        // Finishes without calling setResult, so the caller gets the default result.
        magicImageFragment.setOnErrorListener {
            Toast.makeText(this, "Error while saving.", Toast.LENGTH_SHORT).show()
            finish()
        }

        // Decoding runs on the main thread before the fragment is added. On failure the activity
        // finishes before the fragment is ever attached.
        val bitmap = BitmapUtils.decodeSampled(maxSize, imageFilePath)
        if (bitmap == null || bitmap.isRecycled) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        magicImageFragment.setMagicImageBitmap(bitmap, bitmap)

        // Allows the add even after state is saved, at the risk that it is lost on restore.
        supportFragmentManager.beginTransaction()
            .add(R.id.magicFragmentContainer, magicImageFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Shows the continue editing dialog for the saved image.
     */
    @SuppressLint("CheckResult")
    private fun showContinueEditingDialog(
        activity: Activity,
        savePath: String
    ) {
        // A new dialog is made on each call. Its listener maps the three choices to finishing with
        // an action, sharing, or finishing with only the path.
        val fragmentDialog = ContinueEditingDialogFragment.newInstance(continueEditingActions)
        fragmentDialog.setContinueEditingListener(object : ContinueEditingListener {
            override fun onEditActionSelected(editModulesModel: EditAction) {
                finishWithEditAction(editModulesModel, savePath)
            }

            override fun onSaveSelected() {
                shareSavedImage(activity, savePath)
            }

            override fun onReturnSelected() {
                finishWithSavePath(savePath)
            }

        })
        supportFragmentManager
            .beginTransaction()
            .add(fragmentDialog, "")
            .commitAllowingStateLoss()
    }

    /**
     * Copies the saved image to external storage and opens the share screen.
     */
    @SuppressLint("CheckResult")
    private fun shareSavedImage(activity: Activity, savePath: String) {
        // Stays visible until the copy fails or onResume hides it after the share screen returns.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE

        // No separator is inserted between the parts, so the directory resource has to supply
        // them. For example, savePath ".../img.jpg" with a resource "/Pics/" gives "<external
        // root>/Pics/img.jpg".
        val externalFolderPath =
            Environment.getExternalStorageDirectory().absolutePath + activity.getString(R.string.directory)
        val externalFilePath = externalFolderPath + savePath.substringAfterLast(
            File.separator
        )
        val externalFile = File(externalFilePath)

        // Nothing is copied until the subscribe call below. The copy runs on Schedulers.io() and
        // both callbacks run on the main thread.
        val fileCopyDisposable = copyFileAsync(File(savePath), externalFile)
        saveDisposable =
            fileCopyDisposable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    MediaFileScanner(applicationContext, externalFile)

                    val shareConfig =
                        ShareFragmentConfig(null, true)

                    // Request code 32 is the value onActivityResult checks for.
                    activity.startActivityForResult(
                        ImageShareActivity.createIntent(
                            activity,
                            externalFile.absolutePath,
                            shareConfig
                        ), 32
                    )
                }, Consumer { error ->
                    ErrorLogConsumer.errorLogger.accept(error)
                    // On failure the wait layout is hidden and the activity stays open, so the
                    // user can pick another choice.
                    findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE
                    Toast.makeText(activity, "Error while saving.", Toast.LENGTH_SHORT).show()
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a return from the share screen (code 32) can trigger the interstitial, and only for
        // users who are not pro.
        if (requestCode == 32 && !JustAdInterHelper.isProUser(this)) {
            AdInterstitial.showInterstitial(this)
        }
    }

    /**
     * Toggles the exit ad layout when no fragment is on the back stack.
     */
    override fun onBackPressed() {
        // When the back stack is empty, back only shows or hides the exit layout and never
        // finishes the activity; finishing comes from the exit_screen_ok button.
        if (supportFragmentManager.backStackEntryCount == 0) {
            if (exitAdLayout == null) {
                exitAdLayout = findViewById(R.id.layout_admob_native_exit)
            }
            exitAdLayout?.let {
                if (exitAdLayout?.visibility == View.VISIBLE) {
                    exitAdLayout?.visibility = View.INVISIBLE
                } else {
                    // bringToFront draws the layout above the fragment containers.
                    exitAdLayout?.visibility = View.VISIBLE
                    exitAdLayout?.bringToFront()
                }
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Exit screen on clicked.
     */
    override fun onClick(v: View) {
        // Cancel hides the exit layout. OK finishes without setting a result.
        when (v.id) {
            R.id.exit_screen_cancel -> exitAdLayout?.visibility = View.INVISIBLE
            R.id.exit_screen_ok -> finish()
        }
    }

    /**
     * Initializes the views.
     */
    private fun initViews() {
        // The layout must contain both button ids, or these calls throw.
        exitAdLayout = findViewById(R.id.layout_admob_native_exit)
        findViewById<View>(R.id.exit_screen_ok).setOnClickListener(this)
        findViewById<View>(R.id.exit_screen_cancel).setOnClickListener(this)
    }

    /**
     * This function is responsible to finish current activity with save path result.
     * @param savePath save path of an edited image.
     */
    private fun finishWithSavePath(savePath: String) {
        // The wait layout is shown while the activity finishes.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val intent = Intent()
        intent.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * This function is responsible to finish current activity with requested edit action.
     * @param editAction edit action.
     * @param savePath file save path.
     */
    private fun finishWithEditAction(editAction: EditAction, savePath: String) {
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
        val intent = Intent()
        // The caller receives the ordinal, which it can map back through EditAction.values().
        intent.putExtra("editAction", editAction.ordinal)
        intent.putExtra("savePath", savePath)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The constructor takes destination before source, the reverse of copyFileAsync, which swaps
     * them back. Missing parent directories and the destination file are created first, and then
     * the whole source is copied through file channels, which are closed in the finally block.
     */
    class FileCopyOnSubscribe(private val destination: File, private val source: File) :
        CompletableOnSubscribe {
        override fun subscribe(emitter: CompletableEmitter) {
            val destinationParent = destination.parentFile
            if (destinationParent != null) {
                if (!destinationParent.exists()) {
                    destinationParent.mkdirs()
                }
            }

            if (!destination.exists()) {
                destination.createNewFile()
            }

            var sourceStream: FileChannel? = null
            var destinationStream: FileChannel? = null

            try {
                sourceStream = FileInputStream(source).channel
                destinationStream = FileOutputStream(destination).channel

                // Opening a FileOutputStream truncates any existing file, so old bytes past the
                // new length do not remain. The copy writes from position 0 for the source's full
                // size.
                destinationStream.transferFrom(sourceStream, 0, sourceStream.size())
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                sourceStream?.close()
                destinationStream?.close()
                emitter.onComplete()
            }
        }
    }

    /**
     * Returns a cold Completable, so each subscription repeats the copy.
     */
    fun copyFileAsync(source: File, destination: File): Completable {
        return Completable.create(FileCopyOnSubscribe(destination, source))
    }

    override fun onDestroy() {
        // Disposing stops the success and error callbacks from reaching a destroyed activity.
        saveDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Runs again when the share screen returns, which hides the wait layout shown by
        // shareSavedImage; the exit ad is reloaded on each resume.
        findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.GONE

        ExitAdProvider.loadAdDefaultColor(this)
    }

    /**
     * A single shared instance reports every copy error.
     */
    private class ErrorLogConsumer : Consumer<Throwable> {
        companion object {
            val errorLogger: ErrorLogConsumer =
                ErrorLogConsumer()
        }

        /**
         * Passes the error to ErrorReporter without rethrowing it.
         */
        override fun accept(t: Throwable) {
            ErrorReporter.report(t)
        }
    }

}
