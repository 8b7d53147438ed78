/*
 * Lets the user pick a photo from the camera, the system picker, a shared intent or a gallery
 * fragment, and starts the matching editor activity for it. Work starts from deep links in
 * handleDeepLink, from EDIT or SEND launch intents in onCreate, and from the home page view.
 * Feature links choose a pair of request codes, a camera code from 50 to 99 and a picker code from
 * 100 to 199. A permission check that fails returns false, and onRequestPermissionsResult later
 * replays the action by its request code. onActivityResult records lastRequestCode so that
 * openEditorForSelectedImage can pick the editor. cameraFilePath and deepLinkResult are shared
 * state, carried across recreation in the instance state bundle.
 */
package com.elvalia.photoactivity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.preference.PreferenceManager.getDefaultSharedPreferences
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import appstate.AppStateUtils
import appupdate.UpdateState
import com.google.android.material.snackbar.Snackbar
import com.elvalia.adlib.AdManager
import com.elvalia.billinglib.Kasa
import com.elvalia.billinglib.PurchaseResult
import com.elvalia.billinguilib.events.SubscriptionLaunchType
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.collagelib.CollageActivity
import com.elvalia.deeplinklib.DeepLinks
import com.elvalia.deeplinklib.LyrebirdDeepLink
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.dialogslib.rate.RateDialogHelper
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.duotonelib.ui.DuoToneActivity
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.remoteconfig.HomePageConfigProvider
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.fentenix.ui.MagicActivity
import com.elvalia.photoeditorlib.main.PhotoEditorActivity
import com.elvalia.photoeditorlib.main.PhotoEditorFragmentBundle
import com.elvalia.photoeditorlib.main.PhotoEditorTabConfig
import com.elvalia.popartlib.ui.CysaTixActivity
import com.elvalia.updatelib.InAppUpdateManager
import reporting.ErrorReporter
import rxutils.disposeIfNotDisposed
import extensions.runIfNull
import extensions.toast
import app.imageload.BitmapUtils
import imaging.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import listeners.LoadingListener
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import photohome.GalleryFragmentFactory
import photohome.R
import listener.PickerOptionsDialogListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Abstract base whose subclasses can override handleDeepLink, openEditorForSelectedImage,
 * setProUnlocked, showSubscriptionFragment, shouldHandleExternalIntent and getEditorTabConfig; the
 * activity passes itself as the listener to GalleryFragmentFactory and to the update manager.
 */
abstract class PhotoActivity : AppCompatActivity(R.layout.activity_select_image), LoadingListener, InAppUpdateManager.UpdateListener {
    /**
     * Made visible by showLoading, and hidden again in onResume, in onBackPressed and at the end
     * of openEditorForSelectedImage.
     */
    var loadingView: View? = null
    /**
     * Created in onCreate, recreated in onActivityResult if it is null, and released in onDestroy;
     * it holds selectedImagePath and croppedImagePath, which the result and editor routines read.
     */
    var imageLoader: ImageLoader? = null
    /**
     * Set by openGalleryFragment or restored by tag after recreation; the hide and visibility
     * checks look the fragment up by its tag instead of using this field.
     */
    var galleryFragment: GalleryFragment? = null

    var homePageView: HomePageView? = null

    /**
     * Passed to BitmapUtils.computeMaxSize both for the trial decode of a camera photo and for the
     * output size given to the feature editors.
     */
    private val maxImageSize: Float = 1500f

    /**
     * Holds an external EDIT or SEND intent while storage permission is requested with code 120;
     * onRequestPermissionsResult hands it to the image loader.
     */
    var pendingIntent: Intent? = null

    /**
     * showPickerOptions gives the camera a code from the 50s range and the picker a code from the
     * 100s range; a plain edit uses 51 for the camera and 101 for the picker.
     */
    private val imagePickRequestCode = 51
    private val collageRequestCode = 56
    private val makeUpPickerRequestCode = 59
    private val defaultRequestCode = 101
    private val editRequestCode = 104
    private val makeUpEditRequestCode = 117


    var updateManager: InAppUpdateManager? = null
    /**
     * Holds the latest deep link, including null; it is passed on to the editors started by
     * openEditorForSelectedImage and is kept in the instance state.
     */
    var deepLinkResult: DeepLinkResult? = null
    /**
     * Records the pro state last applied by setProUnlocked; a change to it triggers
     * homePageView.refresh.
     */
    var darkStatusBar = false

    /**
     * Absolute path of the file the camera app writes into; createCameraImageUri sets it, and the
     * camera result branches read it and report an error when it is null.
     */
    var cameraFilePath: String? = null
    /**
     * Request code of the latest accepted result; openEditorForSelectedImage picks the editor from
     * it, so it must be set before the image loader reports a loaded image.
     */
    private var lastRequestCode = defaultRequestCode

