/*
 * Routes one argument to one of several screen callbacks, picked by the kind value fixed when the
 * object is built. Kind 3 turns a clicked homepage horizontal item into an analytics event and
 * then publishes its deeplink. Kind 4 hands a tool item to the widget's click listener. Kind 9
 * records an apply, sets the bitmap and closes the editor. Kind 12 pushes the transform state into
 * the views, the saved state and the binding, and any other kind opens a settings deeplink result.
 */
package androidx.compose.foundation.gestures

import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.imagefxlib.EventParamsUtils
import mediastate.toSourceTag
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import app.transform2.ImageTransformViewState
import app.transform2.TransformFragment
import com.elvalia.photoeditorlib.main.PhotoEditorAnalytics
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.homepagelib.settings.SettingsFragmentResult
import com.elvalia.photoactivity.PhotoActivity
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.tools.ToolsWidgetView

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
        // Only 3, 4, 9 and 12 have their own branches; any other value, such as 0 or 7, goes to
        // the else branch.
        when (kind) {
            3 -> {
                val item = p as HorizontalState.Item
                val params = emptyMap<String, Any?>()
                val extraParams = emptyMap<String, Any?>()
                val eventParams = LinkedHashMap<String, Any?>()
                // mergeParams runs while eventParams is still empty, before any hpt_ key below is
                // added.
                val extraEventParams = EventParamsUtils.mergeParams(eventParams, params, extraParams)
                eventParams["hpt_category_type"] = "horizontal"
                // This when has no else branch, so it compiles only while it covers every subtype
                // of the item type.
                eventParams["hpt_horizontals_type"] = when (item) {
                    is HorizontalState.Item.AnimatedImage -> "animated"
                    is HorizontalState.Item.BeforeAfterImage -> "before_after"
                    is HorizontalState.Item.StaticImage -> "static"
                }
                eventParams["hpt_deeplink"] = Uri.parse(item.deeplink).lastPathSegment
                val deeplinkUri = Uri.parse(item.deeplink)
                val queryParams = LinkedHashMap<String, String>()
                // Android throws UnsupportedOperationException here for an opaque URI with no
                // hierarchical part.
                for (name in deeplinkUri.queryParameterNames) {
                    val value = deeplinkUri.getQueryParameter(name)
                    // getQueryParameter returns the first value of a repeated name, so each name
                    // ends up with one value.
                    if (value != null) {
                        queryParams[name] = value
                    }
                }
                // Query keys land after hpt_deeplink and can overwrite it, while the two hpt_ keys
                // set below overwrite any query key of the same name.
                eventParams.putAll(queryParams)
                // A before-after item joins both tags with an underscore, so tags "a" and "b"
                // become "a_b".
                eventParams["hpt_media_state"] = when (item) {
                    is HorizontalState.Item.AnimatedImage -> item.mediaState.toSourceTag()
                    is HorizontalState.Item.BeforeAfterImage -> item.mediaStateBefore.toSourceTag() + "_" + item.mediaStateAfter.toSourceTag()
                    is HorizontalState.Item.StaticImage -> item.mediaState.toSourceTag()
                }
                eventParams["hpt_placeholder_state"] = when (item) {
                    is HorizontalState.Item.AnimatedImage -> item.placeholderMediaState.toSourceTag()
                    is HorizontalState.Item.BeforeAfterImage -> item.placeholderMediaState.toSourceTag()
                    is HorizontalState.Item.StaticImage -> item.placeholderMediaState.toSourceTag()
                }
                // The event is sent before the deeplink is published, so the click is logged even
                // if navigation fails.
                EventBox.send(EventRequest("hpt_item_clicked", eventParams, extraEventParams))
                (target as com.elvalia.homepagelib.template.HomePageTemplateFragment)
                    .publishDeepLink(item.deeplink)
                return Unit
            }

            4 -> {
                val it = p as ToolsState.ToolItem
                (target as ToolsWidgetView)
                    .itemClickListener?.invoke(it)
                return Unit
            }

            9 -> {
                // A null bitmap passes through to setBitmap.
                val bitmap = p as Bitmap?
                val controller = target as PhotoEditorFragment
                // The apply is tracked before the result bitmap is set and the transform screen
                // closes.
                PhotoEditorAnalytics.trackApply(controller.lastModuleName, controller.lastModuleRef)
                controller.setBitmap(bitmap)
                controller.closeFragment(true)
                return Unit
            }

            12 -> {
                // The transform screen's state (app.transform2): the view and the ruler take its
                // type, the saved state keeps it, the binding tints its button.
                val bitmapSaveTaskState = p as ImageTransformViewState
                with(target as TransformFragment) {
                    binding.transformView.setStatus(bitmapSaveTaskState.transformationType)
                    val transformationType = bitmapSaveTaskState.transformationType
                    binding.angleView.setStatus(transformationType)
                    // When savedState is null, the type is not kept.
                    savedState?.transformationType = transformationType
                    binding.bindState(bitmapSaveTaskState)
                    // Applies the pending binding changes now instead of at the next frame.
                    binding.executePendingBindings()
                }
                return Unit
            }

            else -> {
                val it = p as SettingsFragmentResult
                // Only the Deeplink result is handled; any other settings result ends in this
                // exception.
                if (it !is SettingsFragmentResult.Deeplink) {
                    throw NoWhenBranchMatchedException()
                }
                (target as PhotoActivity).handleDeepLink(it.deepLinkResult)
                return Unit
            }
        }
        return Unit
    }
}
