/*
 * Drives a photo filter screen. initialize takes a bitmap, or reloads one from the saved cache
 * path, makes a square thumbnail and subscribes to the lists of four managers: preset filters,
 * glitches, overlays and adjust filters. The selection handlers keep the current choice for each
 * tab and republish one combined view state built from those choices. onSaveClicked maps the
 * choices into a filter chain, renders it over the full bitmap off the main thread and hands out
 * the result with a preset of the choices. onCleared shuts the managers down and releases the
 * shared data provider and cache.
 */
package com.elvalia.imagefilterlib.viewmodel

import app.adjust.AdjustItemViewState
import app.adjust.AdjustViewModel
import adjust.state.AdjustListViewState
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.viewModelScope
import com.elvalia.android_core.bitmapsave.ImageFileExtension
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.filterdatalib.ImageFilterDataProvider
import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.FilterBitmapState
import com.elvalia.imagefilterlib.FilterFragmentResultData
import com.elvalia.imagefilterlib.FilterGroupViewStateMapper
import com.elvalia.imagefilterlib.FilterGroupViewState
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterUiState
import com.elvalia.imagefilterlib.ImageFilterFragmentSavedState
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.PresetFilterConfig
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.glitch.ui.GlitchItemManager
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaver
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import overlay.ui.OverlayFilterViewModel
import app.filter3.FilterManager
import app.gl.render.FilterChainRenderer

class ImageFilterFragmentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Subscriptions that bindStreams adds with add land here; the save and preset-list
     * subscriptions are passed to k0_2.j together with it.
     */
    val disposables = CompositeDisposable()

    /**
     * Built on first use, which only happens in the branch of initialize that receives a usable
     * bitmap to save.
     */
    val fileBoxClient = lazy {
        BitmapSaver(application)
    }

    /**
     * The first FileBoxConfig argument is seven days in milliseconds, 7 × 86,400,000 =
     * 604,800,000. The preset, glitch and overlay managers share this cache, and onCleared
     * destroys it last.
     */
    val cacheManager = TimeUnit.DAYS.toMillis(7).run {
        FileCacheFactory.create(
            application,
            FileBoxConfig(this, DirectoryType.EXTERNAL)
        )
    }

    init {
        val items = arrayOf(
            FilterTab.FILTER,
            FilterTab.GLITCH,
            FilterTab.OVERLAY,
            FilterTab.ADJUST
        ).toList()
    }

    /**
     * One data provider is shared by all four managers; onCleared releases it after the managers
     * are shut down.
     */
    val imageStore = ImageFilterDataProvider(application.applicationContext)

    /**
     * Each manager is created lazily on the first read of its value, and bindStreams makes that
     * read for all four.
     */
    val presetFilterLazy = lazy { FilterManager(application, imageStore, cacheManager) }

    val glitchLazy = lazy {
        GlitchItemManager(
            application,
            imageStore,
            cacheManager
        )
    }

    /**
     * Receives each list that FilterManager emits on filterSubject, on the main thread.
     */
    val cacheLiveData = d0_2<FilterListViewState>()

    val glitchListLiveData = d0_2<GlitchListViewState>()

    val overlayLazy = lazy {
        OverlayFilterViewModel(
            application,
            imageStore,
            cacheManager
        )
    }

    val overlayListLiveData = d0_2<OverlayListViewState>()

    val adjustLazy = lazy { AdjustViewModel(imageStore) }

    val adjustListLiveData = d0_2<AdjustListViewState>()

    /**
     * Replaced by publishFilterGroup after every change of choice.
     */
    val filterStateLiveData = d0_2<ImageFilterFragmentViewState>()

    val uiStateLiveData = d0_2<FilterBitmapState>()

    val uiState: MutableLiveData<FilterBitmapState> = uiStateLiveData

    /**
     * The photo with the chosen filters drawn, handed on when the user applies.
     */
    val resultLiveData = d0_2<FilterFragmentResultData>()

    init {
        // Starting view state: Idle, empty metadata and no choice in any of the four tabs.
        filterStateLiveData.j(ImageFilterFragmentViewState(
            filterState = FilterUiState.Idle.instance,
            imageFilterMetaData = FilterMetaDataModel.empty(),
            filterGroupViewState = FilterGroupViewState(
                filterItemViewState = null,
                glitchItemViewState = null,
                overlayItemViewState = null,
                adjustItemViewStateList = null
            )
        ))

        uiStateLiveData.j(FilterBitmapState.Error)
    }

    /**
     * Set at the start of initialize, before its coroutine starts, because bindStreams reads
     * presetFilterConfig from it; reading a lateinit property before it is set throws.
     */
    lateinit var imageFilterFragmentSavedState: ImageFilterFragmentSavedState

    fun initialize(
        originalBitmap: Bitmap?,
        savedState: ImageFilterFragmentSavedState
    ) {
        this.imageFilterFragmentSavedState = savedState

        // bindStreams runs only after a Created state has been passed, and not at all when no
        // bitmap can be obtained.
        viewModelScope.launch {
            if (originalBitmap == null || originalBitmap.isRecycled) {
                // No usable bitmap was passed, fall back to the cached file
                val cacheFilePath = savedState.cacheFilePath
                // When there is no bitmap and no cached path, Idle is passed and no streams are
                // bound.
                if (cacheFilePath.isNullOrEmpty()) {
                    uiStateLiveData.j(FilterBitmapState.Idle)
                    return@launch
                }

                val cacheBitmap = withContext(Dispatchers.IO) {
                    BitmapFactory.decodeFile(savedState.cacheFilePath)
                }
                // decodeFile yields null when the file is missing or cannot be decoded, which also
                // ends in Idle with no bound streams.
                if (cacheBitmap == null || cacheBitmap.isRecycled) {
                    uiStateLiveData.j(FilterBitmapState.Idle)
                    return@launch
                }

                val smallBitmap = withContext(Dispatchers.IO) {
                    createThumbnail(cacheBitmap)
                }
                uiStateLiveData.j(
                    FilterBitmapState.Created(cacheBitmap, smallBitmap)
                )
                // The cached file is not saved again, so its path in savedState stays as it is.
                bindStreams()
                return@launch
            }

            val smallBitmap = withContext(Dispatchers.IO) {
                createThumbnail(originalBitmap)
            }
            uiStateLiveData.j(
                FilterBitmapState.Created(originalBitmap, smallBitmap)
            )

            // Saves the incoming bitmap as a JPG with R.string.directory as the directory
            // argument, so a later initialize that has no bitmap can reload it from cacheFilePath.
            fileBoxClient.value.saveBitmap(
                BitmapSaveRequest(
                    originalBitmap,
                    ImageFileExtension.JPG,
                    R.string.directory
                )
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // On success the saved path is written back into the saved state; a
                        // success that carries no data sets the path to null.
                        if (it.isSuccess) savedState.cacheFilePath = it.data?.savedPath
                    },
                    {

                    }
                ).apply {
                    k0_2.j(disposables, this)
                }

            // Streams are bound right after the Created state is set, without waiting for the save
            // to finish.
            bindStreams()
        }
    }

    /**
     * Crops the centred square and scales it down to at most 150 px per side, never up. For
     * 4000×3000: minSide is 3000, the translate is (-500, 0) and the scale is 0.05, giving a
     * 150×150 result. For 100×80: the scale is min(1, 1.875) = 1, giving an 80×80 result.
     */
    private fun createThumbnail(originalBitmap: Bitmap?): Bitmap? {
        originalBitmap ?: return null

        val thumbnailSize = 150f
        val width = originalBitmap.width
        val height = originalBitmap.height
        val minSide = min(width, height)

        val matrix = Matrix()
        // Translating by half the excess on each axis puts the centre square at the origin.
        // postScale then scales that offset too, so for 4000×3000 the offset -500 becomes -25 and
        // the crop stays centred.
        matrix.setTranslate((minSide - width) / 2f, (minSide - height) / 2f)

        val scaleX = thumbnailSize / minSide
        val scaleY = thumbnailSize / minSide

        matrix.postScale(min(1f, scaleX), min(1f, scaleY))

        // The side matches the scaled square, min(minSide, 150), so the drawn square fills the
        // bitmap exactly.
        val thumbnailBitmap =
            Bitmap.createBitmap(
                min(minSide, thumbnailSize.toInt()),
                min(minSide, thumbnailSize.toInt()),
                Bitmap.Config.ARGB_8888
            )
        val thumbnailCanvas = Canvas(thumbnailBitmap)
        thumbnailCanvas.drawBitmap(originalBitmap, matrix, null)
        return thumbnailBitmap
    }

    /**
     * The current choice of each tab, where null means none. Adjust keeps a list because several
     * adjust filter ids can be chosen at once.
     */
    var primaryFilter: FilterItemViewState? = null
    var secondaryFilter: FilterItemState? = null
    var overlayFilter: FilterOverlayItemViewState? = null
    var filterList = ArrayList<AdjustItemViewState>()

    /**
     * Synchronized on the view model instance; publishFilterGroup and onSaveClicked both build
     * their group through it.
     */
    @Synchronized
    fun getFilterConfig(): FilterGroupViewState {
        return FilterGroupViewState(
            primaryFilter,
            secondaryFilter,
            overlayFilter,
            filterList
        )
    }

    fun getPresetFilterViewModel(): FilterManager {
        return presetFilterLazy.value
    }

    /**
     * Returns the GlitchItemManager; bindStreams and the glitch handlers reach it through this
     * getter.
     */
    fun getAdjustViewModel(): GlitchItemManager {
        return glitchLazy.value
    }

    /**
     * Returns the OverlayFilterViewModel; bindStreams and the overlay handlers reach it through
     * this getter.
     */
    fun getGlitchViewModel(): OverlayFilterViewModel {
        return overlayLazy.value
    }

    /**
     * Each subject becomes a Flowable with BUFFER, so emissions that arrive faster than the main
     * thread consumes them are queued rather than dropped. Every list then reaches its holder on
     * the main thread.
     */
    private fun bindStreams() {
        getPresetFilterViewModel().apply {
            // The saved preset is copied onto the manager so that the first listed row with its id
            // can be selected below.
            presetFilter = imageFilterFragmentSavedState.presetFilterConfig.filterPreset
            filterSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    cacheLiveData.j(it)
                    // The preset (a link's filter id, or the restored choice) is picked once its row is listed.
                    it.filterItemViewStateList.filterIsInstance<FilterItemViewState>()
                        .firstOrNull { row -> row.baseFilterModel.filterId == presetFilter?.filterId }?.let { row ->
                            presetFilter?.filterValue?.let { value -> row.filterValue = value }
                            // Cleared before onFilterSelected so that no later list selects the
                            // row again. For example, a preset with filterValue 0.6 sets the
                            // matching row to 0.6 and selects it once; a preset with no
                            // filterValue leaves the row's own value.
                            presetFilter = null
                            onFilterSelected(row)
                        }
                }.apply {
                    k0_2.j(disposables, this)
                }
        }

        // The glitch, overlay and adjust streams only forward each list to their holder; none of
        // them restores a saved preset.
        getAdjustViewModel().apply {
            updatedGlitchSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    glitchListLiveData.j(it)
                }.apply {
                    disposables.add(this)
                }
        }

        getGlitchViewModel().apply {
            filterValueSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    overlayListLiveData.j(it)
                }.apply {
                    disposables.add(this)
                }
        }

        adjustLazy.value.apply {
            filterValuesSubject
                .toFlowable(BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    adjustListLiveData.j(it)
                }.apply {
                    disposables.add(this)
                }
        }
    }

    /**
     * The schedulers of the managers are shut down first; the shared imageStore is released next,
     * and the cache is destroyed last.
     */
    override fun onCleared() {
        getPresetFilterViewModel().apply {
            scheduler.shutdown()
            k0_2.g(disposables)
        }

        getAdjustViewModel().apply {
            scheduler.shutdown()
            k0_2.g(compositeDisposable)
        }

        getGlitchViewModel().apply {
            scheduler.shutdown()
            k0_2.g(disposables)
        }

        adjustLazy.value.apply {
            scheduler.shutdown()
            k0_2.g(disposables)
        }

        imageStore.release()

        k0_2.g(disposables)
        cacheManager.destroy()
    }

    /**
     * Selected and reselected differ only in the flag passed to the manager. A value change skips
     * the manager and only records the choice and republishes.
     */
    fun onFilterSelected(filterItemViewState: FilterItemViewState) {
        primaryFilter = filterItemViewState
        getPresetFilterViewModel().selectFilter(filterItemViewState, false)
        publishFilterGroup(filterItemViewState.baseFilterModel.filterMetaData)
    }

    fun onFilterReselected(filterItemViewState: FilterItemViewState) {
        primaryFilter = filterItemViewState
        getPresetFilterViewModel().selectFilter(filterItemViewState, true)
        publishFilterGroup(filterItemViewState.baseFilterModel.filterMetaData)
    }

    fun onFilterValueChanged(filterItemViewState: FilterItemViewState) {
        primaryFilter = filterItemViewState
        publishFilterGroup(filterItemViewState.baseFilterModel.filterMetaData)
    }

    fun onFilterNoneSelected() {
        primaryFilter = null
        publishFilterGroup(FilterMetaDataModel.empty())
    }

    /**
     * The glitch handlers follow the same pattern on secondaryFilter, through
     * GlitchItemManager.updateSelection.
     */
    fun onGlitchSelected(glitchItemViewState: FilterItemState) {
        secondaryFilter = glitchItemViewState
        getAdjustViewModel().updateSelection(glitchItemViewState, false)
        publishFilterGroup(glitchItemViewState.filterModel.filterMetaData)
    }

    fun onGlitchReselected(glitchItemViewState: FilterItemState) {
        secondaryFilter = glitchItemViewState
        getAdjustViewModel().updateSelection(glitchItemViewState, true)
        publishFilterGroup(glitchItemViewState.filterModel.filterMetaData)
    }

    fun onGlitchValueChanged(glitchItemViewState: FilterItemState) {
        secondaryFilter = glitchItemViewState
        publishFilterGroup(glitchItemViewState.filterModel.filterMetaData)
    }

    fun onGlitchNoneSelected() {
        secondaryFilter = null
        publishFilterGroup(FilterMetaDataModel.empty())
    }

    /**
     * The overlay handlers follow the same pattern on overlayFilter, through
     * OverlayFilterViewModel.selectItem.
     */
    fun onOverlaySelected(overlayItemViewState: FilterOverlayItemViewState) {
        overlayFilter = overlayItemViewState
        getGlitchViewModel().selectItem(overlayItemViewState, false)
        publishFilterGroup(overlayItemViewState.filterModel.filterMetaData)
    }

    fun onOverlayReselected(overlayItemViewState: FilterOverlayItemViewState) {
        overlayFilter = overlayItemViewState
        getGlitchViewModel().selectItem(overlayItemViewState, true)
        publishFilterGroup(overlayItemViewState.filterModel.filterMetaData)
    }

    fun onOverlayValueChanged(overlayItemViewState: FilterOverlayItemViewState) {
        overlayFilter = overlayItemViewState
        publishFilterGroup(overlayItemViewState.filterModel.filterMetaData)
    }

    fun onOverlayNoneSelected() {
        overlayFilter = null
        publishFilterGroup(FilterMetaDataModel.empty())
    }

    /**
     * The adjust list keeps one entry per adjust filter id: a selected or changed row replaces the
     * entry of its id.
     */
    fun onAdjustSelected(adjustItemViewState: AdjustItemViewState) {
        putAdjustItem(adjustItemViewState)
        adjustLazy.value.selectFilter(adjustItemViewState, false)
        publishFilterGroup(adjustItemViewState.adjustModel.filterMetaData)
    }

    /**
     * Adjust has no reselect or none handler; a changed value only replaces its entry and
     * republishes.
     */
    fun onAdjustValueChanged(adjustItemViewState: AdjustItemViewState) {
        putAdjustItem(adjustItemViewState)
        publishFilterGroup(adjustItemViewState.adjustModel.filterMetaData)
    }

    private fun putAdjustItem(adjustItemViewState: AdjustItemViewState) {
        // Removing before adding moves a changed filter to the end. For example, [A, B] with A
        // changed becomes [B, A], and getFilterConfig and the adjust presets keep this order.
        filterList.removeAll { it.adjustModel.filterId == adjustItemViewState.adjustModel.filterId }
        filterList.add(adjustItemViewState)
    }

    /**
     * The fragment's controller reads the filter group to draw and the metadata of the filter the
     * seek bar now moves.
     */
    private fun publishFilterGroup(filterMetaData: FilterMetaDataModel) {
        // filterState is carried over from the current value, or Idle when there is none; only the
        // metadata and the group change.
        filterStateLiveData.j(
            ImageFilterFragmentViewState(
                filterState = filterStateLiveData.value?.filterState ?: FilterUiState.Idle.instance,
                imageFilterMetaData = filterMetaData,
                filterGroupViewState = getFilterConfig()
            )
        )
    }

    /**
     * Turns each current choice into a PresetFilter of its id and value. An empty tab gives a null
     * preset, and the adjust list gives one preset per entry, in list order.
     */
    fun getPresetFilterConfig(): PresetFilterConfig {
        val filterPresetConfig = PresetFilterConfig(
            filterPreset = primaryFilter?.let {
                PresetFilter(
                    filterId = it.baseFilterModel.filterId,
                    filterValue = it.filterValue
                )
            },

            glitchPreset = secondaryFilter?.let {
                PresetFilter(
                    filterId = it.filterModel.filterId,
                    filterValue = it.currentValue
                )
            },

            overlayPreset = overlayFilter?.let {
                PresetFilter(
                    filterId = it.filterModel.filterId,
                    filterValue = it.currentFilterValue
                )
            },

            adjustPresetList = filterList.mapTo(ArrayList()) {
                PresetFilter(
                    filterId = it.adjustModel.filterId,
                    filterValue = it.filterValue
                )
            }
        )

        return filterPresetConfig
    }

    /**
     * Apply: the chosen filter, glitch, overlay and adjust filters are drawn over the photo in that
     * order (the chain FilterGroupViewStateMapper builds), off the main thread; the result and the
     * preset of the choices are handed on. Without a photo nothing happens.
     */
    fun onSaveClicked() {
        // The full bitmap comes from the Created state that initialize set.
        val bitmap = uiStateLiveData.value?.bitmapOrNull() ?: return
        // The chain is mapped on the calling thread before the coroutine starts, from the choices
        // current at the click.
        val filterTaskList = FilterGroupViewStateMapper(getApplication()).mapGroup(getFilterConfig())
        viewModelScope.launch {
            val filteredBitmap = withContext(Dispatchers.Default) {
                FilterChainRenderer.render(bitmap, filterTaskList)
            }
            resultLiveData.j(
                FilterFragmentResultData(
                    bitmap = filteredBitmap,
                    presetFilterConfig = getPresetFilterConfig()
                )
            )
        }
    }
}
