package androidx.compose.animation.core

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.photoeditorlib.main.action.Action

/**
 * One function object serving several callbacks; b selects the branch and c holds the receiver
 * that branch casts to its own type.
 */
class n0_2(val c: Any?, val b: Int) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (b) {
            // A tab of the editor's bottom bar: the tool's screen is opened like a deep link of
            // that tool, tagged as coming from the editor menu. The crop and effect tabs only
            // slide their controllers (the bottom view does that), so they open nothing.
            4 -> {
                val action = input as Action
                val fragment = c as PhotoEditorFragment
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
                    fragment.currentAction = action
                    fragment.lastModuleRef = "photoeditorlib"
                    fragment.lastModuleName = action.name
                    PhotoEditorFragment.logMenuClicked(fragment.lastModuleName)
                    fragment.handleDeepLink(deepLink, action.name)
                }
            }
        }
    }
}