    /**
     * Holds the billing subscription so that onDestroy can dispose of it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deep links from the launch intent go through handleDeepLink, the same routing that the
        // home page view uses.
        LyrebirdDeepLink.getInstance().handleDynamicLink(intent) { result ->
            handleDeepLink(result)
        }

        initImageLoader()

        // A subclass opts out of handling EDIT and SEND launch intents by overriding
        // shouldHandleExternalIntent.
        if (shouldHandleExternalIntent()) {
            val intent = getIntent()
            // The assignment replaces every flag on the launch intent with the read-URI grant
            // alone.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            val action = intent.action
            // Only a fresh start handles the shared image, so a recreated activity does not load
            // it a second time.
            if (savedInstanceState == null && (Intent.ACTION_EDIT == action || Intent.ACTION_SEND == action)) {
                // Without storage permission the intent is kept in pendingIntent; request code 120
                // replays it from onRequestPermissionsResult.
                if (!ensureStoragePermission(120)) {
                    pendingIntent = intent
                } else {
                    imageLoader?.handleIntent(intent)
                }
            }
        }

        // Reads the same keys that onSaveInstanceState writes; onRestoreInstanceState reads them
        // again later.
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("fileForCamera")
            deepLinkResult =
                savedInstanceState.getParcelable("deepLinkResult")

            // A gallery fragment that survived recreation is hidden first, and then its listener
            // is bound again to the value returned by GalleryFragmentFactory.attach.
            galleryFragment = supportFragmentManager.findFragmentByTag("myFragmentTag") as GalleryFragment?
            if (galleryFragment != null) {
                supportFragmentManager
                    .beginTransaction()
                    .hide(galleryFragment!!)
                    .commitAllowingStateLoss()

                val attachedTag =
                    GalleryFragmentFactory.attach(
                        this,
                        galleryFragment!!,
                        this
                    )
                galleryFragment!!.setGalleryListener(attachedTag)
            }
        }

        // Any exception while building or starting the update manager is swallowed;
        // onUpdateStateChanged returns early while updateManager is null.
        try {
            updateManager = InAppUpdateManager(this, 1071, 988)
            updateManager?.setUpdateListener(this)
            updateManager?.checkForUpdates()
        } catch (e: Exception) {
        }

        try {
            // The billing answer is observed on the main thread; an active temporary pro grant
            // from the rate helper overrides it, and the comparison with true makes any other
            // value count as locked.
            val kasa = Kasa.getOrCreate(this)
            kasa.reload()
            val purchaseCheckerDisposable =
                kasa.isItemPurchased("")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { isUnlocked ->
                        if (RateDialogHelper.isTempProActive(applicationContext)) {
                            setProUnlocked(true)
                        } else {
                            setProUnlocked(isUnlocked == true)
                        }
                    }
            // Added to disposables so that onDestroy disposes of the subscription.
            disposables.add(purchaseCheckerDisposable)
        } catch (e: Exception) {
        }

        homePageView = findViewById(R.id.homePageView)
        loadingView = findViewById(R.id.layoutLoading)

        // Deep links raised inside the home page go through the same handleDeepLink routing as
        // launch links.
        homePageView!!.deepLinkListener = { result ->
            handleDeepLink(result)
        }

        // The home page's buttons and stories: the home page config (remote value, saved value or
        // the bundled file), handed on as HomePageFragment's view model does.
        lifecycleScope.launch {
            homePageView?.setHomePageConfig(HomePageConfigProvider(this@PhotoActivity).getHomePageConfig())
        }

        lifecycleScope.launch {
            // The filter drops false rate events, so only true events unlock pro; collectLatest
            // handles each event that passes.
            RateDialogHelper.getRateEvents()
                .filter { it }
                .collectLatest {
                    setProUnlocked(true)
                }
        }

        // requestNotificationPermission itself asks at most once while the permissionaskedNotif
        // preference is set.
        savedInstanceState.runIfNull {
            requestNotificationPermission()
        }
    }

    /**
     * Each call builds a new loader, so onActivityResult calls this only when imageLoader is null;
     * the listener sends each loaded image to openEditorForSelectedImage.
     */
    private fun initImageLoader() {
        imageLoader = ImageLoader(this)
        imageLoader?.setOnImageLoadedListener {
            onImageLoadReady()
        }
    }

    /**
     * Disposes of the billing subscription and releases the image loader before the superclass
     * teardown.
     */
    override fun onDestroy() {
        disposables.disposeIfNotDisposed()
        imageLoader?.release()
        super.onDestroy()
    }

