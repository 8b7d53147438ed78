/*
 * Turns a single-argument function call into one of several UI or data actions, picked by the
 * integer kind fixed at construction. Each handled branch casts the incoming value and the stored
 * target to the types that branch needs, runs its side effects, and returns Unit. Handled branches
 * apply a mask to a double-exposure view, report and open a tools deep link, forward feature or
 * title clicks, apply an edited bitmap, or publish a mask result. The instance keeps no state
 * beyond the target and kind it was built with.
 */
package androidx.compose.foundation.lazy.layout

import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.features.FeatureViewHolder
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleViewHolder
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.imagefxlib.EventParamsUtils
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import com.elvalia.doubleexposurelib.onboarding.OnBoardType
import com.elvalia.doubleexposurelib.ui.DoubleExposureFragment
import com.elvalia.doubleexposurelib.ui.DoubleExposureLayoutChangeListener
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import mask.MaskRepository
import mask.MaskResult
import app.mask.MaskItemRequest

/**
 * Dispatches on kind to one of many callbacks; target is the receiver for that case and is cast to the
 * type the case expects, so a mismatched pair fails with ClassCastException.
 */
class c0_2(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        // Only kinds 4, 5, 6, 7, 10 and 14 do anything; every other kind returns Unit without
        // touching value or target.
        when (kind) {
            4 -> {
                value as MaskItemRequest
                with(target as DoubleExposureFragment) {
                    savedState.maskId = value.maskItemViewState.maskDataModel.maskItem.maskId
                    // The mask result is applied at once only when the view is laid out with no
                    // layout pending; otherwise a layout-change listener holding this fragment and
                    // the request applies it later.
                    if (binding.syvaVexView.isLaidOut &&
                        !binding.syvaVexView.isLayoutRequested
                    ) {
                        binding.syvaVexView.setMaskLoadResult(
                            value.maskItemViewState.maskLoadResult,
                            value.requestData?.matrixValues,
                        )
                    } else {
                        binding.syvaVexView.addOnLayoutChangeListener(
                            DoubleExposureLayoutChangeListener(this, value)
                        )
                    }
                    val type = OnBoardType.DOUBLE_EXPOSURE
                    val onboardingView = binding.onboardingView
                    onboardingView.onBoardType = type
                    // A missing preference reads as false, so onboarding starts unless the flag
                    // has been stored as true; if no handler is registered for the type, nothing
                    // starts.
                    if (!onboardingView.preferences.prefs
                            .getBoolean("KEY_DOUBLE_EXPOSURE_ONBOARD", false)
                    ) {
                        onboardingView.handlers[type]?.start()
                    }
                }
                return Unit
            }
            5 -> {
                value as ToolsState.ToolItem
                val toolsItem = value
                val emptyData = emptyMap<String, Any?>()
                val emptyParams = emptyMap<String, Any?>()
                val events = LinkedHashMap<String, Any?>()
                val extras = EventParamsUtils.mergeParams(events, emptyData, emptyParams)
                events += Pair("hpt_category_type", "tools")
                // Tool items other than IconItem throw here, before any event is sent or deep link
                // published.
                if (toolsItem !is ToolsState.ToolItem.IconItem) throw NoWhenBranchMatchedException()
                events += Pair("hpt_tools_type", "icon")
                val deeplink = toolsItem.deeplink
                events += Pair("hpt_deeplink", Uri.parse(deeplink).lastPathSegment)
                val uri = Uri.parse(deeplink)
                val deeplinkQueryParameters = LinkedHashMap<String, String>()
                for (name in uri.queryParameterNames) {
                    val queryParameter = uri.getQueryParameter(name)
                    // Query parameters whose value comes back null are left out of the event.
                    if (queryParameter != null) {
                        deeplinkQueryParameters[name] = queryParameter
                    }
                }
                // Query parameters are added after the fixed keys, so one with the same name as an
                // hpt_ key replaces that key's value.
                events.putAll(deeplinkQueryParameters)
                EventBox.send(
                    EventRequest(
                        "hpt_item_clicked",
                        events,
                        extras,
                    )
                )
                (target as HomePageTemplateFragment).publishDeepLink(deeplink)
                return Unit
            }
            6 -> {
                value as FeatureState
                (target as FeatureViewHolder).onItemClick?.invoke(value)
                return Unit
            }
            7 -> {
                value as TitleState
                (target as TitleViewHolder).onItemClick?.invoke(value)
                return Unit
            }
            10 -> {
                value as Bitmap
                (target as PhotoEditorFragment).run {
                    // Analytics uses the last module name and reference before the bitmap is
                    // applied and the fragment is closed.
                    PhotoEditorAnalytics.trackApply(
                        lastModuleName,
                        lastModuleRef,
                    )
                    setBitmap(value)
                    closeFragment(true)
                }
                return Unit
            }
            14 -> {
                value as MaskResult
                (target as MaskRepository).resultSubject.onNext(value)
                return Unit
            }
        }
        return Unit
    }
}
