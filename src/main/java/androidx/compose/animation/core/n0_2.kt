/*
 * Implements (Any?) -> Unit, so one class can stand for several callbacks; invoke casts input and
 * target for the chosen kind, and other kinds do nothing. Kind 9 edits the filter manager's cached
 * row list in place and sends it again as a new state. Kind 4 turns an editor tab into deep-link
 * data and hands that to the fragment.
 */
package androidx.compose.animation.core

import app.filter3.FilterManager
import app.filterlist.FilterItemViewState
import app.filterlist.FilterListViewState
import app.state.ViewState
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.Action

/**
 * One function object serving several callbacks; kind selects the branch and target holds the receiver
 * that branch casts to its own type. Only the case whose caller is in main stands here (written
 * from its caller): 9, a filter's loaded details (its downloaded files) replace the model of its
 * row in the filter list, and the row is redrawn; and the editor's case 4.
 */
class n0_2(val target: Any?, val kind: Int) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            9 -> {
                // Both casts throw ClassCastException if this kind is paired with the wrong
                // objects.
                val filterModel = input as BaseFilterModel
                val manager = target as FilterManager
                val items = manager.getCachedState().filterItemViewStateList
                // Only FilterItemViewState rows are compared, by filterId; other row types are
                // skipped, and if an id appears twice, only the first row is updated.
                val index = items.indexOfFirst {
                    it is FilterItemViewState && it.baseFilterModel.filterId == filterModel.filterId
                }
                // No matching row, for example a filter that is no longer listed, gives -1, and
                // nothing is sent.
                if (index != -1) {
                    (items[index] as FilterItemViewState).baseFilterModel = filterModel
                    // The same list is sent with the row's position, so a match at 3 sends
                    // ViewState.Index(3) and observers can redraw that row alone.
                    manager.filterSubject.onNext(FilterListViewState(items, ViewState.Index(index)))
                }
            }
            // A tab of the editor's bottom bar: the tool's screen is opened like a deep link of
            // that tool, tagged as coming from the editor menu. The crop and effect tabs only
            // slide their controllers (the bottom view does that), so they open nothing.
            4 -> {
                val action = input as Action
                val fragment = target as PhotoEditorFragment
                // The when has no else, so it must cover every Action; a new Action value stops
                // this from compiling until it is mapped.
                val deepLink = when (action) {
                    Action.FILTER -> DeepLinkResult.FilterDeepLinkData()
                    Action.ADJUST -> DeepLinkResult.FilterDeepLinkData(tab = DeepLinkFilterType.ADJUST)
                    Action.BACKGROUND -> DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.BACKGROUND)
                    Action.SPIRAL -> DeepLinkResult.SegmentationDeepLinkData(DeepLinkSegmentationType.SPIRAL)
                    Action.DRIP -> DeepLinkResult.DripDeepLinkData()
                    Action.PORTRAIT -> DeepLinkResult.PortraitDeepLinkData
                    Action.SKETCH -> DeepLinkResult.SketchDeepLinkData
                    Action.FIT -> DeepLinkResult.FitDeepLinkData
                    Action.LIGHT_FX -> DeepLinkResult.LightFxDeepLinkData()
                    Action.STICKER -> DeepLinkResult.StickerDeepLinkData
                    Action.TEXT -> DeepLinkResult.TextDeepLinkData("")
                    Action.MIRROR -> DeepLinkResult.MirrorDeepLinkData(null)
                    Action.SHOW_CROP_CONTROLLER, Action.SHOW_EFFECT_CONTROLLER -> null
                }
                if (deepLink != null) {
                    // These are set before handleDeepLink, so the fragment already holds the
                    // current action and module when the tool's screen opens.
                    fragment.currentAction = action
                    fragment.lastModuleRef = "photoeditorlib"
                    fragment.lastModuleName = action.name
                    // Reads the lastModuleName that was just set, so Action.DRIP logs "DRIP".
                    PhotoEditorFragment.logMenuClicked(fragment.lastModuleName)
                    // The action's name also goes to handleDeepLink, the same text that was
                    // logged.
                    fragment.handleDeepLink(deepLink, action.name)
                }
            }
        }
    }
}
