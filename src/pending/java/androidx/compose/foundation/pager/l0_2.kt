/*
 * Bundles several unrelated callbacks into one function object. The constructor's b picks a branch
 * in invoke, c is the receiver that branch casts and acts on, and from is the callback argument.
 * Branch 0 consumes a scroll delta against a pager state: it snaps to whole pixels, clamps to
 * bounds, then either shifts the last measure result or adjusts a float state by a page fraction.
 * The other branches push view states into fragments and views, log a click, emit an error result,
 * insert a record or query a bitmap. Every branch except 0, 8 and 9 returns Unit.
 */
package androidx.compose.foundation.pager

import android.view.View
import androidx.compose.runtime.j3_2
import androidx.compose.runtime.m3_2
import androidx.paging.CachedPageEventFlow
import com.elvalia.android_core.data.Status
import com.elvalia.duotonelib.ui.DuoToneFragment
import com.elvalia.duotonelib.ui.DuoToneItemLayoutListener
import com.elvalia.homepagelib.HomePageType
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.settings.SettingsFragment
import com.elvalia.homepagelib.settings.SettingsFragmentViewState
import com.elvalia.imagefitlib.FitToolbarTitleViewState
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import com.elvalia.imagefxlib.EventPayloads
import com.elvalia.imagesketchlib.editview.SketchEditView
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationResult
import filter.bitmap.FilteredBitmapListEvent
import app.glitch.ui.GlitchItemManager
import app.filter5.FilterItemState
import app.filter5.GlitchListViewState
import app.ui.state.ViewState
import app.maskedit.MaskEditFragment
import pagerstate.PagerStateOffsets
import app.color.palette.ColorItem
import recorder.db.RecordEntity
import recorder.db.RecordRepositoryImpl
import bitmap.render.ScaledBitmapRenderer
import app.result.Resource
import stream.ResultEmitter
import app.viewstate2.ItemViewStateWrapper
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * c must have the type that the chosen branch casts it to, otherwise invoke throws
 * ClassCastException. b is fixed per instance, so one instance always runs the same branch.
 */
