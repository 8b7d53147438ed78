/*
 * Loads a source bitmap, either from a previously saved copy or by sampling the original file and
 * saving a JPG copy, and publishes it through bitmapFlow. In parallel it fetches the magic item
 * list from a data source, but publishes that list only after the bitmap state reaches Created. It
 * then restores the style id kept in the saved state. selectItem marks the chosen item, cancels
 * any running repository work and starts a background loader whose process states are pushed into
 * resultState. Each Rx subscription is collected in one CompositeDisposable, which onCleared
 * passes to k0_2.g.
 */
package com.elvalia.fentenix.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.imageload.BitmapUtils
import app.result.Resource
import app.result2.MagicBackgroundLoader
import app.result2.ResourcePair
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import cache.MagicCache
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.android_core.data.Status
import com.elvalia.fentenix.R
import com.elvalia.fentenix.magiclibdata.data.model.MagicResponse
import com.elvalia.fentenix.magiclibdata.data.model.ProType
import com.elvalia.fentenix.ui.magic.ItemViewState
import com.elvalia.fentenix.ui.magic.MagicFragmentViewState
import com.elvalia.fentenix.ui.magic.MagicImageFragmentSavedState
import com.elvalia.fentenix.ui.magic.MagicItemViewState
import com.elvalia.fentenix.ui.magic.NoneItemViewState
import datasource.MagicDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import magic.process.ImageProcessor
import magic.process.ProcessState
import magicdata.MagicDataProvider

