/*
 * Dispatches a one-argument callback to a handler chosen by b, casting c and the argument to the
 * types that branch needs. Each handled branch runs one side effect and returns Unit, and
 * unmatched codes return Unit without acting.
 */
package androidx.compose.runtime.snapshots

import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.items.title.TitleState
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import app.hdr.mask.HdrMaskProcessor
import app.hdr.mask.MaskResult

/**
 * Holds several [UnaryCallback] bodies in one class; [b] selects the one that [invoke] runs
 * and [c] is the object that body works on.
 */
public class n_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) : (Any?) -> Any? {
    /**
     * Pairing b with the wrong c or argument type throws ClassCastException here at call time, not
     * at construction.
     */
    override operator fun invoke(invocationTarget: Any?): Any? = when (b) {
        3 -> {
            val titleState: TitleState = invocationTarget as TitleState
            val params = emptyMap<String, Any?>()
            val deeplinkParams = emptyMap<String, Any?>()
            val eventParams = LinkedHashMap<String, Any?>()
            // The event is logged before the deep link is published, so it stays logged even if
            // publishing throws.
            androidx.appcompat.app.j_2.f(
                "hpt_features_title_clicked",
                eventParams,
                EventParamsUtils.mergeParams(eventParams, params, deeplinkParams),
            )
            (c as HomePageTemplateFragment).publishDeepLink(titleState.deeplink)
            Unit
        }
        6 -> {
            val booleanValue = invocationTarget as Boolean
            (c as PhotoEditorFragment).handleBackPress(booleanValue)
            Unit
        }
        12 -> {
            // The flag is set even when viewModel is null and no download starts.
            androidx.compose.runtime.collection.f_2.b = true
            (c as StickerMarketDetailFragment).viewModel?.downloadSticker()
            Unit
        }
        // The received error is emitted on maskSubject as a failure value instead of being thrown.
        11 -> {
            (c as HdrMaskProcessor).maskSubject.onNext(
                MaskResult.Failure(invocationTarget as Throwable),
            )
            Unit
        }
        // The other cases wait in n_2.2.kt.
        else -> Unit
    }
}
