/*
 * Routes one callback to many unrelated handlers. kind picks the case, target is the object acted
 * on, and value is the callback argument. Most cases cast both to fixed types, run one step, and
 * return Unit. The steps include starting a download fetch, re-emitting a filter list state,
 * reporting a poster failure, applying a segmentation mask, forwarding text alignment, updating a
 * sticker view state, scrolling to a collection header, and selecting a drip color. Only kinds 0
 * and 1 return the result of the call they make.
 */
package androidx.compose.foundation.lazy.layout

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.room.RoomDatabase
import callbacks.FragmentListener
import coil3.disk.DiskLruCache
import app.sticker.collection.CollectionFragment
import collectionitem.CollectionHeader
import colorpresets.ColorPickerItemViewState
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefxlib.EventMaps
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterResult
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.LoadingViewState
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationResultLayoutListener
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.texteditorlib.ui.data.model.alignment.TextStyleAlignmentData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextStyleViewModel
import config.CompletionAction
import download.cache.ImageFilterConfig
import app.download.DownloadState
import filterevent.FilterListEvent
import app.filter5.FilterItemState
import filterlist.FilterListState
import io.reactivex.internal.observers.CallbackCompletableObserver
import java.io.IOException
import kotlin.NoWhenBranchMatchedException
import kotlin.Pair
import mask.MaskRepository
import mask.MaskResult
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailViewState
import provider.ProviderHolder
import scheduling.AppSchedulers
import segmentation.spiral2.SpiralResult
import viewutils.ViewActions
import java.util.LinkedHashMap

/**
 * Dispatches on kind to one of many callbacks; target is the receiver for that case and is cast to the
 * type the case expects, so a mismatched pair fails with ClassCastException.
 */