class MagicImageViewModel(
    private val app: Application,
    private val savedState: MagicImageFragmentSavedState,
    deepLinkItemId: String?
) : AndroidViewModel(app) {

    /**
     * Holds the save subscription, the item list subscription and every loader subscription
     * started by selectItem.
     */
    private val disposables = CompositeDisposable()

    /**
     * Pairs the image processor with a MagicCache keyed by savedState.cachePrefix; it is assigned
     * in init before selectItem can reach cancel().
     */
    private val magicRepository: ResourcePair

    val magicListState = MutableLiveData<MagicFragmentViewState>()

    val resultState = MutableLiveData<ProcessState>()
    /**
     * Read once at construction and passed as modPosition when the saved style is restored, so a
     * value of 1 gives that request the "pro" tag.
     */
    private val selectedIndex = savedState.modPosition
    /**
     * Stays an empty string in this class and is passed as-is to each MagicBackgroundLoader.
     */
    private var uid: String = ""

    /**
     * Lazy, so the saver is built only when the original image has to be decoded and saved.
     */
    private val bitmapSaver by lazy { BitmapSaver(app) }

    /**
     * Starts as Empty and becomes Created or Idle when the init coroutine finishes; the list
     * subscriber waits for Created.
     */
    private val bitmapState = MutableStateFlow<MagicImageState>(MagicImageState.Empty)
    val bitmapFlow = bitmapState.asStateFlow()

    /**
     * Set by createViewStateList to the number of items whose pro flag is true.
     */
    private val proItemCountState = MutableStateFlow(0)
    val proItemCountFlow = proItemCountState.asStateFlow()
    var proType: ProType = ProType.PAYWALL

    init {
        val magicDataProvider = MagicDataProvider.getInstance(app)
        val magicImageProcessor = ImageProcessor(app)
        magicRepository = ResourcePair(magicImageProcessor, MagicCache(app, savedState.cachePrefix))

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val cacheFilePath = savedState.cacheFilePath
                var bitmap: Bitmap? = null
                // Prefers the previously saved copy; a file that cannot be decoded yields null and
                // falls through to the else branch.
                if (cacheFilePath.isNullOrEmpty().not() && File(cacheFilePath!!).exists()) {
                    bitmap = BitmapFactory.decodeFile(cacheFilePath)
                }

                // A null bitmap also makes this false, so both a missing and a recycled bitmap
                // take the decode path.
                if (bitmap?.isRecycled == false) {
                    bitmapState.value = MagicImageState.Created(bitmap)
                } else {
                    // Decodes the original file, sampled down according to savedState.maxSize.
                    val image =
                        BitmapUtils.decodeSampled(savedState.maxSize, savedState.filePath)

                    // Idle means neither source gave a usable bitmap; the wait at the list
                    // subscriber then never sees Created, and the list is not published.
                    if (image == null || image.isRecycled) {
                        bitmapState.value = MagicImageState.Idle
                    } else {
                        // Store the decoded image and remember where it was written
                        val imagePath: String? = suspendCoroutine { cont ->
                            bitmapSaver.saveBitmap(
                                BitmapSaveRequest(image, ImageFileExtension.JPG, R.string.directory)
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({
                                    // The save stream can emit loading states first; only the
                                    // first non-loading emission resumes the coroutine, with the
                                    // saved path or null.
                                    if (!it.isLoading()) cont.resume(it.data?.savedPath)
                                }, {
                                    // A failed save resumes with null, so the bitmap is still
                                    // published but cacheFilePath keeps its old value.
                                    cont.resume(null)
                                }).apply {
                                    k0_2.j(disposables, this)
                                }
                        }
                        // Recording the path lets a later construction with the same saved state
                        // take the cached branch instead of decoding again.
                        imagePath?.let { savedState.cacheFilePath = it }
                        bitmapState.value = MagicImageState.Created(image)
                    }
                }
            }
        }

        // The cast throws ClassCastException if the loader's data source is of another type.
        val magicDataSource = magicDataProvider.magicListLoader.dataSource as MagicDataSource
        ObservableCreate<Resource<MagicResponse>> { emitter ->
            magicDataSource.fetchMagicItems(emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result ->
                viewModelScope.launch {
                    // Suspends until the bitmap is Created, so the none item is built with the
                    // cacheFilePath written by the save step.
                    bitmapState.filter { it is MagicImageState.Created }.first()
                    val itemViewStates = createViewStateList(result, deepLinkItemId)
                    // Published first with no selected index and no scrolling; a restored
                    // selection republishes the state through selectItem.
                    magicListState.value = MagicFragmentViewState(
                        magicListLoadingStatus = result.status,
                        itemViewStateList = itemViewStates,
                        selectedItemIndex = -1,
                        scrollToPosition = false
                    )

                    // Reselect the style stored in the saved state
                    if (result.status == Status.SUCCESS) {
                        // Example: if the saved styleId matches the item at index 3, that item is
                        // reselected with scrolling enabled.
                        savedState.styleId?.let { styleId ->
                            val oldStyleIndex = itemViewStates.indexOfFirst { viewState ->
                                viewState.styleId == styleId
                            }
                            // getOrNull(-1) already returns null when no id matches, so the -1
                            // check below never changes the outcome.
                            itemViewStates.getOrNull(oldStyleIndex)?.let {
                                if (oldStyleIndex != -1) {
                                    if (it is MagicItemViewState) {
                                        // Locked magic items are not restored, while the none item
                                        // is always restored.
                                        if (it.isLocked(app.applicationContext).not()) {
                                            selectItem(it, true, selectedIndex)
                                        }
                                    } else {
                                        selectItem(it, true, selectedIndex)
                                    }
                                }
                            }
                        }
                    }
                }
            }.apply {
                disposables.add(this)
            }
    }

    override fun onCleared() {
        k0_2.g(disposables)
    }

    /**
     * Returns null when the list is not yet published or no item is flagged as selected.
     */
    fun getSelectedItem(): ItemViewState? {
        return magicListState.value?.let { magicListState ->
            magicListState.itemViewStateList.firstOrNull {
                it.isSelected
            }
        }
    }

    /**
     * Matching is by styleId, so newSelectIndex ends at the last matching index; for ids [none, a,
     * b], selecting b gives 2. If the list is not yet published, marking is skipped but processing
     * still starts.
     */
    fun selectItem(itemViewState: ItemViewState, startApply: Boolean, modPosition: Int) {
        magicListState.value?.let { magicListState ->

            var newSelectIndex = -1
            magicListState.itemViewStateList.forEachIndexed { index, viewState ->
                viewState.isSelected = viewState.styleId == itemViewState.styleId
                if (viewState.isSelected) {
                    newSelectIndex = index
                }
            }

            // A new state object is posted so observers are notified, reusing the same list whose
            // flags were just changed.
            this.magicListState.value = MagicFragmentViewState(
                magicListLoadingStatus = magicListState.magicListLoadingStatus,
                itemViewStateList = magicListState.itemViewStateList,
                selectedItemIndex = newSelectIndex,
                scrollToPosition = startApply
            )
        }

        // Stops any earlier processing before a new request starts or the none item is chosen.
        magicRepository.cancel()

        // Only position 1 maps to "pro"; any other value gives an empty tag.
        val proTag = if (modPosition == 1) "pro" else ""
        when (itemViewState) {
            is NoneItemViewState -> {
                // The none item needs no processing, so the result reports that with the dialog
                // flag off.
                resultState.value = ProcessState.NoNeed(false)
            }
            is MagicItemViewState -> {
                // Null if the bitmap is not yet Created; the loader receives it as it is.
                val bitmap = bitmapState.value.bitmapOrNull()
                ObservableCreate(
                    MagicBackgroundLoader(
                        magicRepository,
                        itemViewState.magicItem,
                        proTag,
                        uid,
                        bitmap
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { resultState.value = it }
                    .apply {
                        k0_2.j(disposables, this)
                    }
            }
        }
    }

    /**
     * Copies the current state with the new dialog flag; a null state stays null.
     */
    fun updateLoadingState(isDialogShowing: Boolean) {
        resultState.value = when (val state = resultState.value) {
            is ProcessState.Error -> state.copy(isDialogShowing = isDialogShowing)
            is ProcessState.Ready -> state.copy(isDialogShowing = isDialogShowing)
            is ProcessState.Started -> state.copy(isDialogShowing = isDialogShowing)
            is ProcessState.NoNeed -> ProcessState.NoNeed(isDialogShowing)
            null -> null
        }
    }

    private fun createViewStateList(
        result: Resource<MagicResponse>,
        deeplinkId: String?
    ): List<ItemViewState> {
        // Index 0 is always the none item, so magic items start at index 1.
        val itemViewStates = arrayListOf<ItemViewState>()
        itemViewStates.add(NoneItemViewState(savedState.cacheFilePath))

        var proItemCount = 0
        result.data?.magicItems?.forEach {
            // A null pro flag counts as not pro.
            if (it.pro == true) {
                proItemCount++
            }
            // The second argument is true for the item whose styleId equals the deep link id.
            val magicItemViewState = MagicItemViewState(it, it.styleId == deeplinkId)
            itemViewStates.add(magicItemViewState)
        }
        // The count is set from a coroutine on viewModelScope once the list has been built.
        viewModelScope.launch {
            proItemCountState.value = proItemCount
        }
        return itemViewStates
    }
}
