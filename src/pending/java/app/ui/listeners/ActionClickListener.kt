/*
 * Dispatches a click by the integer kind to an action on the target: kind 0 applies a background
 * selection, kind 1 only checks the target's type, kind 2 forwards the widget's current item, and
 * any other kind saves a sketch. The save path first passes event maps describing the chosen
 * sketch mode to j_2.f. It then resets the fragment's subscriptions and shows a loading state.
 * Finally it renders the result bitmap on an I/O thread and hands it, on the main thread, to a
 * success handler and an error handler built from the fragment.
 */
package app.ui.listeners

import android.view.View
import androidx.compose.foundation.text.l_2
import androidx.compose.ui.graphics.colorspace.p_2
import com.applovin.impl.fb
import com.elvalia.android_core.data.Status
import com.elvalia.doubleexposurelib.ui.DoubleExposureCallback2
import com.elvalia.homepagelib.template.internal.ui.widgets.items.carousel.adapter.CarouselWidgetStaticImageView
import com.elvalia.homepagelib.template.internal.ui.widgets.items.singlecard.SingleCardWithTransitiveImagesWidgetView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchSaveViewState
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView
import app.result.Resource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * Callers must pair kind with the matching target type; a mismatch throws ClassCastException at
 * the cast in that branch.
 */
class ActionClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val view = target as ImageBackgroundSelectionView
                view.onApplyClicked?.invoke()
            }
            // Apart from the cast, which still throws for a wrong target type, this branch has no
            // effect.
            1 -> {
                // The click is consumed without any further action
                target as CarouselWidgetStaticImageView
            }
            2 -> {
                val widget = target as SingleCardWithTransitiveImagesWidgetView
                // The listener is called only when both the outer and the inner state are
                // non-null; otherwise the click is dropped.
                widget.state?.state?.let { currentItem ->
                    widget.itemClickListener?.invoke(currentItem)
                }
            }
            else -> {
                val sketchFragment = target as SketchEditFragment
                // Events are passed on only when the sketch view has a last state, but the save
                // below runs either way.
                sketchFragment.binding().sketchView.getLastSketchViewState()?.let { state ->
                    val sketchMode = state.selectedSketchMode
                    val sketchModeEventValues = LinkedHashMap<String, Any>()
                    val sketchModeEventPayload =
                        ImageFxCallbacks.mergeEventMaps(sketchModeEventValues, emptyMap(), emptyMap())
                    sketchModeEventValues["item_id"] = sketchMode.name
                    androidx.appcompat.app.j_2.f(
                        "event_sketch_mode_saved",
                        sketchModeEventValues,
                        sketchModeEventPayload
                    )

                    when (sketchMode) {
                        SketchMode.SKETCH_SINGLE_BG -> {
                            // For SKETCH_SINGLE_BG the key becomes
                            // "SKETCH_SINGLE_BG_background_saved", mapped to the selected
                            // background URL, or to "Unknown Background" when none is selected.
                            val mode = sketchMode.name + "_background_saved"
                            val itemId = sketchFragment.binding().sketchControlView.getSelectedBackgroundUrl()
                                ?: "Unknown Background"

                            val modeEventValues = LinkedHashMap<String, Any>()
                            val modeEventPayload =
                                ImageFxCallbacks.mergeEventMaps(modeEventValues, emptyMap(), emptyMap())
                            modeEventValues[mode] = itemId
                            androidx.appcompat.app.j_2.f(
                                "event_sketch_mode",
                                modeEventValues,
                                modeEventPayload
                            )
                        }
                        else -> {
                            // Every other mode is keyed by its name followed by "_color_saved" and
                            // valued by the selected color string, or "Unknown Color" when there
                            // is none.
                            val mode = sketchMode.name + "_color_saved"
                            val itemId = sketchFragment.binding().sketchControlView.getSelectedColorStr()
                                ?: "Unknown Color"

                            val modeEventValues = LinkedHashMap<String, Any>()
                            val modeEventPayload =
                                ImageFxCallbacks.mergeEventMaps(modeEventValues, emptyMap(), emptyMap())
                            modeEventValues[mode] = itemId
                            androidx.appcompat.app.j_2.f(
                                "event_sketch_mode",
                                modeEventValues,
                                modeEventPayload
                            )
                        }
                    }
                }

                val disposables = sketchFragment.disposables
                // The disposables are cleared before the new observer is added, so afterwards they
                // hold only this save's subscription.
                disposables.clear()

                val loadingState = SketchSaveViewState(Resource(Status.LOADING, null, null))
                sketchFragment.binding().setViewState(loadingState)
                // Executing pending bindings applies the loading state now rather than on the next
                // frame, so it shows before the bitmap work starts.
                sketchFragment.binding().executePendingBindings()

                // Rendering is subscribed on the io scheduler and observed on the Android main
                // thread, so both handlers run where they may touch views.
                val resultBitmapSingle =
                    sketchFragment.binding().sketchView.getResultBitmapObservable().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                // The first consumer receives the finished bitmap and the second receives any
                // error from rendering.
                val observer = ConsumerSingleObserver(
                    p_2(DoubleExposureCallback2(sketchFragment, 5), 5),
                    fb(l_2(sketchFragment, 4), 2)
                )
                resultBitmapSingle.subscribe(observer)

                // The observer is itself a Disposable, so the next clear on these disposables ends
                // this save.
                disposables.add(observer)
            }
        }
    }
}