class c0_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    /**
     * Kinds with no branch of their own reach the else branch, for example 4 to 7, 10, 14,
     * anything above 17, or a negative kind. That branch needs a ColorPickerRecyclerView target
     * and a ColorPickerItemViewState value.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // value is ignored in this case; only the target is passed on, and e0's result is
            // returned as is.
            0 -> return e0(target as b0_2)
            // Both the target and the value are forwarded, and the call's result is returned
            // unchanged rather than Unit.
            1 -> return RoomDatabase.a(target as RoomDatabase, value as androidx.room.b_2)
            2 -> {
                // A value of any other type throws ClassCastException before any work starts,
                // including a null value.
                value as DownloadState
                with(target as ImageFilterConfig) {
                    // Only a started download triggers a fetch; every other state is ignored and
                    // Unit is returned.
                    if (value is DownloadState.Started) {
                        // The url comes from the Started state and is handed to the provider
                        // obtained through providerLazy; each Started state starts a separate
                        // fetch.
                        val completable = (providerLazy.value as ProviderHolder).provide(value.url)
                            .f(AppSchedulers.scheduler)
                        // onComplete and onError are the two callbacks the observer runs when the
                        // completable ends. Both are built anew for each Started state, so fetches
                        // never share callbacks.
                        val onComplete = CompletionAction(0)
                        val onError = androidx.compose.ui.graphics.colorspace.u_2(
                            androidx.compose.animation.core.f1_2(2),
                            3,
                        )
                        // The observer is added to disposables so it is released together with the
                        // config's other subscriptions.
                        val observer = CallbackCompletableObserver(onError, onComplete)
                        completable.a(observer)
                        androidx.compose.ui.node.t_2.m(disposables, observer)
                    }
                }
                return Unit
            }
            3 -> {
                // The exception is only type-checked and its details are never read; any
                // IOException sets the same flag.
                value as IOException
                (target as DiskLruCache).m = true
                return Unit
            }
            8 -> {
                // The FilterItemState itself is not read; the arrival of any item state re-emits
                // the current list with a fresh event.
                value as FilterItemState
                (target as ImageFilterFragment).run {
                    val filterListViewModel = imageFilterFragmentViewModel.getFilterListViewModel()
                    // currentState supplies the items list that is passed unchanged into the new
                    // FilterListState.
                    val currentState = filterListViewModel.currentState()
                    // The items are reused and only the event changes, so observers see a change
                    // of selection without a new list.
                    val event = FilterListEvent.ItemChanged(filterListViewModel.selectedIndex)
                    filterListViewModel.stateSubject.c(FilterListState(currentState.items, event))
                }
                return Unit
            }
            9 -> {
                // Only an Idle result is handled here; every other poster result passes through
                // with no effect.
                value as ImagePosterResult
                (target as ImagePosterFragment).run {
                    // An idle result means the poster could not start from the initial bitmap, so
                    // it is reported as a failure.
                    if (value is ImagePosterResult.Idle) {
                        // onFailure is nullable, so when no listener is set the failure is
                        // dropped.
                        onFailure?.invoke(IllegalArgumentException("Initial bitmap can not be created"))
                    }
                }
                return Unit
            }
            11 -> {
                // The cast throws for any value that is not a MaskResult, including null.
                val result = value as MaskResult
                // The success check is taken once up front and reused for both the result handling
                // and the onboarding branch.
                val isSuccess = result is MaskResult.Success
                (target as SegmentationEditFragment).run {
                    if (isSuccess) {
                        val segmentationView = binding.segmentationView
                        // restoreMask is compared with true, so a null value counts as false and
                        // skips the restore.
                        if (savedState.restoreMask == true) {
                            segmentationView.maskState.isRestored = true
                            // The restore step on the mask view is handed to runAfterLayout
                            // instead of running inline.
                            ViewActions.runAfterLayout(
                                segmentationView.maskView,
                                androidx.compose.runtime.m_2(segmentationView, 5),
                            )
                        }
                        // This uses the same null-as-false rule as restoreMask.
                        if (savedState.restoreMode == true) {
                            segmentationView.modeState.mode = 5
                        }
                        binding.segmentationView.setBackgroundSaturationChangeListener(FragmentListener(this, 7))
                        // This cast cannot fail, because isSuccess was true.
                        segmentationResult = result as MaskResult.Success

                        // Prefer the mask saved by the mask editor, else fall back to the original mask.
                        var bitmap: Bitmap? = null
                        // With no edit result or no saved path, bitmap stays null and the original
                        // mask is used below.
                        val maskPath = maskEditResult?.maskPath
                        if (maskPath != null) {
                            val options = BitmapFactory.Options()
                            // Reading only the bounds allocates no pixels; a width or height that is
                            // not positive means the file could not be decoded, so the original mask
                            // is used instead.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(maskPath, options)
                            val outWidth = options.outWidth
                            // When the file cannot be decoded, BitmapFactory sets outWidth to -1,
                            // so a missing or broken file fails this check and no bitmap is
                            // allocated.
                            if (outWidth > 0) {
                                val outHeight = options.outHeight
                                if (outHeight > 0) {
                                    // ALPHA_8 matches a one-channel mask; OpenCV fills this
                                    // buffer, so it must have exactly the file's size.
                                    val maskBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ALPHA_8)
                                    OpenCVLib.readBitmapFromFile(maskPath, maskBitmap)
                                    bitmap = maskBitmap
                                }
                            }
                        }
                        // This is also reached when the mask file exists but reports a
                        // non-positive width or height.
                        if (bitmap == null) {
                            bitmap = segmentationResult?.originalMask
                        }
                        // segmentationResult was just assigned, so the mask is stored; it can
                        // still be null if there was no edited mask and originalMask is null.
                        segmentationResult?.currentMask = bitmap

                        // The result is applied directly only after a finished layout; otherwise
                        // the listener applies it once the view is measured.
                        if (segmentationView.isLaidOut && !segmentationView.isLayoutRequested) {
                            binding.segmentationView.setCompletedSegmentationResult(segmentationResult)
                        } else {
                            segmentationView.addOnLayoutChangeListener(SegmentationResultLayoutListener(this))
                        }
                        // executePendingBindings applies the new loading state at once instead of
                        // waiting for the next frame.
                        binding.setLoadingViewState(LoadingViewState(2))
                        binding.executePendingBindings()
                    }
                    // Onboarding runs only after a successful mask and only for the motion
                    // segmentation type.
                    if (isSuccess && binding.controllerView.segmentationType == SegmentationType.MOTION) {
                        val type = com.elvalia.segmentationuilib.util.onboarding.OnBoardType.MOTION
                        val gestureView = binding.gestureView
                        gestureView.onboardType = type
                        val sharedPreferences = gestureView.onboardPreferences.sharedPreferences
                        // Only ordinals 0 and 1 have a preference key; any other onboarding type
                        // throws.
                        val isShown = when (type.ordinal) {
                            0 -> sharedPreferences.getBoolean("KEY_BACKGROUND_ONBOARD", false)
                            1 -> sharedPreferences.getBoolean("KEY_MOTION_ONBOARD", false)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        // When no hint is registered for the type, the safe call shows nothing.
                        if (!isShown) {
                            gestureView.onboardHints[type]?.show()
                        }
                        // Motion onboarding exits early, which is fine because a success can never
                        // also be a failure.
                        return@run
                    }
                    // A failure marks the saved state as restored before reporting the error.
                    if (result is MaskResult.Failure) {
                        isSavedStateRestored = true
                        // segmentationDataBinding is nullable, so when no callback is set the
                        // error is dropped.
                        segmentationDataBinding?.invoke(result.error)
                    }
                }
                return Unit
            }
            12 -> {
                value as SpiralResult.CombinedSpiralResult
                (target as ImageSpiralViewModel).updateShapeSelection(value)
                return Unit
            }
            13 -> {
                value as TextStyleAlignmentData
                (target as TextEditorFragment).run {
                    binding.previewText.setAlignmentData(value)
                    // Alignment is forwarded to the view model only when one is attached; the
                    // preview updates either way.
                    textEditorViewModel?.let { viewModel ->
                        TextStyleViewModel.updateAlignment(
                            viewModel,
                            binding.previewText.activeTextId,
                            value,
                        )
                    }
                }
                return Unit
            }
            15 -> {
                value as Throwable
                (target as androidx.room.i).invoke()
                return Unit
            }
            16 -> {
                value as StickerMarketDetailViewState
                with(target as StickerMarketDetailFragment) {
                    // Setting viewState and then running executePendingBindings applies the new
                    // state immediately rather than on the next frame.
                    binding.viewState = value
                    binding.executePendingBindings()
                }
                return Unit
            }
            17 -> {
                // Casting to Int rejects a null value with an exception.
                value as Int
                (target as CollectionFragment).run {
                    // Finds the adapter position of the header whose order among headers equals the value.
                    val items = adapter.items
                    var position = -1
                    var headerIndex = -1
                    // headerIndex counts headers only, so a value of 0 picks the first header.
                    // With items [H, x, H] and a value of 1, the position is 2.
                    for (index in 0 until items.size) {
                        // Because && short-circuits, the pre-increment runs only for headers, so
                        // non-header items never move headerIndex.
                        if (items[index] is CollectionHeader && value == ++headerIndex) {
                            position = index
                            break
                        }
                    }
                    // A value with no matching header leaves the position at -1, so nothing
                    // scrolls.
                    if (position != -1) {
                        // The scroller's target is set before the scroll starts, since
                        // startSmoothScroll uses that target position.
                        smoothScroller?.targetPosition = position
                        binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                    }
                }
                return Unit
            }
            else -> {
                value as ColorPickerItemViewState
                (target as ColorPickerRecyclerView).run {
                    // The color is selected in the list first, then onColorChanged is called with
                    // the drip color and true. With no listener set, only the selection changes.
                    selectColor(value)
                    onColorChanged?.invoke(value.dripColor, true)
                }
                return Unit
            }
        }
    }
}
