// The rest of ViewEventHandler (see ViewEventHandler.kt in src/main/java): the cases whose targets still wait; the
// filter screen's overlay case is built in main, the record DAO's read (19), 3, 5, 8, 12 and 17 are in main too.
package app.callback

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.RectF
import android.graphics.Shader
import android.widget.RelativeLayout
import androidx.appcompat.app.j_2
import androidx.datastore.preferences.SharedPreferencesMigrationKt
import array.ArrayUtils
import bitmap.BitmapState
import com.google.firebase.datastorage.JavaDataStorage
import com.elvalia.android_core.data.Status
import com.elvalia.collagelib.CollageEditFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureCallback2
import com.elvalia.duotonelib.ui.DuoToneViewModel
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.homepagelib.container.HomePageContainerFragmentResult
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.floatingaction.FloatingActionState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareStaticViewHolder
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ImageFilterFragmentSavedState
import com.elvalia.imagefitlib.backgroundview.BackgroundView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.portraitlib.CropRectLayoutListener
import com.elvalia.portraitlib.PortraitFragment
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.repository.collection.CollectionDataFetchState
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowPositionData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import app.keys.CropFragment
import crop.result.CroppedData
import duotone.DuoToneViewState
import fetch.FilterFetchResult
import app.mosaic.LayoutFactory
import mask.MaskResult
import maskprocess.MaskProcessResult
import app.hdr2.MaskProcessor
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import overlay.FilterHeaderItem
import overlay.FilterListItem
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import overlayaction.OverlayListAction
import overlay.ui.OverlayFilterViewModel
import payload.TextPayload
import portrait.PortraitState
import portrait.viewmodel.PortraitViewModel
import app.result.Resource
import sketch.SketchClient
import sketch.SketchResult
import sticker.collection.CollectionDataSources
import sticker.collection.CollectionState

