/*
 * Holds an integer kind plus two captured objects, target and extra. When invoked with one
 * argument, it casts these to the types that kind expects and runs the matching callback. Kinds 0
 * to 4 are handled explicitly, and every other value falls through to the text-style branch. Only
 * kind 0 returns something other than Unit: a disposer built from the holder and view it just set
 * up. Nothing is checked beyond the casts, so a kind paired with the wrong target or argument
 * fails with ClassCastException at the first cast.
 */
package app.column

import android.view.View
import androidx.collection.ForwardingConsumer
import androidx.compose.animation.core.ErrorHandler
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.pager.ViewModelCallback
import androidx.compose.foundation.text.FragmentCallback
import androidx.compose.ui.platform.IdCounter
import androidx.core.view.ViewCompat
import androidx.media3.exoplayer.DelegatingConsumer
import callables.PathCallable
import com.elvalia.doubleexposurelib.gesture.TouchFocusType
import com.elvalia.doubleexposurelib.ui.SyvaVexView
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.background.BackgroundCategoryViewState
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import com.elvalia.segmentationuilib.views.background.selection.pager.model.BackgroundCategoryPagerItemViewState
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import fontresource.FontResource
import gallery.GalleryStrings
import imagesource.BitmapSourceResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import pager.BackgroundCategoryPagerViewState
import permission.PermissionHelper
import app.gallerypicker.NativeAppPickerFragment
import app.result.Resource
import resource.Status
import app.photo.SnackbarHelper
import viewstate.BackgroundItemSelection
import app.ui.listeners.SelectionState

/**
 * Runs one of several callbacks, chosen by [kind], on [target] and [extra].
 */
