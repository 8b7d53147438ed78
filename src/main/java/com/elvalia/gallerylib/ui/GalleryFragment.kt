/*
 * Wires the gallery layout's views to handlers and to GalleryFragmentViewModel, and turns the
 * outcome of a pick into a GalleryListener call. Three activity result launchers are property
 * initializers, so they exist from construction. The permission launcher reports whether
 * everything was granted, the camera launcher reports success, and the other-app picker reports
 * the chosen Uris. onViewCreated observes the view model's folders, media pages, selection,
 * permission state, result and events. A finished result reaches publishResult, which calls the
 * listener with the flags set through the setters and then empties the selection.
 */
package com.elvalia.gallerylib.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.d2_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.gallery.folders.FoldersListViewState
import app.photo.launchCamera
import app.photo.registerPermissionLauncher
import app.photo.showSnackbar
import com.elvalia.gallerylib.R
import com.elvalia.gallerylib.data.common.model.FaceDetectionConfig
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType
import com.elvalia.gallerylib.ui.view.folder.FoldersListView
import com.elvalia.gallerylib.ui.view.gallery.MediaListView
import com.elvalia.gallerylib.ui.view.permission.PermissionRequiredView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListView
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaListViewState
import gallery.intent.createGetContentIntent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import permission.PermissionHelper

/**
 * The gallery screen (in no file; written from the gallery library's handlers, views and view
 * model, which name it, and from `PhotoActivity`). It only joins them: the view model lists the
 * folders and media, the handlers select, limit, ask for permissions, take a photo and finish, and
 * the finished pick is handed to the [GalleryListener] with the collage flags the home screen set.
 * Its arguments carry the keys `app.photo.openGallery` writes.
 */
class GalleryFragment : Fragment(R.layout.fragment_gallery_lib) {

    /** What the gallery hands on; `photohome.GalleryFragmentFactory` gives the one that opens the collage. */
    interface GalleryListener {
        fun onImagesSelected(uris: List<Uri>, isStoryPhoto: Boolean, isScrapBookShape: Boolean, isFromPipFreeCollageFifth: Boolean)

        fun onGalleryCancel()
    }

    private var galleryListener: GalleryListener? = null
    /**
     * Set through the setters and passed to onImagesSelected unchanged.
     */
    private var isStoryPhoto = false
    private var isScrapBookShape = false
    private var isFromPipFreeCollageFifth = false
    private var pickerTypes = ALL_PICKER_TYPES

    /**
     * Built on first access from the arguments. KEY_GALLERY_SELECTION_TYPE must be present or the
     * !! throws, while the page count falls back to 50 and the face detection config may be null.
     */
    val viewModel: GalleryFragmentViewModel by viewModels {
        val arguments = requireArguments()
        viewModelFactory {
            initializer(
                GalleryViewModelInitializer(
                    null,
                    arguments.getParcelable<FaceDetectionConfig>("KEY_GALLERY_FACE_DETECTION_CONFIG"),
                    null,
                    arguments.getParcelable<GallerySelectionType>("KEY_GALLERY_SELECTION_TYPE")!!,
                    arguments.getInt("KEY_GALLERY_PAGE_COUNT", 50)
                )
            )
        }
    }

    val galleryFragmentViewModel: GalleryFragmentViewModel
        get() = viewModel

    /**
     * Read when a PermissionsGranted event arrives. If it is still null then, the camera is not
     * launched.
     */
    var cameraUri: Uri? = null

    /** What runs when [permissionsLauncher] returns: true when every permission asked for was granted. */
    var resultCallback: ((Boolean) -> Unit)? = null

    /**
     * A property initializer, so the launcher exists from construction. all on an empty result map
     * is true, so a request that returned no entries counts as granted.
     */
    val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerPermissionLauncher(this) { granted -> resultCallback?.invoke(granted.values.all { it }) }