// One callback type shared by many screens; the tag selects what the target and the value are.
class ViewEventHandlerWaitingCases(
    val target: Any?,
    val tag: Int
) : (Any?) -> Any? {

    /**
     * Each branch casts target and value to the types its tag expects, so a handler built with a
     * mismatched tag fails with a ClassCastException on its first call.
     */
    override fun invoke(value: Any?): Any? = when (tag) {
        // The resource's status is never checked, so any resource whose data is a BitmapState with
        // a live bitmap updates the shader, and data of any other type throws.
        0 -> {
            val resource = value as Resource<*>
            // bitmap() is called once here for the check and again below for the shader, so the
            // check covers the bitmap that is used only if the provider returns the same bitmap
            // both times.
            val bitmap = (resource.data as BitmapState?)?.provider?.bitmap()
            // A missing or recycled bitmap leaves the current shader in place, because a
            // BitmapShader needs a live bitmap to draw from.
            if (bitmap != null && !bitmap.isRecycled) {
                val shaderBitmap = (resource.data as BitmapState).provider!!.bitmap()!!
                // REPEAT on both axes tiles the bitmap across the whole view, however small the
                // bitmap is.
                val shader = BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                val view = target as BackgroundView
                // Setting the shader does not redraw the view by itself, so invalidate is needed
                // for the new pattern to appear.
                view.paint.shader = shader
                view.invalidate()
            }
            Unit
        }
        1 -> {
            val context = value as Context
            val sharedPreferencesName = (target as JavaDataStorage).a
            val keysToMigrate = SharedPreferencesMigrationKt.a
            // The flag is computed from the key set before the migration is built, and both go
            // into the single migration in the returned list.
            val shouldRunMigration = SharedPreferencesMigrationKt.b(keysToMigrate)
            val migrate = SharedPreferencesMigrationKt.a()
            // This branch returns a list that holds exactly one migration, instead of Unit.
            ArrayUtils.listOf(
                androidx.datastore.migrations.a_2(context, sharedPreferencesName, shouldRunMigration, migrate)
            )
        }
        // Only a Ready view state is accepted, and any other DuoToneViewState throws on the cast.
        2 -> {
            (target as DuoToneViewModel).render(value as DuoToneViewState.Ready)
            Unit
        }
        4 -> {
            // A null state, which means no floating action, logs nothing and triggers no click.
            val state = value as FloatingActionState?
            if (state != null) {
                val emptyParams = kotlin.collections.a_2.y()
                val emptyExtras = kotlin.collections.a_2.y()
                // params starts empty and nothing is added to it, so this event carries no
                // parameters, unlike the top bar click in DispatchCallback.
                val params = LinkedHashMap<String, Any?>()
                j_2.f(
                    "hpt_floating_action_clicked",
                    params,
                    ImageFxCallbacks.collectParams(params, emptyParams, emptyExtras)
                )
                (target as HomePageTemplateFragment).onFloatingActionClicked(state.action)
            }
            Unit
        }
        6 -> {
            val itemState = value as FilterOverlayItemViewState
            val overlayViewModel = (target as ImageFilterFragment).imageFilterFragmentViewModel.overlayViewModel()
            // Entries are matched by filterId and non-overlay entries are skipped, so index is -1
            // when the filter is not in the list.
            val index = overlayViewModel.currentViewState().items.indexOfFirst {
                it is FilterOverlayItemViewState && it.filterModel.filterId == itemState.filterModel.filterId
            }
            // The list item is changed in place. The same list is then re-emitted with
            // ItemChanged, so observers redraw just that index.
            if (index != -1) {
                val item = overlayViewModel.currentViewState().items[index]
                if (item is FilterOverlayItemViewState) {
                    // Only filterValue is copied, and the entry keeps its existing filterModel;
                    // the overlay branch in DispatchCallback replaces filterModel instead.
                    item.filterValue = itemState.filterValue
                }
            }
            // When index is -1 no item changes, but the ItemChanged action is still built with -1
            // and passed on.
            val currentState = overlayViewModel.currentViewState()
            overlayViewModel.viewStateSubject.c(
                OverlayListViewState(currentState.items, OverlayListAction.ItemChanged(index))
            )
            Unit
        }
        7 -> {
            val resource = value as Resource<*>
            // savedText changes only on success; a success with null data sets it to null, and
            // every other status keeps the old text.
            if (resource.isSuccess()) {
                (target as ImageFilterFragmentSavedState).savedText = (resource.data as TextPayload?)?.text
            }
            Unit
        }
        9 -> {
            val rect = value as RectF
            val fragment = target as ImageStickerFragment
            val binding = fragment.binding()
            // The float bounds are truncated toward zero, so a width of 120.7 becomes 120 px. The
            // same applies to both margins.
            val params = RelativeLayout.LayoutParams(rect.width().toInt(), rect.height().toInt())
            params.topMargin = rect.top.toInt()
            params.leftMargin = rect.left.toInt()
            // A fresh LayoutParams object is assigned, so any rules or margins the sticker view
            // had before are replaced.
            binding.stickerView.layoutParams = params
            fragment.binding().stickerView.requestLayout()
            Unit
        }
        10 -> {
            val croppedData = value as CroppedData
            val fragment = target as PortraitFragment
            // onCropChanged runs first, even when there is no edit fragment to receive the rect.
            fragment.onCropChanged()
            val editFragment = fragment.editFragment
            if (editFragment != null) {
                val croppedRect = croppedData.croppedRect
                val overlayView = editFragment.binding.overlayView
                // A crop rect set before layout would be measured against stale bounds, so it
                // waits for the next layout pass when the view is not laid out yet or a layout is
                // pending.
                if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                    editFragment.binding.overlayView.setCropRect(croppedRect)
                } else {
                    // A new listener is added on every deferred call, and it is given both the
                    // edit fragment and the rect.
                    overlayView.addOnLayoutChangeListener(CropRectLayoutListener(editFragment, croppedRect))
                }
            }
            Unit
        }
        11 -> {
            val data = value as TextStyleShadowPositionData
            val fragment = target as TextEditorFragment
            // The flow matches DispatchCallback index 10, except that it uses the text controller
            // view and the method on textStyleViewModel itself.
            fragment.binding.textControllerView.setShadowPositionData(data)
            val textStyleViewModel = fragment.textStyleViewModel
            if (textStyleViewModel != null) {
                textStyleViewModel.updateShadowPosition(fragment.binding.textControllerView.activeTextId, data)
            }
            Unit
        }
        // Only a CompletedState is accepted, and any other PortraitState subtype throws.
        13 -> {
            (target as PortraitViewModel).onStateChanged(value as PortraitState.CompletedState)
            Unit
        }
        14 -> {
            val dataSources = target as CollectionDataSources
            val entity = value as StickerCollectionEntity
            val store = dataSources.stateStore
            val collectionId = entity.collectionId
            // The count is the size of the entity's sticker list, so an empty collection is still
            // recorded as complete with size 0.
            val size = entity.collectionStickers.size
            // Locking the store keeps the map write and the emission together, so an observer
            // reading the map after the emission sees the same state.
            synchronized(store) {
                val state = CollectionState(collectionId, CollectionDataFetchState.FETCH_COMPLETE, size, 2)
                // The map entry for this id is replaced, so a repeated completion overwrites the
                // earlier state instead of adding another one.
                store.states[collectionId] = Resource(Status.SUCCESS, state, null)
                // A second Resource instance is built for the subject, and it carries the same
                // state object as the map entry.
                store.stateSubject.c(Resource(Status.SUCCESS, state, null))
            }
            Unit
        }
        15 -> {
            val fragment = target as CropFragment
            // The value is never read; the size is taken from the crop view's original crop size
            // at the moment of the call.
            fragment.rectViewModel.updateCropSize(fragment.binding().cropView.cropSizeOriginal)
            Unit
        }
        // This is the only branch that returns a value other than Unit or a list.
        // ForwardingHandler.apply with tag 9 casts that value back to SegmentedState.
        16 -> PortraitState.SegmentedState(target as PortraitItem, value as MaskResult)
        // When viewModel is null the reload is skipped, but the flag is still set.
        18 -> {
            value as Int
            // The flag is set before reload, so the reload already sees it.
            androidx.compose.runtime.collection.f_2.b = true
            (target as FontMarketDetailFragment).viewModel?.reload()
            Unit
        }
        20 -> {
            val position = value as Int
            // When the adapter is null, the safe calls turn the following three steps into no-ops.
            val adapter = (target as CollageEditFragment).collageAdapter
            // The selection resets to the first layout of the new group before the adapter
            // redraws.
            adapter?.selectedPosition = 0
            // Position is 1-based: position 1 selects layouts[0]. Position 0 would throw
            // IndexOutOfBoundsException.
            adapter?.currentLayouts = LayoutFactory.layouts[position - 1]
            // The whole data set is redrawn, because both the selection and the entire layout list
            // have changed.
            adapter?.notifyDataSetChanged()
            Unit
        }
        // The Throwable is wrapped in MaskProcessResult.Error instead of being rethrown, so the
        // failure is passed on as a value.
        21 -> {
            (target as MaskProcessor).resultSubject.c(MaskProcessResult.Error(value as Throwable))
            Unit
        }
        else -> {
            // Every tag not listed, including 3, 5, 8, 12, 17 and 19, lands here and needs an
            // OverlayFilterViewModel target and a FilterFetchResult value.
            val fetchResult = value as FilterFetchResult
            val overlayViewModel = target as OverlayFilterViewModel
            // Ordinal 2 clears the list. Every other status builds it from whatever data is
            // present.
            when (fetchResult.status.ordinal) {
                2 -> {
                    overlayViewModel.viewStateSubject.c(
                        OverlayListViewState(ArrayList(), OverlayListAction.Cleared)
                    )
                }
                else -> {
                    @Suppress("UNCHECKED_CAST")
                    val models = fetchResult.data as ArrayList<BaseFilterModel>? ?: ArrayList()
                    val items = ArrayList<FilterListItem>()
                    // The header always sits at index 0, so filter items start at index 1.
                    items.add(FilterHeaderItem())
                    // Each model gets two separate createFilterValue results, one for each
                    // constructor slot.
                    for (model in models) {
                        items.add(
                            FilterOverlayItemViewState(
                                model,
                                OverlayFilterViewModel.createFilterValue(model),
                                OverlayFilterViewModel.createFilterValue(model)
                            )
                        )
                    }
                    // A new list is built on every call, so items from earlier loads are never
                    // carried over.
                    overlayViewModel.viewStateSubject.c(OverlayListViewState(items, OverlayListAction.Loaded))
                }
            }
            Unit
        }
    }
}
