/*
 * Drives a media picker screen: once a permission event passes GalleryChecks.canReadGallery, it
 * loads folders from the controller's repository, puts a synthetic "all" folder first and selects
 * it, which starts a paged media list for that folder. Each paged item is combined with the
 * selection held in selectedListState, so the list shows how often and where each URI was picked.
 * Taps, camera photos and native picker results either publish a single-selection result through
 * mutableResult or append to the selection in multiple mode. Storage permission results are mapped
 * to GalleryPermissionState and emitted through permissionManager.
 */
package com.elvalia.gallerylib.ui

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.util.Log
import androidx.compose.runtime.GalleryChecks
import androidx.core.content.FileProvider
import androidx.datastore.core.okio.a_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.controller.GalleryController
import com.elvalia.gallerylib.data.paging.GalleryPagingSource
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import reporting.ErrorReporter
import app.gallery.folders.FoldersListItemViewState
import app.gallery.folders.FoldersListViewState
import app.gallery3.GalleryFolderItem
import gallery.GalleryState
import app.gallery.GalleryMediaItemData
import gallery.medialist.MediaListItemViewState
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * pageSize is used for both PagingConfig and GalleryPagingSource. viewState is a restored
 * selection that is used only in multiple mode, where it takes priority over the preselected URIs.
 */
