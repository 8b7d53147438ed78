/*
 * Runs one of four bodies chosen by lambdaId against a target fixed at construction. Branch 0
 * returns a new d_2 built from 0, 0.0f and the target cast to an Int supplier. Branch 2 resets the
 * image filter's glitch list to its default entry and publishes the change in two steps. Branch 4
 * reports the selected segmentation item id to the settings callback. Any other id, including 1
 * and 3, returns a DataSource.Snapshot of the target. Only branch 0 and that fallback return a
 * value; 2 and 4 fall through to the final Unit.
 */
package androidx.compose.foundation.pager

import android.widget.TextView
import androidx.compose.foundation.text.k_2
import androidx.compose.ui.graphics.colorspace.RxFunctionAdapter
import androidx.compose.ui.graphics.colorspace.p_2
import app.adapter.CallbackAdapter
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.doubleexposurelib.ui.DoubleExposureCallback2
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationType
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView
import com.telriro.premium.base.PremiumActivity
import com.telriro.premiumhelper.PremiumHelperKeys
import com.telriro.premiumhelper.configuration.Configuration
import app.ui.state.ViewState
import app.filter5.DefaultToggleState
import app.filter5.GlitchListViewState
import imageload.ImageLoadRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import keyboard.KeyboardUtils
import net.elvalia.marketlibrary.ui.MainMarketFragment
import source.DataSource

/**
 * One shared no-argument callback whose body is picked by lambdaId; target is cast to the type
 * that branch expects, so a mismatched pair fails with ClassCastException at invocation. Branches
 * that produce no value return Unit.
 */
class q0_2(val target: Any?, val lambdaId: Int) : () -> Any? {

    override fun invoke(): Any? {

        when (lambdaId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                return d_2(0, 0.0f, target as () -> Int)
            }

            // Exactly the DefaultToggleState entries end up selected; if none exists,
            // selectedPosition stays -1 and that -1 is what gets published and stored.
            2 -> {
                val viewModel = (target as ImageFilterFragment).imageFilterFragmentViewModel
                val adjustViewModel = viewModel.adjustViewModel
                // With several DefaultToggleState entries, all are selected but the last index
                // wins here; for example, defaults at 1 and 4 give 4.
                var selectedPosition = -1

                // Select the default item and deselect all others.
                adjustViewModel.currentState.glitchItemViewStateList.forEachIndexed { index, toggleState ->
                    if (toggleState is DefaultToggleState) {
                        toggleState.selected = true
                        selectedPosition = index
                    } else {
                        toggleState.selected = false
                    }
                }

                val listViewState = adjustViewModel.currentState
                // The range payload carries the previous selectedIndex and the new position, so it
                // must be built before selectedIndex is overwritten at the end of this branch.
                val changePayload =
                    ViewState.Range2(
                        adjustViewModel.selectedIndex,
                        selectedPosition,
                        true
                    )
                // Both emitted states take their list from currentState after the selected flags
                // were set, so subscribers see the new selection in each.
                val copy = GlitchListViewState(listViewState.glitchItemViewStateList, changePayload)

                // Two states are emitted in order: first the change from old to new position, then
                // a success state for the new position.
                adjustViewModel.glitchSubject.onNext(copy)

                val finalState = adjustViewModel.currentState
                val successPayload = ViewState.Success(selectedPosition)
                val nextWrapper = GlitchListViewState(finalState.glitchItemViewStateList, successPayload)

                adjustViewModel.glitchSubject.onNext(nextWrapper)

                // Stored last so that Range2 still held the old index. For example, going from
                // index 2 to a default at 0 emits Range2(2, 0, true), then Success(0), and then
                // sets selectedIndex to 0.
                adjustViewModel.selectedIndex = selectedPosition
            }

            4 -> {
                val fragment = target as SegmentationEditFragment
                val segmentationSettings = fragment.segmentationSettings
                // Nothing is reported when no settings callback is set.
                if (segmentationSettings != null) {
                    val segmentationType = fragment.savedState.segmentationType
                    // Any type other than SPIRAL or BACKGROUND, or a missing view model, falls
                    // back to the localized not_found string, so the callback always gets a value.
                    val selectedId: String?
                    when (segmentationType) {
                        SegmentationType.SPIRAL -> {
                            // A present view model's id is passed as it is, so not_found is used
                            // only when the view model itself is missing.
                            val spiralViewModel = fragment.spiralViewModel
                            if (spiralViewModel != null) {
                                selectedId = spiralViewModel.selectedShapeId
                            } else {
                                selectedId = fragment.getString(R.string.not_found)
                            }
                        }

                        SegmentationType.BACKGROUND -> {
                            val backgroundViewModel = fragment.backgroundViewModel
                            if (backgroundViewModel != null) {
                                selectedId = backgroundViewModel.selectedBackgroundId
                            } else {
                                selectedId = fragment.getString(R.string.not_found)
                            }
                        }

                        else -> {
                            selectedId = fragment.getString(R.string.not_found)
                        }
                    }
                    // The callback is called exactly once per invocation. selectedId is declared
                    // String?, so a null id from a view model is passed through unchanged.
                    segmentationSettings.invoke(selectedId)
                }
            }

            else -> {
                // Reached for every lambdaId other than 0, 2 and 4, so an id of 1 or 3 also casts
                // target to DataSource.
                return DataSource.Snapshot(target as DataSource)
            }
        }

        // Branches 2 and 4 end here, so their callers receive Unit.
        return Unit

    }


}
