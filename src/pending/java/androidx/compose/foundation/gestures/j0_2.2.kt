/*
 * Turns a stored target and a kind number into a one-argument callback, so many unrelated
 * listeners can share one class. Each call casts the target and the argument to the types its
 * branch expects and then works on the target. The branches resize a scrollable node, save sticker
 * categories, show a home banner, publish filter list and selection state and start previews,
 * rebuild effect category tabs, and save a poster image. They also push sketch state, add or edit
 * text, copy a text layout result, or build a crop save task, a background click event or a
 * fetched-collection result. Branches that only act return Unit, while the others return what they
 * build or what their call gives back.
 */
package androidx.compose.foundation.gestures

import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.fragment.app.Fragment
import backgroundevent.BackgroundEvent
import app.segmentation.background.BackgroundState
import app.bitmapsave.BitmapSaveTask
import com.elvalia.android_core.data.Status
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.homepagelib.HomePageView
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsWidgetView
import com.elvalia.imagefilterlib.FilterSelectionChange
import com.elvalia.imagefilterlib.FilterSelectionState
import com.elvalia.imagefilterlib.viewmodel.ImageFilterFragmentViewModel
import com.elvalia.imagefxlib.FxViewState
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagefxlib.MapMerger
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imagesketchlib.ImageSketchFragment
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorViewState
import com.elvalia.texteditorlib.ui.view.TextControllerType
import crop.CropResultFragment
import app.crop.result.CroppedData
import filterevent.FilterListEvent
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import filterpreview.FilterPreviewSource
import app.homepage.WrappedCallback
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import java.io.FileOutputStream
import mediastate.toSourceTag
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import poster.R
import app.result.Resource
import rxcallbacks.ConsumerAdapter
import rxcallbacks.ControllerCallback
import app.sketch.model.SketchViewState
import stickercategory.StickerCategoryRepository
import tabsync.TabRecyclerMediator
import textinput.AddTextData
import app.media.uri.UriPathResolver

/**
 * Single function object that dispatches on kind; target is the receiver for that branch and p is its
 * argument, each cast to the type that branch expects. A wrong pairing of kind and target fails with
 * ClassCastException.
 */