    val cameraLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only RESULT_OK counts as success, so a cancelled camera passes false.
            CameraResultHandler(this).invoke(it.resultCode == Activity.RESULT_OK)
        }

    val nativeGalleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // Any other result code, or missing data, is ignored, so cancelling the other app
            // passes nothing on.
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                val clipData = data.clipData
                // clipData holds a multiple selection and wins over data. For example, three
                // picked images give three Uris, a single pick gives one, and neither gives an
                // empty list.
                val uris = if (clipData != null) List(clipData.itemCount) { clipData.getItemAt(it).uri } else listOfNotNull(data.data)
                NativeGalleryResultHandler(this).invoke(uris)
            }
        }

    fun setGalleryListener(listener: GalleryListener) {
        galleryListener = listener
    }

    fun setStoryPhoto(isStoryPhoto: Boolean) {
        this.isStoryPhoto = isStoryPhoto
    }

    fun setScrapBookShape(isScrapBookShape: Boolean) {
        this.isScrapBookShape = isScrapBookShape
    }

    fun setFromPipFreeCollageFifth(isFromPipFreeCollageFifth: Boolean) {
        this.isFromPipFreeCollageFifth = isFromPipFreeCollageFifth
    }

    fun setPickerTypes(pickerTypes: Int) {
        this.pickerTypes = pickerTypes
    }

    /**
     * Reads the camera request flag, which is false when the argument is absent.
     */
    fun isCameraRequest(): Boolean = requireArguments().getBoolean("KEY_GALLERY_REQUEST_CAMERA")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout root must be a ConstraintLayout, because it is the anchor passed to the
        // handlers and snackbars.
        val root = view as ConstraintLayout
        val mediaListView = view.findViewById<MediaListView>(R.id.mediaListView)
        val foldersListView = view.findViewById<FoldersListView>(R.id.foldersListView)
        val permissionView = view.findViewById<PermissionRequiredView>(R.id.permissionRequiredView)
        val selectedListView = view.findViewById<SelectedMediaListView>(R.id.selectedMediaListView)
        val folderName = view.findViewById<TextView>(R.id.textViewGalleryFolderName)

        view.findViewById<View>(R.id.textViewGalleryBack).setOnClickListener(ClickHandler(this, 0))
        view.findViewById<View>(R.id.textViewGalleryCamera).setOnClickListener(GalleryOnClickListener(0, this, root))
        view.findViewById<View>(R.id.textViewGalleryOtherApps).setOnClickListener(GalleryButtonClickListener(this, root))
        // Toggles the folder list. Before the first folder list arrives, isShowing counts as true,
        // so the toggle asks to hide, which showFolders ignores while the list is null.
        folderName.setOnClickListener { showFolders(!(viewModel.folderList.value?.isShowing ?: true)) }
        foldersListView.setOnItemSelectedListener {
            viewModel.selectedFolder.value = it
            showFolders(false)
        }
        mediaListView.setOnItemSelectedListener(MediaSelectionHandler(this))
        selectedListView.setOnApplyMultiSelectionListener(MultipleSelectionCompleteHandler(this))
        selectedListView.setOnItemRemoveClicked { item ->
            val state = viewModel.selectedListState.value
            // minus drops only the first equal Uri. The min and max counts stay unchanged.
            viewModel.selectedListState.value = SelectedMediaListViewState(state.uris - item, state.minCount, state.maxCount)
        }
        permissionView.setOnActionClicked(PermissionRequestHandler(this, root))

        viewModel.folderList.observe(viewLifecycleOwner) { foldersListView.setFolderItems(it) }
        viewModel.selectedFolder.observe(viewLifecycleOwner) { folderName.text = it.folderItem.folderName }
        viewModel.permissionStateLiveData.observe(viewLifecycleOwner) { it?.let(permissionView::setPermissionState) }
        viewModel.result.observe(viewLifecycleOwner, FunctionObserver(ResultHandler(0, root, this)))
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels any submitData still running when newer paging data arrives.
            viewModel.mediaListViewState.collectLatest { mediaListView.adapter.submitData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedListFlow.collect { selectedListView.setMediaItems(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlowHolder.events.collect {
                // Events come from EventFlow.sendEvent. Only PermissionsGranted opens the camera,
                // through the shared cameraLauncher.
                if (it == GalleryEvent.PermissionsGranted) cameraUri?.let { uri -> cameraLauncher.launchCamera(context, uri) }
            }
        }
        // The other-apps sheet (NativeAppPickerFragment) answers with the app to pick in.
        parentFragmentManager.setFragmentResultListener("PICKER_FRAGMENT_RESULT_OBSERVE_KEY", viewLifecycleOwner) { _, bundle ->
            bundle.getParcelable<GallerySelectionApp>("PICKER_FRAGMENT_RESULT_BUNDLE_KEY")?.let { openNativeGallery(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // The access may have changed while away (the settings); the permission view listens by now.
        onPermissionGranted(requireView() as ConstraintLayout)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Shown again for the next pick (the finished one hid the screen's content).
        if (!hidden) view?.visibility = View.VISIBLE
    }

    /** Hands the storage permission's state on to the view model (or offers the settings). */
    fun onPermissionGranted(layout: ConstraintLayout) {
        GalleryLambda(0, this, layout).invoke(null)
    }

    fun onNativeGalleryPermissionGranted(layout: ConstraintLayout) {
        // Both branches depend on the permissions PermissionHelper lists as required. Without all
        // of them, the snackbar offers the settings instead of the picker.
        if (PermissionHelper.hasPermissions(requireContext(), *PermissionHelper.requiredPermissions())) {
            openNativeGallery(GallerySelectionApp.NativeApp)
        } else {
            showPermissionsDeniedAlert(this, layout)
        }
    }

    fun showPermissionsDeniedAlert(fragment: GalleryFragment, rootView: ConstraintLayout) {
        // The snackbar's settings action passes the fragment's context, which may be null once the
        // fragment is detached.
        showSnackbar(fragment.requireContext(), rootView, R.string.permission_neverask, R.string.settings) {
            d2_2.l(fragment.context)
        }
    }

    /** Hands a finished pick to the listener; a handed-on selection is cleared for the next pick. */
    fun publishResult(result: GalleryFragmentResult) {
        // Only Selected results clear the selection, so a cancel leaves it in place for the next
        // open.
        when (result) {
            GalleryFragmentResult.Cancelled -> galleryListener?.onGalleryCancel()
            is GalleryFragmentResult.Selected.MultipleSelection -> handOn(result.selectedItems.map { it.uri })
            is GalleryFragmentResult.Selected.SingleSelection -> handOn(listOf(result.selectedUri))
        }
    }

    private fun handOn(uris: List<Uri>) {
        // The flags are read at hand-on time, so the setters must run before a pick finishes.
        // Without a listener the pick is dropped, but the selection is still cleared.
        galleryListener?.onImagesSelected(uris, isStoryPhoto, isScrapBookShape, isFromPipFreeCollageFifth)
        val state = viewModel.selectedListState.value
        // The counts are kept so the next pick has the same limits.
        viewModel.selectedListState.value = SelectedMediaListViewState(emptyList(), state.minCount, state.maxCount)
    }

    private fun showFolders(isShowing: Boolean) {
        // Only isShowing changes and the items are copied. Nothing happens while the folder list
        // has no value.
        viewModel.folderList.value?.let { viewModel.mutableFolderList.value = FoldersListViewState(isShowing, it.items) }
    }

    private fun openNativeGallery(app: GallerySelectionApp) {
        // The chosen app is stored on the view model and, together with the view model's selection
        // type, shapes the get-content intent for images.
        viewModel.selectionApp = app
        nativeGalleryLauncher.launch(createGetContentIntent(GalleryMediaType.IMAGE, viewModel.selectionType, app))
    }

    companion object {
        /**
         * The picker type a new fragment starts with.
         */
        const val ALL_PICKER_TYPES = 0
    }
}
