/*
 * Loads the request's photo into MagicView, lets the user pick an effect from a horizontal list,
 * and turns the combined image into either a saved JPEG or, on the standalone screen, a cached
 * file handed on for more editing. onCreate settles the parcelable saved state and caches any
 * handed-in bitmap. onViewCreated loads the photo and builds the view model that feeds the list
 * and the processing states. applyMagic then reads the result bitmap from MagicView. savedState is
 * the shared record: it names the files to decode, the max size and the chosen styleId, and it is
 * written back to the bundle when the fragment saves its state.
 */
package com.elvalia.fentenix.ui.magic

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.fentenix.binding.MagicFragmentBinding
import app.imageload.BitmapUtils
import app.result.Resource
import com.elvalia.android_core.data.Status
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.fentenix.R
import com.elvalia.fentenix.ui.MagicImageViewModel
import com.elvalia.fentenix.ui.MagicImageViewModelFactory
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import bitmapsave.BitmapSaver
import bitmapsave.saveToCache
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import magic.process.ProcessState
import net.elvalia.marketlibrary.ui.UpgradeActivity

/**
 * The magic screen: shows the photo of the request in the magic view, applies the result (the photo
 * with the chosen effect on top) and saves it to the pictures folder.
 * The effect list comes from MagicImageViewModel (the None item first, then the catalogue);
 * picking an effect has the view model process the photo (MagicViewStateObserver shows the
 * progress sheet, ImageDownloadDialog, while it runs), and the ready effect image is drawn over it.
 * The screen is bound by MagicFragmentBinding (fragment_magic_image).
 *
 * Written from its callers: MagicActivity sets the four listeners and the arguments
 * (KEY_BUNDLE_DEEPLINK, KEY_BUNDLE_FILE_PATH, KEY_BUNDLE_MAX_SIZE); the multi-case classes that
 * name it read the close listener (lazyLayoutState), the saved listener with the magic name
 * (listener), the error handler and the saved state's styleId.
 */
class MagicImageFragment : Fragment() {

    /**
     * Called with the error when the photo can't be read or the result can't be saved.
     */
    var scrollState: ((Throwable) -> Unit)? = null

    /**
     * Called when the user closes the screen without applying.
     */
    var lazyLayoutState: (() -> Unit)? = null

    /**
     * Called with the applied magic's name ("unknown_magic" when none is chosen) once the result
     * is saved.
     */
    var listener: ((String) -> Unit)? = null

    /**
     * Called after listener, once the saved result is handed on.
     */
    var sheetState: (() -> Unit)? = null

    /**
     * This is null only until onCreate runs. After that it always holds either the restored state
     * or one built from the arguments, and onMagicEffectReady updates its styleId.
     */
    var savedState: MagicImageFragmentSavedState? = null

    // The standalone magic screen's (MagicImageActivity's) forms: the photo handed in, the saved
    // result handed on for more editing, the pro offer, the reward video and the ads settings.
    private var presetBitmap: Bitmap? = null
    /**
     * A non-null value marks the standalone form. applyMagic then caches the result and passes the
     * file here instead of saving it to the pictures folder.
     */
    private var continueEditingListener: ((File) -> Unit)? = null
    /**
     * When set, a locked effect calls this with "magic" and UpgradeActivity is not started.
     */
    private var buyNowListener: ((String) -> Unit)? = null
    private var watchVideoListener: (() -> Unit)? = null
    private var magicAdsConfig: MagicAdsConfig? = null

    /**
     * The edited bitmap wins over the original. Either one must be set before onCreate, because
     * that is where it is written to the cache.
     */
    fun setMagicImageBitmap(bitmap: Bitmap?, originalBitmap: Bitmap?) {
        presetBitmap = bitmap ?: originalBitmap
    }

    fun setOnContinueEditingClickedListener(listener: ((File) -> Unit)?) {
        continueEditingListener = listener
    }

    fun setOnBackClickedListener(listener: (() -> Unit)?) {
        lazyLayoutState = listener
    }

    fun setOnBuyNowClickedListener(listener: ((String) -> Unit)?) {
        buyNowListener = listener
    }

    fun setOnWatchVideoListener(listener: (() -> Unit)?) {
        watchVideoListener = listener
    }

    fun setMagicAdsConfig(config: MagicAdsConfig) {
        magicAdsConfig = config
    }

    fun setOnErrorListener(listener: ((Throwable) -> Unit)?) {
        scrollState = listener
    }

    /**
     * Holds the photo-load and result subscriptions. It is cleared in onDestroyView so no callback
     * reaches a destroyed view.
     */
    val disposables = CompositeDisposable()

    /**
     * Set from the binding in onViewCreated and set to null in onDestroyView. Every user reads it
     * with ?., so late callbacks do nothing.
     */
    internal var magicView: MagicView? = null