    /**
     * Sends a permission answer back to the action that asked for it, chosen by request code. For
     * example, a camera tap from the default dialog asks with 51; 51 falls in isCameraRequest, so
     * openCamera(51) runs again. If camera is granted but storage is not, that run asks for
     * storage with 51, and the next grant comes back here the same way.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 987 is the notification request; its outcome is sent as a notif_permission event with a
        // boolean result.
        if (requestCode == 987) {
            val bundle = Bundle()
            bundle.putBoolean(
                "result",
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
            )
            EventBox.sendEvent(EventRequest.EventRequestBuilder("notif_permission").addBundle(bundle).build())
        }

        // Any grant clears the asked flag for its code, such as permissionasked51, or
        // permissionaskedNotif for 987. A later denial is then requested again instead of going
        // straight to the settings snackbar.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            val prefs = getDefaultSharedPreferences(this)
            val permissionCheck = if (requestCode == 987) "permissionaskedNotif" else "permissionasked$requestCode"
            val editor = prefs.edit()
            editor.putBoolean(permissionCheck, false)
            editor.apply()
        }

        // 112, 114, 115 and 116 come from openGalleryFragment, and each code carries the two
        // flags; for example, 116 sets both story and scrapbook to true.
        if (requestCode == 112 || requestCode == 114 || requestCode == 115 || requestCode == 116) {
            val showStoryGallery = requestCode == 114 || requestCode == 116
            val showPhotoGallery = requestCode == 115 || requestCode == 116

            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The third flag is not encoded in the request code, so it is worked out again
                // from the stored deep link.
                openGalleryFragment(isStoryPhoto = showStoryGallery, isScrapBookShape = showPhotoGallery, deepLinkResult is DeepLinkResult.PIPDeepLinkData)
            }
        } else if (requestCode == 120) {
            if (imageLoader != null && pendingIntent != null) {
                imageLoader?.handleIntent(pendingIntent!!)
            }
        } else if (isImagePickRequest(requestCode)) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker(requestCode)
            }
        } else if (isCameraRequest(requestCode)) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera(requestCode)
            }
        } else if (requestCode == 202) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVideoCapture(requestCode)
            }
        } else if (requestCode == 201) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openVideoPicker(requestCode)
            }
        }
    }

    /**
     * Stores the link before anything else, so deepLinkResult is updated even when a poster link
     * returns early below Android N. Gallery links open the gallery fragment with a flag
     * combination. Feature links offer camera or picker with their own code pair. Anything else,
     * null included, uses the default pair 51 and 101.
     */
    open fun handleDeepLink(result: DeepLinkResult?) {
        deepLinkResult = result
        val isPosterDeepLink = result is DeepLinkResult.PosterDeepLinkData
        if (isPosterDeepLink) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return
            }
        }

        // Collage sets neither flag, so it asks for storage with 112 and its gallery receives
        // ALL_PICKER_TYPES.
        if (result is DeepLinkResult.CollageDeepLinkData) {
            openGalleryFragment(
                isStoryPhoto = false,
                isScrapBookShape = false,
                isFromPipFreeCollageFifth = false
            )
        } else if (result is DeepLinkResult.ScrapBookDeepLinkData) {
            openGalleryFragment(
                isStoryPhoto = false,
                isScrapBookShape = true,
                isFromPipFreeCollageFifth = false
            )
        } else if (result is DeepLinkResult.PIPDeepLinkData) {
            openGalleryFragment(
                isStoryPhoto = false,
                isScrapBookShape = false,
                isFromPipFreeCollageFifth = true
            )
        } else if (result is DeepLinkResult.CollageBlurDeepLinkData) {
            // Blur collage sets both flags, which maps to storage request code 116.
            openGalleryFragment(
                isStoryPhoto = true,
                isScrapBookShape = true,
                isFromPipFreeCollageFifth = false
            )
        } else if (result is DeepLinkResult.MakeUpDeepLinkData) {
            showPickerOptions(
                makeUpPickerRequestCode,
                makeUpEditRequestCode
            )
        } else if (result is DeepLinkResult.DoubleExposureDeepLinkData) {
            // Each feature pairs a camera code from 60 to 64 with a picker code, and
            // openEditorForSelectedImage sends both members of a pair to the same editor; for
            // example, 60 and 118 both open SyvaVexActivity.
            showPickerOptions(
                60,
                118
            )
        } else if (result is DeepLinkResult.PopArtDeepLinkData) {
            showPickerOptions(
                61,
                102
            )
        } else if (isPosterDeepLink) {
            showPickerOptions(
                63,
                122
            )
        } else if (result is DeepLinkResult.DuotoneDeepLinkData) {
            showPickerOptions(
                62,
                121
            )
        } else if (result is DeepLinkResult.MagicDeepLinkData) {
            showPickerOptions(
                64,
                123
            )
        } else if (result is DeepLinkResult.SubscriptionDeepLinkData) {
            // Subscription links show the paywall in main mode and skip onboarding.
            showSubscriptionFragment(
                launchType = SubscriptionLaunchType.createMain(),
                onBoardingStrategy = OnBoardingStrategy.DONT_ONBOARD
            )
        } else if (result is DeepLinkResult.AppSettingsDeepLinkData) {
            // The settings link starts PhotoPreferenceActivity and leaves the request codes
            // untouched.
            startActivity(Intent(this, PhotoPreferenceActivity::class.java))
        } else {
            showPickerOptions(
                imagePickRequestCode,
                defaultRequestCode
            )
        }
    }

    /**
     * cameraFilePath is saved because the activity can be destroyed while the camera app is in
     * front; without it, the camera result branch has no path and reports an error.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("fileForCamera", cameraFilePath)
        outState.putParcelable("deepLinkResult", deepLinkResult)
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        cameraFilePath = savedInstanceState.getString("fileForCamera")
        deepLinkResult =
            savedInstanceState.getParcelable("deepLinkResult")
    }

    /**
     * Hides any loading overlay left over from an earlier launch before the ad check runs.
     */
    override fun onResume() {
        super.onResume()

        loadingView?.visibility = View.GONE

        // The splashShowed extra skips AdManager.showAd once; removing the extra makes the next
        // resume call it.
        if (intent.getBooleanExtra("splashShowed", false)) {
            intent.removeExtra("splashShowed")
        } else {
            AdManager.showAd(this)
        }
    }

    /**
     * Handles three groups of request codes: picker results that return an intent, the crop result
     * 110, and camera results that read cameraFilePath, where 54 sends the photo to
     * CollageActivity instead of an editor. resultCode 9701 is checked apart from all of these.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Makes sure the loader exists before the non-null assertions below.
        if (imageLoader == null) {
            initImageLoader()
        }

        // Picker-type codes hand the returned intent to the image loader, and
        // openEditorForSelectedImage runs once the loader reports a loaded image. lastRequestCode
        // is set first so that routing sees this code.
        if (requestCode == defaultRequestCode ||
            requestCode == 103 ||
            requestCode == editRequestCode ||
            requestCode == 102 ||
            requestCode == makeUpEditRequestCode ||
            requestCode == 105 ||
            requestCode == 106 ||
            requestCode == 123 ||
            requestCode == 107 ||
            requestCode == 108 ||
            requestCode == 118 ||
            requestCode == 121 ||
            requestCode == 122
        ) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK with no intent shows an error toast and stops; any failure while
                // showing the toast is ignored.
                if (data == null) {
                    try {
                        toast(R.string.save_image_lib_loading_error_message)
                    } catch (e: Exception) {
                    }
                    return
                }

                lastRequestCode = requestCode

                imageLoader!!.handleIntent(data)
            }
        } else if (requestCode == 110) {
            lastRequestCode = 106
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    try {
                        toast(R.string.save_image_lib_loading_error_message)
                    } catch (e: Exception) {
                    }
                    return
                }
                lastRequestCode = 110
                // The path comes from the result_path extra, or from the crop output path when the
                // extra is absent.
                var imagePath = data.extras?.getString("result_path") ?: getCropOutputPath()

                // A missing result file falls back to the crop output file
                val imageFile = File(imagePath)
                if (imageFile.exists().not()) {
                    imagePath = getCropOutputPath()
                    if (File(imagePath).exists().not()) {
                        return
                    }
                }

                // Only croppedImagePath is updated here; selectedImagePath keeps its earlier
                // value.
                imageLoader!!.croppedImagePath = imagePath
            }

            openEditorForSelectedImage()
        } else if (requestCode == imagePickRequestCode ||
            requestCode == 55 ||
            requestCode == collageRequestCode ||
            requestCode == 61 ||
            requestCode == makeUpPickerRequestCode ||
            requestCode == 53 ||
            requestCode == 52 ||
            requestCode == 64 ||
            requestCode == 58 ||
            requestCode == 57 ||
            requestCode == 60 ||
            requestCode == 62 ||
            requestCode == 63
        ) {
            // Camera codes read the photo from cameraFilePath instead of from data, because the
            // capture intent was given EXTRA_OUTPUT. lastRequestCode is set before any check, so
            // it changes even if the path then turns out to be missing.
            if (resultCode == Activity.RESULT_OK) {
                lastRequestCode = requestCode

                // A null path means no camera file was created in this instance and none was
                // restored; the case is reported and the user is shown a toast.
                if (cameraFilePath == null) {
                    ErrorReporter.reportError(Throwable("fileForCamera is null"))
                    try {
                        toast(R.string.save_image_lib_no_camera)
                    } catch (e: Exception) {
                    }
                    return
                }

                val fileUri = Uri.fromFile(File(cameraFilePath))

                if (fileUri != null) {
                    imageLoader!!.selectedImagePath = fileUri.path
                }

                if (imageLoader!!.selectedImagePath != null) {
                    val imagePath = imageLoader!!.selectedImagePath

                    // Trial decode at the size given by computeMaxSize; the bitmap is not passed
                    // on, and the editor opens only when decoding returns non-null, so a missing
                    // or unreadable file opens nothing.
                    val inputBitmap = BitmapUtils.decodeSampled(
                        BitmapUtils.computeMaxSize(
                            this,
                            1, maxImageSize, false
                        ),
                        imagePath
                    )

                    if (inputBitmap != null) {
                        openEditorForSelectedImage()
                    }
                }
            }
        } else if (requestCode == 54) {
            if (resultCode == Activity.RESULT_OK) {
                if (cameraFilePath == null) {
                    ErrorReporter.reportError(Throwable("fileForCamera is null"))
                    try {
                        toast(R.string.save_image_lib_no_camera)
                    } catch (e: Exception) {
                    }
                    return
                }

                val fileUri = Uri.fromFile(File(cameraFilePath))

                val path = fileUri.path
                if (path != null) {
                    val intent = Intent(this, CollageActivity::class.java)
                    intent.putExtra("selected_image_path", path)
                    startActivity(intent)
                }
            }
        }

        // The 9701 check runs after the branches above, whatever the request code was.
        if (resultCode == 9701) {
            toast(R.string.file_selector_error_message)
        }
    }

    /**
     * super is not called, so this method never finishes the activity. It pops the back stack when
     * that is not empty; otherwise it hides a visible gallery or calls the home page's
     * handleStoriesPermission.
     */
    override fun onBackPressed() {
        loadingView?.visibility = View.GONE
        val backStackCount = supportFragmentManager.backStackEntryCount

        if (backStackCount == 0) {
            if (isGalleryFragmentVisible()) {
                hideGalleryFragment()
            } else {
                homePageView?.handleStoriesPermission()
            }
        } else {
            // Any exception from popBackStack is ignored.
            try {
                supportFragmentManager.popBackStack()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Installs the downloaded update through completeUpdate; the view argument is not read.
     */
    private fun onUpdateRestartClicked(updateManager: InAppUpdateManager, view: View?) {
        updateManager.completeUpdate()
    }

    /**
     * updateManager is copied into a local so the snackbar action keeps a non-null manager; only a
     * downloaded state shows the restart prompt.
     */
    override fun onUpdateStateChanged(state: UpdateState?) {
        val currentUpdateManager = updateManager ?: return
        if (state != null && state.isDownloaded()) {
            val snackBarContent = "An update has just been downloaded."
            val durationStyle = -2

            val decorView: View? =
                window.decorView.findViewById<View>(android.R.id.content)

            val snack =
                Snackbar.make(decorView!!, snackBarContent, durationStyle)
            snack.setAction("RESTART") { view -> onUpdateRestartClicked(currentUpdateManager, view) }
            snack.show()
        }
    }

    /**
     * Update errors are reported and printed; the integer argument is not used.
     */
    override fun onUpdateError(i: Int, e: Throwable?) {
        if (e != null) {
            ErrorReporter.reportError(e)
            e.printStackTrace()
        }
    }

    /**
     * Plain string concatenation, so the directory and file-name resources must carry their own
     * path separators.
     */
    private fun getCropOutputPath(): String {
        return Environment.getExternalStorageDirectory().absolutePath +
                resources.getString(R.string.directory) +
                getString(R.string.crop_file_name)
    }

    /**
     * As a side effect this sets cameraFilePath, which the camera result branches read later. It
     * creates a temp file in the app's pictures directory, named JPEG_ plus a timestamp, an
     * underscore, random digits and .jpg. If that fails, it falls back to a timestamp-named file
     * in the external storage root, which is not created here.
     */
    private fun createCameraImageUri(): Uri {
        var image: File
        try {
            val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val imageFileName = "JPEG_" + timeStamp + "_"
            image = File.createTempFile(
                imageFileName, ".jpg", storageDir
            )
        } catch (ex: Exception) {
            ErrorReporter.reportError(ex)
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            image = File(Environment.getExternalStorageDirectory(), "$timeStamp.jpg")
        }

        cameraFilePath = image.absolutePath

        // From Android N onward a file Uri cannot be handed to another app, so a FileProvider
        // content Uri is used; its authority, the package name plus .provider, must match the
        // provider declared in the manifest.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", image)
        } else {
            Uri.fromFile(image)
        }
    }

    /**
     * Picker codes run from 100 to 199 inclusive; for example, 101 and 123 match and 200 does not.
     */
    private fun isImagePickRequest(requestCode: Int): Boolean {
        return requestCode < 200 && requestCode >= 100
    }

    /**
     * Camera codes run from 50 to 99 inclusive; for example, 51 and 64 match and 100 does not.
     */
    private fun isCameraRequest(requestCode: Int): Boolean {
        return requestCode < 100 && requestCode >= 50
    }

    /**
     * A dialog the user cannot cancel; its positive button requests the same permissions with the
     * same code, so the answer comes back through onRequestPermissionsResult.
     */
    private fun showPermissionRationale(requestCode: Int, permissions: Array<String>) {
        AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.permission_education_title)
            .setMessage(R.string.permission_education_message)
            .setPositiveButton(android.R.string.yes) { _, _ ->
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            }.show()
    }

    /**
     * Runs only on Android 13 and later, where POST_NOTIFICATIONS exists. The flag is saved before
     * the request is made, so a denial is not asked again.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val permissionCheck = "permissionaskedNotif"
                val prefs = getDefaultSharedPreferences(this)
                val permissionAsked = prefs.getBoolean(permissionCheck, false)

                if (permissionAsked.not()) {
                    val editor = prefs.edit()
                    editor.putBoolean(permissionCheck, true)
                    editor.apply()

                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 987)
                }
            }
        }
    }


    /**
     * Target of the loaded-image listener set in initImageLoader.
     */
    private fun onImageLoadReady() {
        openEditorForSelectedImage()
    }

    /**
     * Chooses the editor from lastRequestCode, and each editor accepts both members of its code
     * pair. A stored deep link of the matching type is passed through; otherwise the editor's
     * default link is parsed from DeepLinks. Any other code starts nothing, and only the loading
     * view is hidden.
     */
    open fun openEditorForSelectedImage() {
        // The feature editors receive this size; PhotoEditorActivity does not.
        val outputSize =
            BitmapUtils.computeMaxSize(this, 1, maxImageSize, false)

        // The default pair 51 and 101 opens PhotoEditorActivity with the subclass's tab
        // configuration; this branch requires a non-null selected path.
        if (lastRequestCode == defaultRequestCode || lastRequestCode == imagePickRequestCode) {
            val photoEditorActivityBundle = PhotoEditorFragmentBundle(
                imageLoader!!.selectedImagePath!!,
                getEditorTabConfig(),
                deepLinkResult
            )
            startActivity(PhotoEditorActivity.createIntent(this, photoEditorActivityBundle))
        } else if (lastRequestCode == 118 || lastRequestCode == 60) {
            val doubleExposureDeepLinkData =
                LyrebirdDeepLink.getInstance().parseDeepLink(DeepLinks.DOUBLE_EXPOSURE.uri)

            // Uses the stored link when it is a double-exposure link, otherwise the parsed
            // default; the cast below throws if parseDeepLink returns some other non-null type.
            val deepLink = if (deepLinkResult is DeepLinkResult.DoubleExposureDeepLinkData) {
                deepLinkResult
            } else {
                doubleExposureDeepLinkData
            }

            startActivity(
                SyvaVexActivity.createIntent(
                    this,
                    imageLoader!!.selectedImagePath,
                    outputSize,
                    deepLink as DeepLinkResult.DoubleExposureDeepLinkData?
                )
            )
        } else if (lastRequestCode == 102 || lastRequestCode == 61) {
            val popArtDeepLinkData =
                LyrebirdDeepLink.getInstance().parseDeepLink(DeepLinks.POP_ART.uri)

            val deepLink = if (deepLinkResult is DeepLinkResult.PopArtDeepLinkData) {
                deepLinkResult
            } else {
                popArtDeepLinkData
            }

            startActivity(
                CysaTixActivity.createIntent(
                    this,
                    imageLoader!!.selectedImagePath,
                    outputSize,
                    deepLink as DeepLinkResult.PopArtDeepLinkData?
                )
            )
        } else if (lastRequestCode == 121 || lastRequestCode == 62) {
            val duotoneDeepLinkData =
                LyrebirdDeepLink.getInstance().parseDeepLink(DeepLinks.DUOTONE.uri)

            val deepLink = if (deepLinkResult is DeepLinkResult.DuotoneDeepLinkData) {
                deepLinkResult
            } else {
                duotoneDeepLinkData
            }

            startActivity(
                DuoToneActivity.createIntent(
                    this,
                    imageLoader!!.selectedImagePath,
                    outputSize,
                    deepLink as DeepLinkResult.DuotoneDeepLinkData?
                )
            )
        } else if (lastRequestCode == 122 || lastRequestCode == 63) {
            val posterDeepLinkData =
                LyrebirdDeepLink.getInstance().parseDeepLink(DeepLinks.POSTER.uri)

            val deepLink = if (deepLinkResult is DeepLinkResult.PosterDeepLinkData) {
                deepLinkResult
            } else {
                posterDeepLinkData
            }

            // Unlike most of the other feature editors here, the poster editor asserts that the
            // selected path is non-null.
            startActivity(
                ImagePosterActivity.createIntent(
                    this,
                    imageLoader!!.selectedImagePath!!,
                    outputSize,
                    deepLink as DeepLinkResult.PosterDeepLinkData?
                )
            )
        } else if (lastRequestCode == 123 || lastRequestCode == 64) {
            val magicDeepLinkData =
                LyrebirdDeepLink.getInstance().parseDeepLink(DeepLinks.MAGIC.uri)

            val deepLink = if (deepLinkResult is DeepLinkResult.MagicDeepLinkData) {
                deepLinkResult
            } else {
                magicDeepLinkData
            }

            startActivity(
                MagicActivity.createIntent(
                    this,
                    imageLoader!!.selectedImagePath,
                    outputSize,
                    deepLink as DeepLinkResult.MagicDeepLinkData?
                )
            )
        }

        loadingView?.visibility = View.GONE
    }

    /**
     * Subclasses return false to ignore EDIT and SEND launch intents.
     */
    open fun shouldHandleExternalIntent() = true

    /**
     * Tab set handed to PhotoEditorActivity; subclasses override it to change the tabs.
     */
    open fun getEditorTabConfig(): PhotoEditorTabConfig {
        return PhotoEditorTabConfig.createDefault()
    }

    /**
     * Shown when the permission was already requested and no rationale applies; its Settings
     * action opens the app details screen and finishes this activity.
     */
    private fun showPermissionDeniedSnackbar() {
        val normalDurationMillis = 0

        val view: View? =
            findViewById(android.R.id.content)

        val snackbar =
            Snackbar.make(
                view!!,
                getString(R.string.permission_neverask),
                normalDurationMillis
            )
        snackbar.setAction("Settings") { view1 -> openAppSettings(view1) }
        val snackbarView = snackbar.view
        val textView = snackbarView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // Allows the long permission message up to five lines of text.
        textView.maxLines = 5
        snackbar.show()
    }

    /**
     * Opens this app's system details page through a package Uri, then finishes the activity.
     */
    private fun openAppSettings(view: View?) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
        finish()
    }

    /**
     * Returns true only when both camera and storage are granted. Otherwise it starts one request,
     * dialog or snackbar and returns false, and the action resumes from
     * onRequestPermissionsResult. The storage step uses the same request code.
     */
    private fun ensureCameraPermission(requestCode: Int): Boolean {
        val hasCameraPermission =
            ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        if (!hasCameraPermission) {
            val permissionCheck = "permissionasked$requestCode"
            val prefs = getDefaultSharedPreferences(this)
            val permissionAsked = prefs.getBoolean(permissionCheck, false)

            // Order of checks: the rationale dialog first, then a first-time system request marked
            // in preferences, and otherwise the settings snackbar with a permissionDenied event.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showPermissionRationale(requestCode, arrayOf(Manifest.permission.CAMERA))
            } else if (!permissionAsked) {
                val editor = prefs.edit()
                editor.putBoolean(permissionCheck, true)
                editor.apply()

                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), requestCode)
            } else {
                showPermissionDeniedSnackbar()
                EventBox.sendEvent(EventRequest.EventRequestBuilder("permissionDenied").build())
            }

            return false
        }

        return ensureStoragePermission(requestCode)
    }

    /**
     * Follows the same three-way flow as the camera check, against storagePermission. The asked
     * flag is keyed by request code, for example permissionasked101, so each action tracks its own
     * asked state.
     */
    private fun ensureStoragePermission(requestCode: Int): Boolean {
        val storagePermissionGranted =
            ContextCompat.checkSelfPermission(this, this.storagePermission) == PackageManager.PERMISSION_GRANTED

        if (!storagePermissionGranted) {
            val permissionCheck = "permissionasked$requestCode"
            val prefs = getDefaultSharedPreferences(this)
            val permissionAsked = prefs.getBoolean(permissionCheck, false)

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.storagePermission)) {
                showPermissionRationale(requestCode, arrayOf(this.storagePermission))
            } else if (!permissionAsked) {
                val editor = prefs.edit()
                editor.putBoolean(permissionCheck, true)
                editor.apply()

                ActivityCompat.requestPermissions(this, arrayOf(this.storagePermission), requestCode)
            } else {
                showPermissionDeniedSnackbar()
                EventBox.sendEvent(EventRequest.EventRequestBuilder("permissionDenied").build())
            }

            return false
        }

        return true
    }

    /**
     * Each call runs all of the checks again, which makes this the retry entry that
     * onRequestPermissionsResult uses for camera codes.
     */
    private fun openCamera(requestCode: Int) {
        // The camera permission is only requested when the manifest declares it
        var hasCameraPermissionInManifest = false
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            if (packageInfo != null) {
                val permissions = packageInfo.requestedPermissions
                if (permissions != null) {
                    for (permission in permissions) {
                        if (permission == Manifest.permission.CAMERA) {
                            hasCameraPermissionInManifest = true
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (hasCameraPermissionInManifest) {
            if (!ensureCameraPermission(requestCode)) return
        } else {
            if (!ensureStoragePermission(requestCode)) return
        }

        // Any failure while building or launching the capture intent, including no camera app,
        // ends in a toast.
        var takePictureIntent: Intent? = null
        try {
            takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                takePictureIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            }
            // createCameraImageUri runs here, so cameraFilePath is set just before the camera
            // starts.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCameraImageUri())
            startActivityForResult(takePictureIntent, requestCode)
        } catch (e: Exception) {
            toast(R.string.photo_activity_no_camera)
        }
    }

    /**
     * Opens the system chooser for images, and the result comes back with the same code; it
     * returns quietly while storage permission is pending.
     */
    private fun openImagePicker(requestCode: Int) {
        val storageFlow = ensureStoragePermission(requestCode)
        if (storageFlow.not()) {
            return
        }

        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT

        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode)
        } catch (ex: ActivityNotFoundException) {
            toast(R.string.save_image_lib_no_gallery)
        }
    }

    /**
     * Opens the chooser for videos with the same storage guard as the image picker.
     */
    private fun openVideoPicker(requestCode: Int) {
        val storageFlow = ensureStoragePermission(requestCode)
        if (storageFlow.not()) {
            return
        }

        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT

        try {
            startActivityForResult(Intent.createChooser(intent, "Select Video"), requestCode)
        } catch (ex: ActivityNotFoundException) {
            toast(R.string.save_image_lib_no_gallery)
        }
    }

    /**
     * The parameter names shadow the fields: the first is the camera code and the second the
     * picker code. The first option opens the picker and the second opens the camera.
     */
    private fun showPickerOptions(imagePickRequestCode: Int, defaultRequestCode: Int) {
        val pickerOptionsDialog = PickerOptionsDialog.Companion.newInstance()
        pickerOptionsDialog.setPickerOptionsDialogListener(object : PickerOptionsDialogListener {
            override fun onSecondOptionSelected() {
                openCamera(imagePickRequestCode)
            }

            override fun onFirstOptionSelected() {
                openImagePicker(defaultRequestCode)
            }
        })
        pickerOptionsDialog.show(supportFragmentManager, "")
    }

    /**
     * The storage request code encodes the two flags (112 for neither, 114 story, 115 scrapbook,
     * 116 both), so onRequestPermissionsResult can reopen the same gallery.
     */
    private fun openGalleryFragment(
        isStoryPhoto: Boolean,
        isScrapBookShape: Boolean,
        isFromPipFreeCollageFifth: Boolean
    ) {
        val isStorageFragmentPermissionGranted = ensureStoragePermission(
            requestCode = if (isStoryPhoto.not() && isScrapBookShape.not()) {
                112
            } else if (isStoryPhoto && isScrapBookShape.not()) {
                114
            } else if (isStoryPhoto.not() && isScrapBookShape) {
                115
            } else if (isStoryPhoto && isScrapBookShape) {
                116
            } else {
                112
            }
        )

        if (isStorageFragmentPermissionGranted.not()) {
            return
        }

        // The factory places the fragment in the gallery container, and the three flags are set on
        // it afterward.
        galleryFragment = GalleryFragmentFactory.create(
            this,
            R.id.pixlab_gallery_fragment_container,
            this
        )
        galleryFragment!!.setStoryPhoto(isStoryPhoto)
        galleryFragment!!.setScrapBookShape(isScrapBookShape)
        galleryFragment!!.setFromPipFreeCollageFifth(isFromPipFreeCollageFifth)

        // Only the plain gallery, with neither flag set, gets all picker types.
        if (isScrapBookShape.not() && isStoryPhoto.not()) {
            galleryFragment!!.setPickerTypes(GalleryFragment.ALL_PICKER_TYPES)
        }
    }

    /**
     * LoadingListener callback; the view is hidden again in onResume, in onBackPressed and after
     * an editor launch.
     */
    override fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    /**
     * LoadingListener callback; the gallery is hidden, not removed.
     */
    override fun closeGallery() {
        hideGalleryFragment()
    }

    /**
     * Looks the fragment up by the myFragmentTag tag rather than by the galleryFragment field, and
     * does nothing if it is absent.
     */
    private fun hideGalleryFragment() {
        val fragment = supportFragmentManager.findFragmentByTag("myFragmentTag") as GalleryFragment?
        fragment?.let {
            supportFragmentManager
                .beginTransaction()
                .hide(it)
                .commitAllowingStateLoss()
        }
    }

    private fun isGalleryFragmentVisible(): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag("myFragmentTag") as GalleryFragment?
        return fragment != null && fragment.isVisible
    }

    /**
     * Stores the pro flag through AppStateUtils on every call, but refreshes the home page only
     * when the value differs from the last one applied. darkStatusBar starts false, so a first
     * true refreshes the page while a first false or a repeated true does not.
     */
    open fun setProUnlocked(isProUnlocked: Boolean) {
        AppStateUtils.setProUser(this, isProUnlocked)

        if (darkStatusBar != isProUnlocked) {
            darkStatusBar = isProUnlocked
            homePageView?.refresh()
        }
    }

    /**
     * A purchase or an item already owned unlocks pro and closes through onBackPressed, while
     * other results leave the screen open; the trailing lambda given to showInContainer also calls
     * onBackPressed.
     */
    open fun showSubscriptionFragment(
        launchType: SubscriptionLaunchType,
        onBoardingStrategy: OnBoardingStrategy,
    ) {
        SubscriptionFragment.showInContainer(
            supportFragmentManager,
            R.id.subscription_container,
            SubscriptionConfig(launchType, onBoardingStrategy, null),
            { result ->
                when (result) {
                    (PurchaseResult.PURCHASED) -> {
                        setProUnlocked(true)
                        onBackPressed()
                    }
                    (PurchaseResult.ALREADY_HAVE) -> {
                        setProUnlocked(true)
                        onBackPressed()
                    }
                    else -> Unit
                }
            }) {
            onBackPressed()
        }
    }

    /**
     * Uses the same manifest and permission checks as openCamera, but it passes no output file to
     * the recorder and sets no cameraFilePath.
     */
    private fun startVideoCapture(requestCode: Int) {
        var hasCameraPermissionInManifest = false
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            if (packageInfo != null) {
                val permissions = packageInfo.requestedPermissions
                if (permissions != null) {
                    for (permission in permissions) {
                        if (permission == Manifest.permission.CAMERA) {
                            hasCameraPermissionInManifest = true
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (hasCameraPermissionInManifest) {
            if (!ensureCameraPermission(requestCode)) return
        } else {
            if (!ensureStoragePermission(requestCode)) return
        }

        var takePictureIntent: Intent? = null
        try {
            takePictureIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // Launches with 202 whatever code was passed in.
            startActivityForResult(takePictureIntent, 202)
        } catch (e: ActivityNotFoundException) {
            toast(R.string.save_image_lib_no_gallery)
        }
    }

    /**
     * Android 13 and later ask for READ_MEDIA_IMAGES; older versions ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    private val storagePermission: String
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
}