class LambdaDispatcher2(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val holder = target as InsetsHolder
                val view = extra as View
                // Listeners are installed only when attachCount is 0, and the count is bumped
                // afterwards in every case. A holder starting at 0 installs once and moves to 1,
                // and later calls only raise the count, so one set of listeners serves every
                // caller sharing the holder.
                if (holder.attachCount == 0) {
                    val listener = holder.attachListener
                    ViewCompat.setOnApplyWindowInsetsListener(view, listener)
                    // A view that is already attached may have had its insets dispatched before
                    // the listener existed, so a new dispatch is requested. A detached view
                    // receives insets when it attaches.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    // The same listener object serves as the insets listener, the attach-state
                    // listener and the insets animation callback.
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener)
                }
                holder.attachCount++
                return InsetsHolderDisposer(holder, view)
            }
            1 -> {
                (target as BringIntoViewRequestPriorityQueue).requests.remove(extra as ContentInViewNode.Request)
                return Unit
            }
            2 -> {
                val resource = obj as Resource<*>
                val syvaVexView = target as SyvaVexView
                // Any status other than SUCCESS leaves the view untouched.
                if (resource.status == Status.SUCCESS) {
                    syvaVexView.isLoading = false
                    val doubleExposureHelper = syvaVexView.doubleExposureHelper
                    syvaVexView.layoutBitmap = doubleExposureHelper?.sourceBitmap
                    val result = resource.data as BitmapSourceResult?
                    syvaVexView.maskBitmap = result?.source?.getBitmap()
                    syvaVexView.updateMaskMatrix()
                    syvaVexView.touchFocusType = TouchFocusType.MASK
                    syvaVexView.invalidate()
                    // The mask matrix is first recomputed by updateMaskMatrix. If extra carries
                    // saved values, they then overwrite it, so a saved matrix wins over the
                    // computed one.
                    val matrixValues = extra as FloatArray?
                    if (matrixValues != null) {
                        syvaVexView.maskMatrix.setValues(matrixValues)
                        syvaVexView.invalidate()
                    }
                }
                return Unit
            }
            3 -> {
                val fragment = target as GalleryFragment
                val context = fragment.requireContext()
                val permissions = PermissionHelper.getPermissions()
                // checkSelfPermission returns 0 for a granted permission, so the picker opens only
                // when every permission is granted. An empty permission list also counts as all
                // granted.
                if (permissions.all { context.checkSelfPermission(it) == 0 }) {
                    val parentFragmentManager = fragment.parentFragmentManager
                    NativeAppPickerFragment().show(parentFragmentManager, "FRAGMENT_TAG_NATIVE_APP_PICKER")
                }
                // This check is separate from the one above, not an else branch, and it queries
                // the permission list again.
                if (PermissionHelper.isPermanentlyDenied(fragment, *PermissionHelper.getPermissions())) {
                    SnackbarHelper.showSnackbar(
                        fragment.context,
                        extra as View,
                        GalleryStrings.permission_neverask,
                        GalleryStrings.settings,
                        FragmentCallback(fragment, 3)
                    )
                }
                return Unit
            }
            4 -> {
                val categoryState = obj as BackgroundCategoryViewState
                val backgroundViewModel = target as BackgroundViewModel
                // The new category state is published first. The lookups below read it back
                // through categoryLiveData rather than using categoryState directly.
                backgroundViewModel.mutableCategoryState.value = categoryState
                val savedState = extra as SegmentationFragmentSavedState
                val backgroundId = savedState.backgroundId
                val categoryLiveData = backgroundViewModel.mutableCategoryState

                // Index of the category that holds the saved background, or -1.
                var categoryIndex = -1
                // Finds the first category whose items contain the saved background. A match in
                // categories 1 and 3 gives categoryIndex 1.
                if (backgroundId != null) {
                    val currentState = categoryLiveData.value as BackgroundCategoryViewState?
                    if (currentState != null) {
                        var index = 0
                        for (category in currentState.categoryItemViewStateList) {
                            val itemIndex = category.backgroundItemViewStateList.indexOfFirst {
                                it.getItem().source.backgroundId == backgroundId
                            }
                            if (itemIndex != -1) {
                                categoryIndex = index
                                break
                            }
                            index++
                        }
                    }
                }

                // With no match, categoryIndex stays -1, getOrNull(-1) yields null, and
                // selectedCategoryId falls back to 999999.
                val latestState = categoryLiveData.value as BackgroundCategoryViewState?
                backgroundViewModel.selectedCategoryId =
                    latestState?.categoryItemViewStateList?.getOrNull(categoryIndex)?.categoryId ?: 999999
                // The pager event carries categoryIndex, which may be -1, and one page item per
                // category in categoryState.
                backgroundViewModel.mutableBackgroundEvent.value = BackgroundCategoryPagerViewState(
                    categoryIndex,
                    categoryState.categoryItemViewStateList.map {
                        BackgroundCategoryPagerItemViewState(it.categoryData, it.categoryId)
                    }
                )

                val selectedId = savedState.backgroundId
                // An empty backgroundId is treated like null, so no item is selected.
                if (selectedId != null && selectedId != "") {
                    val stateForSelection = categoryLiveData.value as BackgroundCategoryViewState?
                    if (stateForSelection != null) {
                        var selection: SelectionState<BackgroundItemSelection>? = null
                        var selectedCategoryId = -1
                        var selectedItemIndex = -1
                        // The last category containing the background wins.
                        for (category in stateForSelection.categoryItemViewStateList) {
                            val itemIndex = category.backgroundItemViewStateList.indexOfFirst {
                                it.getItem().source.backgroundId == savedState.backgroundId
                            }
                            // Because this loop keeps overwriting its match, a background present
                            // in categories 1 and 3 makes the pager index above point to 1 while
                            // the click below uses category 3.
                            if (itemIndex != -1) {
                                selection = category.backgroundItemViewStateList.getOrNull(itemIndex)
                                selectedCategoryId = category.categoryId
                                selectedItemIndex = itemIndex
                            }
                        }
                        if (selection != null) {
                            backgroundViewModel.onBackgroundItemClicked(selectedCategoryId, selectedItemIndex, selection, true)
                            val croppedPath = savedState.customBgCroppedPath
                            if (croppedPath != null) {
                                // PathCallable runs on the io scheduler, and its result is
                                // delivered on the main thread to the view model callback. The
                                // observer is added to disposables so that clearing that
                                // collection cancels a load still in flight.
                                val single = SingleFromCallable(PathCallable(croppedPath, 1))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                val onSuccess = DelegatingConsumer(ViewModelCallback(backgroundViewModel, 7), 7)
                                val onError = ForwardingConsumer(ErrorHandler(2), 7)
                                val observer = ConsumerSingleObserver(onSuccess, onError)
                                single.subscribe(observer)
                                backgroundViewModel.disposables.add(observer)
                            }
                        }
                    }
                }
                return Unit
            }
            else -> {
                // fontItem becomes null when the resource carries no data.
                val fontResource = obj as FontResource<*>
                val config = target as TextItemConfig
                val textStyleData = config.styleData
                val textStyleFontData = textStyleData.fontData
                val response = fontResource.data as FontDetailResponse?
                textStyleFontData.fontItem = response?.fontItem
                // This throws NullPointerException when text is null, before any id is taken or
                // any style is stored.
                textStyleData.text!!
                val textEditorFragment = extra as TextEditorFragment
                // The shared counter is read and then bumped, so each call takes a fresh id. If
                // nextId is 5, this style gets 5 and the next call gets 6.
                val id = IdCounter.nextId
                IdCounter.nextId = 1 + id
                val textStyleViewModel = textEditorFragment.currentViewModel
                // When there is no current view model, the style still reaches the composable view
                // but is not recorded in textStyles.
                if (textStyleViewModel != null) {
                    textStyleViewModel.textStyles.put(id, textStyleData)
                }
                textEditorFragment.binding.textStyleComposableView.addTextStyle(id, textStyleData, config.stateData)
                return Unit
            }
        }
    }
}