class l0_2(
    @JvmField val c: Any?,
    @JvmField val b: Int
) : (Any?) -> Any? {

    override fun invoke(from: Any?): Any? {
        return when (b) {
            0 -> {
                var delta = from as Float
                val state = c as o0_2
                val currentOffset = PagerStateOffsets.absoluteScrollOffset(state)
                // Adds the sub-pixel remainder left by the previous call, rounds to whole pixels
                // and keeps the new remainder in i, so fractions carry over between calls. For
                // example, i = 0.3 and delta = 1.4 give offset 1.7, roundedOffset 2 and i = -0.3.
                val offset = state.i + delta
                val roundedOffset = offset.roundToLong()
                state.i = offset - roundedOffset

                // A delta under 0.0001 in magnitude is returned unchanged without moving anything,
                // although the remainder in i has already been updated above.
                if (!(abs(delta) < 0.0001f)) {
                    val targetOffset = currentOffset + roundedOffset
                    // The target is clamped into [h, g]. With currentOffset 100, roundedOffset 2
                    // and g = 101, the target 102 clamps to 101, so consumed is 1 and overflow is
                    // true.
                    val clampedOffset = targetOffset.coerceIn(state.h, state.g)
                    val overflow = targetOffset != clampedOffset
                    val consumed = clampedOffset - currentOffset
                    val consumedFloat = consumed.toFloat()

                    // j records the consumed amount on every call that gets past the threshold,
                    // including zero when the offset already sits at a bound.
                    state.j = consumedFloat
                    // F and G are rewritten only when something moved, so a call that consumes
                    // nothing keeps the previous flags; at most one of them is set true.
                    if (abs(consumed) != 0L) {
                        (state.F as m3_2<Boolean>).value = consumedFloat > 0f
                        (state.G as m3_2<Boolean>).value = consumedFloat < 0f
                    }

                    val intDelta = consumed.toInt()
                    val measureResult = (state.p as m3_2<*>).value as f0_2
                    // The last measure result is asked for a copy shifted by the negated consumed
                    // pixels; a null answer sends control to the fallback branch below.
                    var nextPage = measureResult.j(-intDelta)

                    if (nextPage != null) {
                        val approach = state.b
                        // When b is set it must shift as well, so nextPage is applied only if both
                        // shifts succeed.
                        if (approach != null) {
                            val approachNext = approach.j(-intDelta)
                            if (approachNext != null) {
                                state.b = approachNext
                            } else {
                                nextPage = null
                            }
                        }
                    }

                    if (nextPage != null) {
                        state.g(nextPage, state.a, true)
                        state.B.value = Unit
                    } else {
                        val d1 = state.d
                        val pager = d1.a
                        // Converts consumed pixels to a fraction of pager.o(), with a guard
                        // against zero. For example, 50 pixels with o() = 200 add 0.25 to the
                        // float state, while o() = 0 adds nothing.
                        val fractionalDelta =
                            if (pager.o() != 0) {
                                intDelta.toFloat() / pager.o()
                            } else 0.0f

                        val floatState = d1.c as j3_2
                        floatState.h(floatState.e() + fractionalDelta)
                        ((state.x as m3_2<*>).value as androidx.compose.ui.layout.m0_2?)?.d()
                    }

                    // When the offset was clamped, only the consumed part is reported
                    delta = if (overflow) consumed.toFloat() else delta
                }
                // In the clamped example above, a requested 1.4 returns 1.0. An unclamped call
                // returns the original delta even though roundedOffset pixels were what actually
                // moved.
                delta
            }

            // Ignores from.
            1 -> {
                (c as CachedPageEventFlow).b.b(null)
                Unit
            }

            2 -> {
                val wrapper = from as ItemViewStateWrapper?
                val itemId = wrapper?.itemViewState?.itemDataModel?.id
                // A null wrapper, or any null link on the way down to the id, logs item_id as
                // unknown.
                val params = LinkedHashMap<String, Any?>()
                val payload = EventPayloads.create(params, emptyMap(), emptyMap())
                val pair = Pair("item_id", itemId ?: "unknown")
                params[pair.first] = pair.second
                androidx.appcompat.app.j_2.f("duo_tone_item_clicked", params, payload)

                val fragment = c as DuoToneFragment
                val duoToneView = fragment.getBinding().duoToneView
                // The load result is applied right away only when the view is laid out and no
                // layout is pending. Otherwise it is handed to a DuoToneItemLayoutListener
                // registered for the next layout change.
                if (duoToneView.isLaidOut && !duoToneView.isLayoutRequested) {
                    fragment.getBinding().duoToneView.setItemLoadResult(
                        wrapper!!.itemViewState!!.loadResult
                    )
                } else {
                    duoToneView.addOnLayoutChangeListener(
                        DuoToneItemLayoutListener(fragment, wrapper)
                    )
                }
                Unit
            }

            3 -> {
                val viewState = from as SettingsFragmentViewState?
                val fragment = c as SettingsFragment
                val binding = fragment.binding!!
                // viewState and binding must be non-null. The pro and non-pro layouts always take
                // opposite visibilities, and proItemLayout follows proLayout.
                val isUserPro = viewState!!.isUserPro

                binding.nonProLayout.visibility =
                    if (isUserPro) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                val settingsData = viewState.settingsData
                binding.homePageSwitchLayout.visibility =
                    if (settingsData.isHomePageSwitchable) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                // The switch is checked exactly when the selected type is NEW, whether or not its
                // layout is visible.
                binding.homePageSwitch.isChecked =
                    settingsData.selectedHomePageType == HomePageType.NEW

                binding.appVersionText.text = fragment.getString(
                    R.string.app_version,
                    "3.0.4"
                )

                binding.proLayout.visibility =
                    if (isUserPro) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                binding.proItemLayout.visibility =
                    if (isUserPro) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                Unit
            }

            4 -> {
                val it = from as ImageFitSelectedType
                val fragment = c as ImageFitFragment
                // The selection is saved before the binding changes, and executePendingBindings
                // applies the new toolbar title view state immediately rather than on the next
                // frame.
                fragment.savedState.selectedType = it

                fragment.getBinding().setViewState(
                    FitToolbarTitleViewState(
                        it
                    )
                )
                fragment.getBinding().executePendingBindings()
                Unit
            }

            5 -> {
                // If no onProgressControlModeChanged listener is set, the mode is dropped.
                val it = from as ProgressControlMode
                (c as SketchEditView).onProgressControlModeChanged?.invoke(it)
                Unit
            }

            6 -> {
                val it = from as SegmentationResult
                // Only Created carries a bitmap. It is set at once if the view is laid out with no
                // pending layout, otherwise it is deferred to a BitmapLayoutListener; Cleared and
                // Idle change nothing.
                when (it) {
                    is SegmentationResult.Created -> {
                        val fragment = c as SegmentationEditFragment
                        val segmentationView = fragment.binding.segmentationView
                        if (segmentationView.isLaidOut && !segmentationView.isLayoutRequested) {
                            fragment.binding.segmentationView.setBitmap(it.bitmap)
                        } else {
                            segmentationView.addOnLayoutChangeListener(
                                SegmentationEditFragment.BitmapLayoutListener(fragment, it)
                            )
                        }
                    }
                    SegmentationResult.Cleared, SegmentationResult.Idle -> Unit
                }
                Unit
            }

            7 -> {
                val colorItem = from as ColorItem

                val view = c as ColorSelectionView
                view.hasSelectedColor = true

                // Selection is exclusive: every item is compared with the clicked one, so only
                // equal items end up selected, and the adapter then receives the whole list.
                view.colorItems.forEach { item ->
                    item.isSelected = item == colorItem
                }

                view.colorAdapter.updateItems(view.colorItems)

                // With no current backgroundModel the result is null, and that null is both stored
                // and passed to the listener.
                val newBackgroundModel = view.backgroundModel?.withBackgroundModel(colorItem.colorModel)

                view.backgroundModel = newBackgroundModel
                view.onBackgroundModelChanged?.invoke(newBackgroundModel)
                Unit
            }

            8 -> {
                // Ignores from and returns false when the renderer has no bitmap or its bitmap has
                // been recycled.
                val bitmap = (c as ScaledBitmapRenderer).bitmap
                bitmap != null && !bitmap.isRecycled
            }

            9 -> {
                // Returns whatever the dao insert returns, unlike the Unit-returning branches.
                val entity = from as RecordEntity
                (c as RecordRepositoryImpl).dao.insert(entity)
            }

            10 -> {
                // throwable must be non-null. It is wrapped as an ERROR Resource with null data
                // and emitted, and only then is the emitter completed, so the error is the last
                // item sent.
                val throwable = from as Throwable?

                val errorData = Resource<Any?>(Status.ERROR, null, throwable!!)

                val emitter = c as ResultEmitter<Any?>
                emitter.onNext(errorData)
                emitter.onComplete()
                Unit
            }

            11 -> {
                val event = from as FilteredBitmapListEvent?
                val manager = c as GlitchItemManager
                // Nothing is published when the event carries no updated bitmap.
                val updatedFilteredBitmap = event!!.updatedFilteredBitmap

                if (updatedFilteredBitmap != null) {
                    // The entry is located by filterId among FilterItemState items and its URI is
                    // updated in place on the current list. That same list is then republished
                    // with a ViewState.Error holding the index.
                    val filterIndex = manager.currentState()
                        .glitchItemViewStateList
                        .indexOfFirst {
                            it is FilterItemState && it.filterModel.filterId == updatedFilteredBitmap.filterId
                        }

                    val updatableGlitchItemViewState =
                        manager.currentState().glitchItemViewStateList[filterIndex]

                    if (updatableGlitchItemViewState is FilterItemState) {
                        updatableGlitchItemViewState.filteredBitmapUri =
                            updatedFilteredBitmap.filteredBitmapUri
                    }

                    val currentState = manager.currentState()

                    manager.glitchSubject.onNext(
                        GlitchListViewState(
                            currentState.glitchItemViewStateList,
                            ViewState.Error(filterIndex)
                        )
                    )
                }
                Unit
            }

            else -> {
                (c as MaskEditFragment).onErrorCallback?.invoke()
                // The default branch serves every b outside 0 to 11. It invokes the
                // MaskEditFragment error callback only if one is set, then returns Unit.
                Unit
            }
        }
    }
}
