/*
 * Turns three kinds of UI callbacks into effects on a fragment. A tapped home-page square becomes
 * an analytics event, after which its deeplink is published. An effect-screen state update
 * refreshes the selection list and the premium flag. A sketch loading state is pushed into the
 * binding. The instance carries the fragment as target, invoke receives the emitted value, and all
 * three paths return Unit, as does any other caseId.
 */
package app.column

import android.net.Uri
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchLoadingViewState
import mediastate.toSourceTag
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import fxstate.FxState

/**
 * Single callback class shared by several call sites; [caseId] selects the behaviour
 * and [target] is the object the callback works on.
 * The other cases wait in src/pending/java (ActionLambda.2.kt) with their targets; until they
 * come in, nothing here builds them.
 */
class ActionLambda(val target: Any, val caseId: Int) : (Any?) -> Any? {
    /**
     * Dispatches on caseId; each branch casts value0 and target to the types that call site
     * passes, so a wrong pairing fails with ClassCastException.
     */
    override fun invoke(value0: Any?): Any? {
        return when (caseId) {
            3 -> {
                val item = value0 as HorizontalSquareItem
                // mergeParams is called while params is still empty and both of these maps are
                // empty; its result is what the event carries as user properties.
                val initialParams = emptyMap<String, Any?>()
                val initialUserProperties = emptyMap<String, Any?>()
                // params is a LinkedHashMap, so keys keep insertion order, and a later put with
                // the same name replaces the value in place. A query parameter named like an
                // earlier hpt_ key therefore overwrites it, while hpt_media_state and
                // hpt_placeholder_state, added after the query parameters, win over them.
                val params = LinkedHashMap<String, Any?>()
                // builds the user property map for the event
                val userProperties = EventParamsUtils.mergeParams(params, initialParams, initialUserProperties)
                params += "hpt_category_type" to "horizontal_square"
                val squareType = when (item) {
                    is HorizontalSquareItem.AnimatedImage -> "animated"
                    is HorizontalSquareItem.BeforeAfterImage -> "before_after"
                    is HorizontalSquareItem.StaticImage -> "static"
                }
                params += "hpt_horizontal_square_type" to squareType
                // lastPathSegment can be null, for a deeplink with no path, and the null is stored
                // as is. A deeplink whose path ends in sketch gives hpt_deeplink = sketch.
                val deeplinkSegment = Uri.parse(item.deeplink).lastPathSegment
                params += "hpt_deeplink" to deeplinkSegment
                val uri = Uri.parse(item.deeplink)
                val queryParams = LinkedHashMap<String, String>()
                // Only names that yield a non-null value are copied. getQueryParameter returns the
                // decoded first value, so style=pencil&style=ink records style = pencil.
                for (name in uri.queryParameterNames) {
                    val parameter = uri.getQueryParameter(name)
                    if (parameter != null) {
                        queryParams[name] = parameter
                    }
                }
                params.putAll(queryParams)
                // A before/after square records both tags joined by an underscore, before first;
                // the other two kinds record their single media state.
                val mediaState = when (item) {
                    is HorizontalSquareItem.AnimatedImage -> item.mediaState.toSourceTag()
                    is HorizontalSquareItem.BeforeAfterImage ->
                        item.mediaStateBefore.toSourceTag() + "_" +
                            item.mediaStateAfter.toSourceTag()
                    is HorizontalSquareItem.StaticImage -> item.mediaState.toSourceTag()
                }
                params += "hpt_media_state" to mediaState
                val placeholderState = when (item) {
                    is HorizontalSquareItem.AnimatedImage -> item.placeholderMediaState.toSourceTag()
                    is HorizontalSquareItem.BeforeAfterImage -> item.placeholderMediaState.toSourceTag()
                    is HorizontalSquareItem.StaticImage -> item.placeholderMediaState.toSourceTag()
                }
                params += "hpt_placeholder_state" to placeholderState
                // The event is sent before the deeplink is published, so it is already out even if
                // publishing throws.
                EventBox.send(EventRequest("hpt_item_clicked", params, userProperties))
                (target as HomePageTemplateFragment).publishDeepLink(item.deeplink)
                Unit
            }

            7 -> {
                val update = value0 as FxState
                val fragment = target as ImageFxFragment
                val binding = fragment.binding
                val selectionView = binding.solsaTraView
                val viewState = update.fxViewState
                val items = viewState.viewStateListFx
                val adapter = selectionView.adapter
                val adapterItems = adapter.itemViewStates
                // The adapter's list is replaced in place rather than reassigned, and only the two
                // positions below are notified, so other rows rebind only when something else
                // notifies them.
                adapterItems.clear()
                adapterItems.addAll(items)
                // -1 means there is no such position and skips the notification. Previous 2 and
                // current 5 refresh rows 2 and 5; a first selection with previous -1 refreshes
                // only the current row.
                val previousIndex = update.previous
                if (previousIndex != -1) {
                    adapter.notifyItemChanged(previousIndex)
                }
                val selectedIndex = update.current
                if (selectedIndex != -1) {
                    adapter.notifyItemChanged(selectedIndex)
                }
                if (update.force) {
                    selectionView.binding.categoryRecyclerView.smoothScrollToPosition(selectedIndex)
                }
                val rewardedAndPlusViewModel = fragment.rewardedViewModel
                if (rewardedAndPlusViewModel != null) {
                    // getOrNull turns -1 or an index past the list end into null, so the premium
                    // flag falls back to false, as it does when isProItem is null. The flag is
                    // reported only when the fragment has a rewardedViewModel.
                    val selectedItem = viewState.viewStateListFx.getOrNull(selectedIndex)
                    var isPro = false
                    if (selectedItem != null) {
                        val proItem = selectedItem.fxDataModel.fx.isProItem
                        if (proItem != null) {
                            isPro = proItem
                        }
                    }
                    rewardedAndPlusViewModel.setSelectedItemPremium(isPro)
                }
                Unit
            }

            9 -> {
                val viewState = value0 as SketchLoadingViewState
                val fragment = target as SketchEditFragment
                // executePendingBindings applies the new state to the views at once instead of
                // waiting for the next frame.
                fragment.binding.setMainState(viewState)
                fragment.binding.executePendingBindings()
                Unit
            }

            else -> Unit
        }
    }
}