    lateinit var binding: MagicFragmentBinding

    lateinit var viewModel: MagicImageViewModel

    private val magicListAdapter = MagicListAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment keeps its state (and its cache prefix); a new one builds it from
        // the arguments, with the deep link's style as the selected magic.
        savedState = savedInstanceState?.getParcelable(KEY_SAVED_STATE)
            ?: MagicImageFragmentSavedState(
                styleId = arguments?.getParcelable<DeepLinkResult.MagicDeepLinkData>(KEY_BUNDLE_DEEPLINK)?.styleId,
                filePath = arguments?.getString(KEY_BUNDLE_FILE_PATH, "") ?: "",
                maxSize = arguments?.getInt(KEY_BUNDLE_MAX_SIZE, DEFAULT_MAX_SIZE) ?: DEFAULT_MAX_SIZE
            )
        // A photo handed in (no file in the arguments) is the cached copy the screen and its view
        // model read.
        presetBitmap?.takeIf { savedState?.cacheFilePath == null }?.let { bitmap ->
            val file = File(requireContext().cacheDir, "magic_${System.currentTimeMillis()}.jpg")
            // Quality 100 is the highest JPEG quality. The file is named magic_ plus the current
            // milliseconds, for example magic_1234.jpg.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // The path is parcelled with the state, so a recreated fragment finds it set and does
            // not write a second copy.
            savedState?.cacheFilePath = file.path
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_magic_image, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // magicView must be assigned before loadImage, because loadImage's callback draws into it.
        magicView = binding.magicView
        binding.closeButton.setOnClickListener { lazyLayoutState?.invoke() }
        binding.applyButton.setOnClickListener { applyMagic() }
        loadImage()

        val state = savedState ?: return
        // The factory receives the saved state and the deep link's styleId, which is null when the
        // arguments have no deep link.
        viewModel = ViewModelProvider(
            this,
            MagicImageViewModelFactory(requireActivity().application, state,
                arguments?.getParcelable<DeepLinkResult.MagicDeepLinkData>(KEY_BUNDLE_DEEPLINK)?.styleId)
        ).get(MagicImageViewModel::class.java)
        magicListAdapter.pagerState = { viewModel.selectItem(it, true, state.modPosition) }
        binding.magicsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = magicListAdapter
        }
        // Each new list state replaces the adapter's items in full and redraws everything before
        // the binding receives the same state.
        viewModel.magicListState.observe(viewLifecycleOwner) { listState ->
            magicListAdapter.itemViewStates.clear()
            magicListAdapter.itemViewStates.addAll(listState.itemViewStateList)
            magicListAdapter.notifyDataSetChanged()
            binding.setMagic(listState)
        }
        // A sheet's loading flag set before any effect is picked leaves the state empty (null).
        val stateObserver = MagicViewStateObserver(this)
        // Null values are skipped, so the observer only ever receives a real processing state.
        viewModel.resultState.observe(viewLifecycleOwner) { it?.let(stateObserver) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Parcelling savedState keeps the cache path and the last applied styleId across
        // recreation. onCreate reads it back under the same key.
        outState.putParcelable(KEY_SAVED_STATE, savedState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        disposables.clear()
        magicView = null
        super.onDestroyView()
    }

    /**
     * Decodes the photo off the main thread: the cached copy when there is one, else the request's
     * file scaled to maxSize.
     */
    private fun loadImage() {
        val state = savedState ?: return
        disposables.add(
            Single.fromCallable {
                val cacheFilePath = state.cacheFilePath
                // The cache wins only when its path is non-empty and the file still exists.
                // Otherwise the request's file is decoded, so a missing or removed cache file
                // falls back without an error.
                val bitmap = if (!cacheFilePath.isNullOrEmpty() && File(cacheFilePath).exists()) {
                    BitmapUtils.decodeSampled(state.maxSize, cacheFilePath)
                } else {
                    BitmapUtils.decodeSampled(state.maxSize, state.filePath)
                }
                // A null or already recycled bitmap becomes an ERROR resource rather than an
                // exception, and the subscriber passes its error to scrollState.
                if (bitmap == null || bitmap.isRecycled) {
                    Resource<Bitmap>(Status.ERROR, null, IllegalStateException("Image can not be loaded: ${state.filePath}"))
                } else {
                    Resource(Status.SUCCESS, bitmap, null)
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resource ->
                    if (resource.isSuccess()) {
                        magicView?.setSelectedBitmap(resource.data)
                    } else {
                        scrollState?.invoke(resource.error!!)
                    }
                }, { scrollState?.invoke(it) })
        )
    }

    /**
     * Builds the result bitmap on the io scheduler, saves it as a JPEG in the pictures folder and
     * reports the magic's name. A locked (pro) effect, picked or still drawn (the kept styleId, when
     * the picked one failed), opens the pro offer instead and saves nothing.
     */
    private fun applyMagic() {
        if (viewModel.magicListState.value?.itemViewStateList.orEmpty()
                .any { (it.isSelected || it.styleId == savedState?.styleId) && it.isLocked(context) }) {
            // invoke returns Unit when the listener exists, so the elvis branch starts
            // UpgradeActivity only when no buy-now listener was set.
            buyNowListener?.invoke("magic") ?: UpgradeActivity.startActivity(requireActivity(), "magic", 0)
            return
        }
        val view = magicView ?: return
        // The standalone screen: the result is saved into the cache and handed on for more editing.
        val continueEditing = continueEditingListener
        if (continueEditing != null) {
            disposables.add(
                view.getResultBitmapObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        if (result.isSuccess()) {
                            // This is started from the subscriber, after observeOn, so on the main
                            // thread. The cached path is wrapped in a File for the
                            // continue-editing listener, and a save failure goes to scrollState.
                            BitmapSaver(requireContext()).saveToCache(result.data!!, R.string.directory,
                                { continueEditing(File(it)) }, { scrollState?.invoke(it) })
                        } else {
                            scrollState?.invoke(result.error!!)
                        }
                    }, { scrollState?.invoke(it) })
            )
            return
        }
        disposables.add(
            view.getResultBitmapObservable()
                .map { result ->
                    if (result.isSuccess()) {
                        // saveResult runs inside map, upstream of observeOn, so only the two
                        // listener calls below run on the main thread. A null path becomes an
                        // error for scrollState.
                        saveResult(result.data!!)
                            ?: throw IllegalStateException("savedFile is null")
                    } else {
                        throw result.error!!
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener?.invoke(savedState?.styleId ?: "unknown_magic")
                    sheetState?.invoke()
                }, { scrollState?.invoke(it) })
        )
    }

    /**
     * Below Android 10 the file goes to the external storage's app directory; from 10 on through
     * the media store into Pictures. The name is the current time in milliseconds.
     */
    private fun saveResult(bitmap: Bitmap): String? {
        // A detached fragment has no context. The null return then makes applyMagic's map report
        // "savedFile is null".
        val context = context ?: return null
        val fileName = "${System.currentTimeMillis()}.jpg"
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The directory string is joined with no separators, so it must itself start and end
            // with one. A time of 1234 ms gives the external root, then the directory, then
            // 1234.jpg.
            val file = File(
                Environment.getExternalStorageDirectory().absolutePath +
                    context.getString(R.string.directory) + fileName
            )
            // mkdirs creates any missing folders, but its result is not checked, so a failure
            // shows up as the FileOutputStream exception.
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            file.absolutePath
        } else {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            // A failed insert or a null output stream returns null, so nothing is reported as
            // saved. On success the returned value is the content Uri, not a file path.
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return null
            context.contentResolver.openOutputStream(uri)?.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            } ?: return null
            uri.toString()
        }
    }

    companion object {
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
        private const val KEY_SAVED_STATE = "KEY_SAVED_STATE"
        /**
         * Passed to decodeSampled when the arguments carry no max size.
         */
        private const val DEFAULT_MAX_SIZE = 2000
        private const val KEY_BUNDLE_FILTER_EDIT_ENABLED = "KEY_BUNDLE_FILTER_EDIT_ENABLED"

        /** The standalone magic screen's form: the photo comes through setMagicImageBitmap. */
        fun create(isFilterEditEnabled: Boolean) = MagicImageFragment().apply {
            // Without KEY_BUNDLE_FILE_PATH, filePath defaults to an empty string, so loadImage can
            // decode only the cached bitmap copy.
            arguments = Bundle().apply { putBoolean(KEY_BUNDLE_FILTER_EDIT_ENABLED, isFilterEditEnabled) }
        }
    }
}

/**
 * Draws the ready effect image (read from the magic cache off the main thread) over the photo; the
 * selected effect's id is kept so a recreated screen selects it again.
 */
suspend fun onMagicEffectReady(fragment: MagicImageFragment, viewState: ProcessState.Ready) {
    // decodeFile runs on the IO dispatcher, and the rest resumes in the caller's context. A null
    // cached path gives a null effect, which is still passed to setEffectBitmap.
    val effect = withContext(Dispatchers.IO) {
        viewState.magicCachedFilePath?.let { BitmapFactory.decodeFile(it) }
    }
    // styleId is stored even when the view is gone, so the next save or parcelled state reports
    // this effect.
    fragment.savedState?.styleId = viewState.magicItem.styleId
    fragment.magicView?.setEffectBitmap(effect)
}