class GalleryFragmentViewModel(
    private val controller: GalleryController,
    viewState: SelectedMediaListViewState?,
    val permissionManager: EventFlowHolder,
    private val resourceContext: a_2,
    private val hostContext: a_2,
    val selectionType: GallerySelectionType,
    private val pageSize: Int,
) : ViewModel() {

    /**
     * Starts empty with min and max counts of 0 and stays that way in single-selection mode,
     * because init replaces it only for GallerySelectionType.Multiple. Each update assigns a new
     * SelectedMediaListViewState, and each new value remaps mediaListViewState.
     */
    val selectedListState =
        MutableStateFlow(
            SelectedMediaListViewState(
                emptyList(),
                0,
                0
            )
        )
    val selectedListFlow: StateFlow<SelectedMediaListViewState> = selectedListState

    val mutableFolderList = MutableLiveData<FoldersListViewState>()
    val folderList: LiveData<FoldersListViewState> = mutableFolderList

    private val mutableSelectedFolder = MutableLiveData<FoldersListItemViewState>()
    /**
     * Exposed as MutableLiveData, so code outside this class can also switch folders. Each new
     * value cancels the previous Pager through flatMapLatest and starts paging for the new folder.
     */
    val selectedFolder: MutableLiveData<FoldersListItemViewState> = mutableSelectedFolder

    /**
     * Starts as Idle so observers have a defined state before any selection is made.
     */
    val mutableResult = MutableLiveData<GalleryState>(GalleryState.Idle)
    val result: LiveData<GalleryState> = mutableResult

    /**
     * The unchecked cast treats every shared event as a nullable GalleryPermissionState, and the
     * flow is collected in viewModelScope's context.
     */
    @Suppress("UNCHECKED_CAST")
    val permissionStateLiveData: LiveData<GalleryPermissionState?> =
        (permissionManager.sharedEvents as Flow<GalleryPermissionState?>).asLiveData(viewModelScope.coroutineContext)

    /** The camera's permission events (GalleryEvent), which the fragment collects. */
    val eventFlowHolder = EventFlowHolder()

    /**
     * Passed unchanged into the NativeGallery single-selection result and defaults to NativeApp.
     */
    var selectionApp: GallerySelectionApp = GallerySelectionApp.NativeApp

    /**
     * cachedIn sits before combine, so a selection change remaps the cached PagingData instead of
     * rebuilding the Pager and reloading pages. Nothing is emitted until selectedFolder holds a
     * value.
     */
    val mediaListViewState: Flow<PagingData<MediaListItemViewState>> = combine(
        selectedFolder
            .asFlow()
            .flatMapLatest { folderState ->
                Pager(PagingConfig(pageSize)) {
                    val folderItem = folderState.folderItem
                    GalleryPagingSource(
                        controller,
                        if (folderItem.folderId == "all") null else folderItem.folderName,
                        pageSize
                    )
                }.flow
            }
            .map { filterFaceDetection(it) }
            .cachedIn(viewModelScope),
        selectedListFlow
    ) { pagingData, selectedUris ->
        pagingData.map { mediaItemData ->
            val selectedCount = selectedUris.uris.count {
                // Compares against every selected entry. For selected URIs [A, B, A], item A gets
                // a count of 2 and an index of 0, and an unselected item C gets 0 and -1.
                it.uri == mediaItemData.galleryMediaItem.mediaUri
            }
            val selectedIndex = selectedUris.uris.indexOfFirst {
                it.uri == mediaItemData.galleryMediaItem.mediaUri
            }
            MediaListItemViewState(
                mediaItemData,
                selectedCount,
                selectedIndex,
                selectionType is GallerySelectionType.Multiple && selectionType.allowDuplicatedSelection
            )
        }
    }

    init {
        if (selectionType is GallerySelectionType.Multiple) {
            // A restored viewState wins. Otherwise the selection is seeded from the preselected
            // URIs together with the selection type's min and max counts.
            selectedListState.value = viewState // can be null
                ?: SelectedMediaListViewState(
                    selectionType.preselectedUris.map {
                        // Each preselected URI gets a fresh random id, so two entries with the
                        // same URI are still distinct items.
                        SelectedMediaItemViewState(
                            UUID.randomUUID().toString(),
                            it.uri,
                            it.orientation
                        )
                    },
                    selectionType.minCount,
                    selectionType.maxCount
                )
        }

        // let's check permissions
        viewModelScope.launch {
            // collectLatest cancels a block that is still running when a new event arrives. Every
            // event that passes the read check calls initializeGallery again, which reloads the
            // folders and reselects "all".
            permissionManager.sharedEvents.collectLatest { permissionState ->
                if (GalleryChecks.canReadGallery(permissionState as GalleryPermissionState)) {
                    initializeGallery()
                }
            }
        }
    }

    private fun initializeGallery() {
        viewModelScope.launch {
            val folders = controller.repository.getFolders(
                mediaType = controller.config.galleryMediaType,
                excludedFolders = controller.config.excludedFolders
            ).map { FoldersListItemViewState(it) }

            // let's populate list
            val allMediasText = (resourceContext.b as Context).resources.getString(
                R.string.gallerylib_all_medias
            )
            var folderItems: List<FoldersListItemViewState> = folders
            // The "all" entry borrows the preview of the most recently modified folder. For
            // folders modified at 100 and 250, it takes the preview and time of the 250 one. With
            // no folders, maxByOrNull gives null and no "all" entry is added.
            folders.map { it.folderItem }.maxByOrNull { it.lastModified }?.let { newestItem ->
                val allfolder = GalleryFolderItem(
                    folderId = "all",
                    folderName = allMediasText,
                    previewFileUri = newestItem.previewFileUri,
                    lastModified = newestItem.lastModified
                )
                // Index 0 puts "all" ahead of the real folders in the list.
                folderItems = folders.toMutableList().apply { add(0, FoldersListItemViewState(allfolder)) }
            }

            mutableFolderList.value = FoldersListViewState(false, folderItems)

            // let's populate first item as selectedFolder
            folderItems.firstOrNull {
                // Only the "all" entry is selected automatically. When it is missing because there
                // are no folders, selectedFolder stays unset and mediaListViewState emits nothing.
                it.folderItem.folderId == "all"
            }?.let {
                mutableSelectedFolder.value = it
            }
        }
    }

    // Media items are only kept while no face detection is configured
    private fun filterFaceDetection(
        pagingData: PagingData<GalleryMediaItemData>
    ): PagingData<GalleryMediaItemData> {
        // The predicate ignores the item, so it keeps either every item or none of them, and it
        // reads the config again for each item.
        return pagingData.filter { controller.config.faceDetectionConfig == null }
    }

    private fun addSelectedMediaUris(uris: List<Uri>) {
        // Reads the current value, copies its list and assigns a whole new state, because changing
        // the list in place would not emit on the StateFlow.
        val value = selectedListState.value
        val mediaItems = value.uris.toMutableList()
        mediaItems.addAll(
            uris.map {
                // URIs from the camera or the native picker carry no orientation, so it is null
                // here.
                SelectedMediaItemViewState(UUID.randomUUID().toString(), it, null)
            }
        )
        // minCount is carried over from the current state, while the max comes from
        // selectionType.maxSelectionCount rather than from value.maxCount.
        selectedListState.value =
            SelectedMediaListViewState(mediaItems, value.minCount, selectionType.maxSelectionCount)
    }

    fun onCameraResult(cameraPhotoUri: Uri) {
        viewModelScope.launch {
            if (isSingleSelectionMode()) {
                // Resetting to Idle first means observers get Idle and then the new Success, even
                // when the same photo is returned twice.
                mutableResult.value = GalleryState.Idle
                mutableResult.value = GalleryState.Success(
                    GalleryFragmentResult.Selected.SingleSelection.Camera(cameraPhotoUri, null)
                )
            } else {
                addSelectedMediaUris(listOf(cameraPhotoUri))
            }
        }
    }

    fun onMediaItemSelected(mediaListItemViewState: MediaListItemViewState) {
        viewModelScope.launch {
            val mediaItem = mediaListItemViewState.mediaItem.galleryMediaItem
            if (isSingleSelectionMode()) {
                mutableResult.value = GalleryState.Success(
                    GalleryFragmentResult.Selected.SingleSelection.CustomGallery(
                        mediaItem.mediaUri,
                        mediaItem.orientation
                    )
                )
            } else {
                val value = selectedListState.value
                val mediaItems = value.uris.toMutableList()
                // Appends an entry with a new id and no duplicate check, so the same URI can be
                // listed several times. That is what makes selectedCount rise above 1.
                mediaItems.add(
                    SelectedMediaItemViewState(
                        UUID.randomUUID().toString(),
                        mediaItem.mediaUri,
                        mediaItem.orientation
                    )
                )
                selectedListState.value =
                    SelectedMediaListViewState(mediaItems, value.minCount, selectionType.maxSelectionCount)
            }
        }
    }

    fun onMultipleMediaSelectionCompleted() {
        viewModelScope.launch {
            mutableResult.value = GalleryState.Idle
            // Keeps the order of selection. The list is wrapped in an ArrayList for the
            // MultipleSelection result.
            val selectedMedia = selectedListState.value.uris.map {
                MediaUriData(it.uri, it.orientation)
            }
            mutableResult.value = GalleryState.Success(
                GalleryFragmentResult.Selected.MultipleSelection(ArrayList(selectedMedia))
            )
        }
    }

    fun onNativeGalleryResult(selectedMediaUris: List<Uri>) {
        viewModelScope.launch {
            if (isSingleSelectionMode()) {
                // Only the first URI counts in single mode. An empty list produces no result and
                // leaves the state as it is.
                selectedMediaUris.firstOrNull()?.let { uri ->
                    mutableResult.value = GalleryState.Idle
                    mutableResult.value = GalleryState.Success(
                        GalleryFragmentResult.Selected.SingleSelection.NativeGallery(uri, null, selectionApp)
                    )
                }
            } else {
                val value = selectedListState.value
                // Limits native picks to the free slots. With a max of 5, 3 already selected and 4
                // picked, only the first 2 are added.
                val remainingCount = value.maxCount - value.uris.size
                addSelectedMediaUris(selectedMediaUris.take(remainingCount))
            }
        }
    }

    fun createCameraPhotoUri(): Uri? {
        return (hostContext.b as Context).run {
            try {
                val photoFile = try {
                    // createTempFile puts a random part between the prefix and ".jpg", so photos
                    // taken within the same second still get different files in the app's pictures
                    // directory.
                    File.createTempFile(
                        "JPEG_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_",
                        ".jpg",
                        getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    )
                } catch (exception: Exception) {
                    // Logs only when no listener is registered. The exception is then passed to
                    // the listener if there is one.
                    if (ErrorReporter.listener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    ErrorReporter.listener?.report(exception)
                    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
                    // This fallback only builds a path named by the timestamp in the external
                    // storage root. The file is not created here.
                    File(
                        Environment.getExternalStorageDirectory(),
                        "$timeStamp.jpg"
                    )
                }

                // The authority is the package name plus ".provider", so it must match a
                // FileProvider declared by the app. Any throwable, such as a path the provider
                // does not cover, makes this method return null.
                FileProvider.getUriForFile(
                    this,
                    this.applicationContext.packageName + ".provider",
                    photoFile
                )
            } catch (throwable: Throwable) {
                null
            }
        }
    }

    fun isSelectionLimitReached(): Boolean {
        // Always false in single mode. In multiple mode with maxCount 3, three selected entries
        // count as reaching the limit, and duplicate entries count too.
        return selectionType is GallerySelectionType.Multiple && selectedListState.value.uris.size >= selectionType.maxCount
    }

    fun isSingleSelectionMode(): Boolean {
        // Any selection type other than Multiple is treated as single selection.
        return selectionType !is GallerySelectionType.Multiple
    }

    fun onStoragePermissionResult(storagePermissionState: StoragePermissionState) {
        val currentState = when (storagePermissionState) {
            StoragePermissionState.DENIED -> {
                // A denial while permissionManager.isActive is true is reported as
                // PERMANENTLY_DENIED, otherwise as DENIED.
                if (permissionManager.isActive) {
                    GalleryPermissionState.PERMANENTLY_DENIED
                } else {
                    GalleryPermissionState.DENIED
                }
            }

            StoragePermissionState.FULL_ACCESS -> {
                GalleryPermissionState.GRANTED
            }

            StoragePermissionState.PARTIALLY_GRANTED -> {
                GalleryPermissionState.PARTIAL_GRANTED
            }
        }

        if (GalleryChecks.canReadGallery(currentState)) {
            // Clears isActive after a readable state, so a later denial maps to DENIED until
            // isActive is set again.
            permissionManager.isActive = false
        }

        // tryEmit does not suspend, and its Boolean result is ignored.
        permissionManager.events.tryEmit(currentState)
    }
}