class j0_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : (Any?) -> Any? {
    // The case index selects which of the merged callbacks runs.
    override fun invoke(p: Any?): Any? {
        // Kinds with no branch here, such as 3, 4, 9 and 12, skip every branch and reach the final
        // return of Unit without touching the target or the argument.
        when (kind) {
            0 -> {
                // Stores the new size first, then re-checks the viewport only while w is set. w is
                // cleared at the end on every path, so the check runs at most once per set of w.
                val newSize = p as androidx.compose.ui.layout.l_2?
                val node = (target as ScrollableNode).H
                // The size is stored on every call, whether or not w is set, so it is already in
                // place before u1 and v1 run below.
                node.u = newSize
                if (node.w) {
                    // When u1 gives null the viewport is not checked at all, yet w is still
                    // cleared below.
                    node.u1()?.let { viewportSize ->
                        if (!node.v1(viewportSize, node.x)) {
                            // Only a false answer from v1 sets v and calls w1; a true answer
                            // leaves both untouched.
                            node.v = true
                            node.w1()
                        }
                    }
                }
                node.w = false
                return Unit
            }

            1 -> {
                // The list is passed straight through, and the save call's result is returned as
                // this function's result.
                val categories = p as List<Nothing>
                // The cast to List<Nothing> is unchecked and does not look at element types, so
                // whatever the list holds reaches saveStickerCategories as it is.
                return (target as StickerCategoryRepository)
                    .localDataSource
                    .saveStickerCategories(categories)
            }

            2 -> {
                // A null value throws NullPointerException at the !! below before the banner
                // changes, and the callback's view must be a HomePageView or the cast fails.
                val isVisible = p as Boolean?
                ((target as WrappedCallback).view as HomePageView)
                    .setBannerPage(isVisible!!)
                return Unit
            }

            5 -> {
                // The state must be non-null; a null argument fails this cast before anything is
                // published.
                val state = p as FilterListViewState
                val model = target as ImageFilterFragmentViewModel
                // The list state is published on every call, before any event-specific handling.
                model.filterListViewStateLiveData.j(state)
                val event = state.changeEvent
                // On Loaded, a saved preset filter is re-selected by id, and previews are then
                // rendered for every filter item.
                if (event == FilterListEvent.Loaded) {
                    val controller = model.filterListController()
                    val presetFilter = model.imageFilterFragmentSavedState.filterSettings.presetFilter
                    if (presetFilter != null) {
                        // Only FilterItemViewState entries are searched, so other entries in the
                        // list are skipped, and if two items share the preset's id the first one
                        // is restored.
                        val presetItem = controller.getViewState().items
                            .filterIsInstance<FilterItemViewState>()
                            .firstOrNull { it.filter.getFilterId() == presetFilter.filterId }
                        // A preset whose id no longer matches any item is ignored. A null stored
                        // value keeps the item's current value.
                        if (presetItem != null) {
                            val filterValue = presetFilter.filterValue
                            if (filterValue != null) {
                                // The stored value is written onto the item before selectItem
                                // runs, so the selection is made with the restored value.
                                presetItem.filterValue = filterValue
                            }
                            // Selected with false, which is assumed to mark the selection as not
                            // made by the user.
                            controller.selectItem(presetItem, false)
                        }
                    }
                    val previewController = model.filterListController()
                    // The bitmap may be null when bitmapLiveData holds no value; it is passed to
                    // the preview source as-is.
                    val bitmap = model.bitmapLiveData.d()?.getBitmap()
                    // The filters are gathered into a new list in item order, so the preview
                    // source holds its own list rather than the view state's list.
                    val filters = ArrayList<BaseFilterModel>()
                    val filterItems = previewController.getViewState().items
                        .filterIsInstance<FilterItemViewState>()
                    for (filter in filterItems.map { it.filter }) {
                        filters.add(filter)
                    }
                    // ObservableCreate runs its source only when an observer subscribes, so
                    // building this chain alone renders no preview; the source gets 0 as its last
                    // argument.
                    val observable = ObservableCreate(
                        FilterPreviewSource(filters, previewController.filterRenderer, bitmap, 0)
                    ).o(cy.a_2.b).k(rx.a_2.a())
                    // The observer is built from a ControllerCallback on the preview controller
                    // with selector 13, wrapped in a ConsumerAdapter with selector 8.
                    val observer = LambdaObserver(
                        ConsumerAdapter(ControllerCallback(previewController, 13), 8),
                        wx.a_2.d
                    )
                    observable.d(observer)
                    // The observer is added to the controller's disposables, so clearing them
                    // stops preview delivery.
                    androidx.compose.ui.graphics.k0_2.j(previewController.disposables, observer)
                } else {
                    val selectionLiveData = model.filterSelectionLiveData
                    // Every selection-type event records the current selection before the
                    // selection state is published. Other events publish nothing further.
                    if (event is FilterListEvent.Selected) {
                        model.currentSelection = state.currentSelection()
                        // Changed passes on the event's byUser flag, so the published change keeps
                        // who made the selection; the deselect branch below always passes false
                        // instead.
                        val change = FilterSelectionChange.Changed(event.byUser)
                        selectionLiveData.j(
                            FilterSelectionState(change, state.getFilterMetaData(), model.currentFilterSettings())
                        )
                    } else if (event is FilterListEvent.Reselected) {
                        model.currentSelection = state.currentSelection()
                        selectionLiveData.j(
                            FilterSelectionState(
                                FilterSelectionChange.Reselected,
                                state.getFilterMetaData(),
                                model.currentFilterSettings()
                            )
                        )
                    } else if (event is FilterListEvent.ValueChanged) {
                        model.currentSelection = state.currentSelection()
                        // ValueChanged carries no by-user flag, unlike the Changed used by the
                        // select and deselect branches.
                        val change = FilterSelectionChange.ValueChanged()
                        selectionLiveData.j(
                            FilterSelectionState(change, state.getFilterMetaData(), model.currentFilterSettings())
                        )
                    } else if (event is FilterListEvent.Deselected) {
                        model.currentSelection = state.currentSelection()
                        // A deselect is reported as a change not made by the user.
                        val change = FilterSelectionChange.Changed(false)
                        selectionLiveData.j(
                            FilterSelectionState(change, state.getFilterMetaData(), model.currentFilterSettings())
                        )
                    }
                }
                return Unit
            }

            6 -> {
                // requireBinding runs before the !! below, so it is reached even when the state
                // turns out to be null.
                val it = p as FxViewState?
                val binding = (target as ImageFxFragment).requireBinding()
                // A null state throws here.
                val fxViewState = it!!
                val selectionView = binding.imageSolsaTraView
                // Detaches the old mediator and clears the tabs before rebuilding, so repeated
                // states don't duplicate tabs.
                selectionView.tabMediator?.detach()
                val fxDataWrapper = fxViewState.fxDataWrapper
                val categoryItemList = fxDataWrapper.categoryItemList
                val selectionBinding = selectionView.binding
                selectionBinding.fxCategoriesTabLayout.removeAllTabs()
                val tabLayout = selectionBinding.fxCategoriesTabLayout
                // Tabs are added in category order, so the tab at index i stands for
                // categoryItemList[i]; for example the third category becomes the tab at index 2.
                for (info in categoryItemList) {
                    var categoryName = info.categoryName
                    val translate = info.translate
                    if (translate != null) {
                        // The last translation whose code matches the language wins. With no
                        // match, the default category name is kept.
                        for (title in translate) {
                            // For example, with languageCode "de" and translations for "en" and
                            // then "de", the tab shows the "de" name; if two entries both had
                            // "de", the later one would be shown.
                            if (title.code == selectionView.languageCode) {
                                categoryName = title.name
                            }
                        }
                    }
                    val tab = tabLayout.newTab()
                    tab.setText(categoryName)
                    tabLayout.addTab(tab)
                }
                // The mediator is stored on the view so the next state can detach it at the top of
                // this branch before new tabs are built.
                val mediator = TabRecyclerMediator(
                    tabLayout,
                    selectionBinding.fxRecyclerView,
                    fxDataWrapper.categoryBackgroundIndexMap
                )
                selectionView.tabMediator = mediator
                mediator.attach()
                return Unit
            }

            7 -> {
                // Saves the poster bitmap as JPEG at quality 90 and wraps the resulting file in a
                // Resource.
                val resource = p as Resource<Bitmap>
                // Only a success resource is saved; its data is forced with !!, so a success with
                // null data throws before any file is made.
                if (resource.isSuccess()) {
                    val bitmap = resource.data!!
                    val fragment: Fragment = target as ImagePosterFragment
                    // file stays null on every path that cannot save. Below API 29 it is a File
                    // under the external storage root; from API 29 on, the image goes through
                    // MediaStore into the shared Pictures collection, and the File comes from the
                    // resolved path.
                    val file: File?
                    if (Build.VERSION.SDK_INT < 29) {
                        val context = fragment.context
                        if (context != null) {
                            // The directory string is concatenated without a separator, so it has
                            // to supply its own slashes.
                            file = File(
                                Environment.getExternalStorageDirectory().absolutePath +
                                    context.getString(R.string.directory) + System.currentTimeMillis() + ".jpg"
                            )
                            // Parent folders are created first so that FileOutputStream can open
                            // the file when the directory named by the string resource does not
                            // exist yet.
                            file.parentFile?.mkdirs()
                            val stream = FileOutputStream(file)
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                            stream.flush()
                            stream.close()
                        } else {
                            file = null
                        }
                    } else {
                        val context = fragment.context
                        if (context != null) {
                            // The keys are MediaStore column names given as literals: the display
                            // name, the MIME type and the relative path under shared storage.
                            val values = ContentValues()
                            // The millisecond timestamp is used as the file name, for example 1000
                            // gives "1000.jpg".
                            values.put("_display_name", System.currentTimeMillis().toString() + ".jpg")
                            values.put("mime_type", "image/jpeg")
                            values.put("relative_path", Environment.DIRECTORY_PICTURES)
                            val uri = context.contentResolver
                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                            if (uri != null) {
                                // A null stream leaves the MediaStore row inserted but reports an
                                // error.
                                val stream = context.contentResolver.openOutputStream(uri)
                                if (stream != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                                    stream.flush()
                                    stream.close()
                                    // The path is resolved only after the stream is closed, so the
                                    // File returned refers to an image whose bytes were already
                                    // written.
                                    val path = UriPathResolver.getPath(context, uri)
                                    // If the URI can't be resolved to a path, the result is an
                                    // error even though the image was written.
                                    file = if (path != null) File(path) else null
                                } else {
                                    file = null
                                }
                            } else {
                                file = null
                            }
                        } else {
                            file = null
                        }
                    }
                    // A detached fragment, a failed insert, or an unresolved path all give the
                    // same error.
                    return if (file == null) {
                        qx.m_2.j(Resource(Status.ERROR, null, Throwable("savedFile is null")))
                    } else {
                        // A success carries the saved File as its data and no error.
                        qx.m_2.j(Resource(Status.SUCCESS, file, null))
                    }
                } else {
                    // A non-success resource with a null error throws here.
                    val error = resource.error!!
                    // The original error is carried into a new ERROR resource with no data.
                    return qx.m_2.j(Resource(Status.ERROR, null, error))
                }
            }

            8 -> {
                val resource = p as SketchViewState?
                val binding = (target as ImageSketchFragment).requireBinding()
                // A null state throws at the !!; otherwise the state goes to the sketch view
                // unchanged.
                binding.sketchView.setViewState(resource!!)
                return Unit
            }

            10 -> {
                // A null textId adds new text; otherwise the existing text with that id is edited.
                val addTextData = p as AddTextData
                val fragment = target as TextEditorFragment
                // The first tab is selected on both paths, before the text is added or edited.
                fragment.selectTab(0)
                val text = addTextData.text
                val textId = addTextData.textId
                if (textId == null) {
                    // A null text becomes an empty string on both paths, so styles and stickers
                    // never get null text.
                    val newText = text ?: ""
                    // The ids come from a shared counter that is incremented after use, for
                    // example 4 is used and 5 is stored.
                    val newTextId = androidx.compose.ui.platform.q0_2.a
                    androidx.compose.ui.platform.q0_2.a = newTextId + 1
                    // Falls back to a default font when no fonts are available.
                    val fontData = fragment.fontController?.getFonts()?.firstOrNull()?.fontData
                        ?: TextStyleFontData()
                    // The style is built from the text and the chosen font data. It is stored
                    // under the new id only when a style store exists, but the view below gets the
                    // text either way.
                    val textStyleData = TextStyleData(newText, fontData)
                    fragment.textStyleStore?.let { it.textStyles[newTextId] = textStyleData }
                    // The new style's font is selected in the font controller so the selection
                    // matches the added text; a null controller skips this.
                    fragment.fontController?.selectFont(textStyleData.textStyleFontData)
                    fragment.binding.styleableTextView.addText(newTextId, textStyleData, null)
                    // The controller view is seeded with the new style and then opened on the
                    // PRESET controls.
                    fragment.binding.textControllerView.setInitialData(textStyleData)
                    fragment.binding.textControllerView.showController(TextControllerType.PRESET)
                } else {
                    val newText = text ?: ""
                    val store = fragment.textStyleStore
                    if (store != null) {
                        val textStyles = store.textStyles
                        // The style is updated only for ids already in the store. The sticker is
                        // updated independently below, even if the store lacks the id.
                        if (textStyles.containsKey(textId)) {
                            // copy(newText) replaces only the first field, the text, and keeps the
                            // font and any other style fields of the stored entry.
                            textStyles[textId] = textStyles[textId]!!.copy(newText)
                            val viewStateLiveData = store.viewStateLiveData
                            val viewState = viewStateLiveData.d()
                            // When a view state is held, it is copied with only its first value
                            // replaced; when none is held, a new TextEditorViewState is built with
                            // false as its second value. A missing entry gives false as the first
                            // value in both cases.
                            val newViewState = if (viewState != null) {
                                val data = textStyles[textId]
                                viewState.copy(if (data != null) x0_2.h(data) else false)
                            } else {
                                val data = textStyles[textId]
                                TextEditorViewState(if (data != null) x0_2.h(data) else false, false)
                            }
                            viewStateLiveData.j(newViewState)
                        }
                    }
                    val textView = fragment.binding.styleableTextView
                    // The sticker is looked up by the same id; without one, resizing is skipped,
                    // but the listener, the redraw and the PRESET controller below still run.
                    val sticker = textView.stickerManager.stickers[textId]
                    if (sticker != null) {
                        sticker.text = newText
                        val width = sticker.measureWidth()
                        val height = sticker.measureHeight()
                        // Bounds are rebuilt only when the measured size changes; the top-left
                        // corner is kept.
                        if (width != sticker.width || height != sticker.height) {
                            val bounds = sticker.bounds
                            val left = bounds.left
                            val top = bounds.top
                            val right = sticker.measureWidth() + left
                            // Padding of 5 on each side
                            val padding = 2 * 5.0f
                            // For example, width 100 at left 20 gives right edge 130 after the
                            // padding is added.
                            bounds.set(left, top, right + padding, sticker.measureHeight() + bounds.top + padding)
                            // The new size is stored after the bounds are set, so the next edit
                            // compares against it and skips the rebuild when the size is
                            // unchanged.
                            sticker.width = width
                            sticker.height = height
                            // Re-applies the color, background and shadow data so they match the
                            // new size.
                            sticker.applyColorData(sticker.colorData)
                            sticker.applyBackgroundData(sticker.backgroundData)
                            sticker.applyShadowData(sticker.shadowData)
                        }
                        // Layout is invalidated and the matrix reapplied on every edit that finds
                        // a sticker, even when the size did not change.
                        sticker.invalidateLayout()
                        sticker.applyMatrix(sticker.matrix, false)
                    }
                    // The listener is told the view's active text id, which need not be the edited
                    // textId.
                    textView.onActiveTextChanged?.invoke(textView.activeTextId)
                    textView.invalidate()
                    fragment.binding.textControllerView.showController(TextControllerType.PRESET)
                }
                return Unit
            }

            11 -> {
                val transformationList = p as MutableList<Any?>
                val node = target as androidx.compose.foundation.text.modifiers.b_2
                var copiedResult: Any? = null
                // When no layout result exists, nothing is added and false is returned.
                val layoutResult = node.u1().n
                if (layoutResult != null) {
                    val layoutInput = layoutResult.a
                    val style = z0.f0_2.c(
                        node.q, androidx.compose.ui.graphics.j0_2.h, 0L, null, null, null,
                        null, 0L, null, 0L, null, null, 0, 0, 0L, 16777214
                    )
                    // The copy keeps every value of the original layout input except the second,
                    // which becomes the style built just above; the result's b and c are reused
                    // unchanged.
                    val copiedInput = androidx.compose.ui.text.o_2(
                        layoutInput.a, style, layoutInput.c, layoutInput.d, layoutInput.e, layoutInput.f,
                        layoutInput.g, layoutInput.h, layoutInput.i, layoutInput.j
                    )
                    copiedResult = z0.c0_2(copiedInput, layoutResult.b, layoutResult.c)
                    transformationList.add(copiedResult)
                }
                // True only when a copied result was added to the list.
                return copiedResult != null
            }

            13 -> {
                // ObservableCreate runs BitmapSaveTask only when subscribed, so this call saves
                // nothing by itself; false is passed as the task's third argument.
                val result = p as CroppedData
                return (target as CropResultFragment).config?.let {
                    // A null config gives a null result instead of an observable.
                    ObservableCreate(BitmapSaveTask(result, it, false))
                }
            }

            14 -> {
                val showBackgroundMenu = p as BackgroundState
                // Nothing is dispatched here; the event pairing the clicked item with the state is
                // returned for the caller to handle.
                return BackgroundEvent.ItemClicked(target as BackgroundItem, showBackgroundMenu)
            }

            15 -> {
                val remoteStickerCollection = p as RemoteStickerCollection
                // The target and the fetched collection are passed to onCollectionFetched, and its
                // result is returned as it is.
                return RemoteCollectionDataSource.onCollectionFetched(target as qx.t_2, remoteStickerCollection)
            }

        }
        return Unit
    }
}
