/*
 * Routes one callback argument to screen-specific handling, with the branch picked by an integer
 * kind fixed at construction, so one class can stand in for many different lambdas. Each branch
 * casts the incoming argument and the captured target to the types it expects. It then pushes the
 * result into a data binding, a list adapter, analytics or an ad callback. Bindings are flushed
 * straight after being set, so views reflect the new state within the same call. Every branch
 * returns Unit, and a target or argument of the wrong type throws at its cast.
 */
package app.column

import app.adjust.AdjustItemViewState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.platform.InspectorInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ui.adjust.AdjustListView
import com.elvalia.imagesketchlib.AppBarLayoutVisibilityState
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import overlay.OverlayListViewState
import adjust.event.AdjustListUpdateEvent
import app.result.Resource
import com.elvalia.duotonelib.ui.DuoToneAnalytics
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.DuoToneResultData
import com.elvalia.duotonelib.ui.DuoToneSaveViewState
import media.scan.MediaFileScanner
import java.io.File

/**
 * Single-argument callback whose body is chosen by [kind]; each body works on the captured
 * [target]. The cases whose targets are in main stand here: 3, the duotone screen's save
 * outcome; 6, the filter screen's overlay list shown; 7, the sketch screen's app bar state; 20, an adjust row of the filter
 * screen was clicked; the editor's case 9; 0 and the rest (else). The others wait in LambdaDispatcher.2.kt.
 */
class LambdaDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * Needed for the Resource<File> cast in case 3. Erasure lets only Resource be checked there,
     * so a non-File payload would fail later, at the first File use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // The kind never changes after construction, so each instance runs the same branch on
        // every call.
        when (kind) {
            3 -> {
                val resource = p as Resource<File>
                val duoTone = target as DuoToneFragment
                duoTone.binding.setItemModel(DuoToneSaveViewState(resource))
                duoTone.binding.executePendingBindings()
                // The file counts as saved only when the resource is a success and also carries
                // data.
                if (resource.isSuccess() && resource.data != null) {
                    val savedFile = resource.data
                    val viewModel = duoTone.viewModel
                    // Falls back to "unknown" when there is no view model or any link in the
                    // selected-item chain is null, so the analytics call always receives an id.
                    val itemId = if (viewModel != null) {
                        viewModel.itemSelectedLiveData.value?.item?.itemDataModel?.id ?: "unknown"
                    } else {
                        "unknown"
                    }
                    DuoToneAnalytics.logItemSaved(itemId)
                    val activity = duoTone.activity
                    if (activity != null) {
                        val applicationContext = activity.applicationContext
                        // Created for its side effects on the saved file; the instance is not kept.
                        MediaFileScanner(applicationContext, savedFile)
                    }
                    // Listeners receive the saved file's absolute path, not the File itself.
                    val resultListener = duoTone.resultListener
                    if (resultListener != null) {
                        val absolutePath = savedFile.absolutePath
                        resultListener.invoke(DuoToneResultData(absolutePath))
                    }
                } else if (resource.isError()) {
                    // Errors reach only an error listener that is set; otherwise they are dropped.
                    duoTone.errorListener?.invoke(resource.error)
                }
                return Unit
            }
            6 -> {
                val overlayState = p as OverlayListViewState
                val imageFilterFragment = target as ImageFilterFragment
                val controllerView = imageFilterFragment.binding.controllerView
                controllerView.setOverlayItemViewStateList(overlayState)
                imageFilterFragment.binding.executePendingBindings()
                return Unit
            }
            7 -> {
                val viewState = p as AppBarLayoutVisibilityState
                val sketchFragment = target as SketchEditFragment
                sketchFragment.binding.setEditState(viewState)
                sketchFragment.binding.executePendingBindings()
                return Unit
            }
            20 -> {
                val selectedItem = p as AdjustItemViewState
                val adjustListView = target as AdjustListView
                // The listener runs before the selection flags change, so at that moment
                // adjustItems still shows the old selection.
                adjustListView.getOnItemSelectedListener()?.invoke(selectedItem)
                val adjustItems = adjustListView.adjustItems
                // Read before the loop rewrites the flags; it is -1 when no item was selected.
                val previousIndex = adjustItems.indexOfFirst { it.isSelected }
                for (item in adjustItems) {
                    item.isSelected = item == selectedItem
                }
                // For example, if row 2 was selected and row 5 is clicked, the event carries (2,
                // 5); a clicked item missing from the list gives -1 as the new index.
                val update = AdjustListUpdateEvent.SelectionChanged(previousIndex, adjustItems.indexOf(selectedItem))
                adjustListView.adapter.updateItems(adjustItems, update)
                return Unit
            }
            9 -> {
                // Only the argument's type is checked; the throwable itself is not used.
                p as Throwable?
                val fragment = target as PhotoEditorFragment
                // The error is logged against the last module before the fragment closes.
                PhotoEditorAnalytics.trackError(fragment.lastModuleName, fragment.lastModuleRef)
                fragment.closeFragment(false)
                return Unit
            }
            0 -> {
                val info = p as InspectorInfo
                // Exposes the captured padding to the inspector under the "paddingValues" key.
                info.properties["paddingValues"] = target as PaddingValues
                return Unit
            }
            else -> {
                // Handles every kind not matched above, not just one.
                val booleanValue = p as Boolean
                val callback = target as FullScreenContentCallback?
                if (booleanValue) {
                    callback?.onAdShowedFullScreenContent()
                    callback?.onAdDismissedFullScreenContent()
                } else {
                    val adError = AdError(0, "Failed to show ad", "")
                    callback?.onAdFailedToShowFullScreenContent(adError)
                }
                return Unit
            }
        }
        return Unit
    }
}
