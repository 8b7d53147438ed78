/*
 * Dispatches one argument t to a body picked by lambdaId, with t and target each cast to the types
 * that body expects. Branch 0 turns a fling offset into a page index, 3 refreshes the poster item
 * list, 4 stores a cached sketch bitmap path, and 5 handles a magic item tap. Branches 6 to 11
 * cover pop-art filters, custom backgrounds, the text-delete sheet, a result toast, mask results
 * and font taps. Branch 13 returns the value of k0_2.i for a record. Ids without a branch, such as
 * 1, 2 and 12, do nothing, and every branch but 13 yields Unit.
 */
package androidx.compose.foundation.pager

import app.adjust.AdjustItemViewState
import app.adjust.AdjustViewModel
import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`
import androidx.compose.foundation.text.l0_2
import androidx.compose.runtime.k3_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.g0_2
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.imagedriplib.view.drip.DripViewModel
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imageposterlib.ui.ImagePosterFragment
import com.elvalia.imageposterlib.ui.ImagePosterViewState2
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState
import com.elvalia.fentenix.magiclibdata.data.model.ProType
import com.elvalia.fentenix.ui.magic.ItemViewState
import com.elvalia.fentenix.ui.magic.MagicImageFragment
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premiumhelper.ui.settings.secret.PhSecretSettingsActivity
import com.telriro.premiumhelper.util.OperationResult
import com.telriro.premiumhelper.util.resultValue
import drip.state.DripItemState
import fonts.FontItem2
import fonts.FontListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import app.mask3.MaskCache
import app.mask3.MaskResult
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentListener
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import payload.TextPayload
import maskitem.MaskItemModel
import recorder.db.RecordEntity
import recorder.db.RecordRepositoryImpl
import app.result.Resource

/**
 * One shared one-argument callback keyed by lambdaId; t and target are cast to the types the
 * chosen branch expects. Split: the last branch (the collage's save failed) is in s0_2.kt in main;
 * the others wait here.
 */
class s0_2(val target: Any?, val lambdaId: Int) : (Any?) -> Any? {

    /**
     * Builds the page-snapping callback, branch 0.
     */
    constructor(state: t0_2, flingScope: `ScrollingLogic$doFlingAnimation$2$a`) : this(state, 0)

    override fun invoke(t: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val p1 = t as Float
                val t0 = target as t0_2
                // The size check guards the division. With a zero size the delta is 0; otherwise a
                // zero offset would give NaN, on which roundToInt throws. For example, p1 = 250
                // and o() = 100 give 2.5, which rounds to 3, while -250 gives -2.5, which rounds
                // to -2 because roundToInt rounds halves toward positive infinity.
                val pageSize = t0.b.o()
                val state = t0.b
                // Convert the scroll offset into a whole-page delta.
                val delta =
                    (if (pageSize != 0) p1 / state.o() else 0.0f).roundToInt()
                // The target page passes through state.i before it is stored.
                val targetPage =
                    state.i(state.j() + delta)
                (state.s as k3_2).a(targetPage)
            }

            3 -> {
                val r4 = t as ImagePosterViewState2
                val itemSelectionView = (target as ImagePosterFragment).binding.itemSelectionView

                // newItems has to be a different list from currentItems.items, because clearing
                // the latter first would otherwise leave both empty.
                val currentItems = itemSelectionView.itemAdapter
                val newItems = r4.itemViewStateList

                // The adapter list is replaced in place by the new items.
                currentItems.items.clear()
                currentItems.items.addAll(newItems)

                // A changedPosition of -1 means no single row is known, so the whole list is
                // redrawn; otherwise only that row.
                if (r4.changedPosition == -1) {
                    currentItems.notifyDataSetChanged()
                } else {
                    currentItems.notifyItemChanged(
                        r4.changedPosition
                    )
                }
            }

            4 -> {
                val resource = t as Resource<*>
                // Only a successful resource updates the cached path; a success with no payload
                // clears it to null.
                if (resource.isSuccess()) {
                    // The cast accepts a null payload, but data of any other type throws
                    // ClassCastException.
                    val payload = resource.data as TextPayload?
                    (target as SketchEditFragmentSavedState).cacheBitmapFilePath = payload?.filePath
                }
            }

            5 -> {
                val itemViewState = t as ItemViewState
                val fragment = target as MagicImageFragment

                // The selection is saved before the paywall check, so a locked item is still
                // remembered as selected.
                fragment.fragmentSavedState.selectedMagicId = itemViewState.name
                val magicItemId = itemViewState.name

                // Analytics event for the selected magic item.
                val emptyMap = emptyMap<String, Any?>()
                val emptyMap1 = emptyMap<String, Any?>()
                val map2 = LinkedHashMap<String, Any?>()
                val properties = ImageFxCallbacks.mergeMaps(map2, emptyMap, emptyMap1)
                val pair = Pair("item_id", magicItemId)
                map2[pair.first] = pair.second
                androidx.appcompat.app.j_2.f("magic_selected", map2, properties)

                // The premium flag comes from isLocked before the paywall decision, so it is set
                // whether or not the item is later applied.
                val rewardedViewModel = fragment.rewardedViewModel
                if (rewardedViewModel != null) {
                    val context = fragment.requireContext()
                    rewardedViewModel.setSelectedItemPremium(
                        itemViewState.isLocked(context)
                    )
                }

                // Under the PAYWALL pro type a locked item goes to the listener and is not
                // applied.
                if (fragment.viewModel.proType == ProType.PAYWALL) {
                    // Outside PAYWALL, a locked item falls through to applyItem like an unlocked
                    // one.
                    val context = fragment.requireContext()
                    if (itemViewState.isLocked(context)) {
                        fragment.listener?.invoke(itemViewState.name)
                        return Unit
                    }
                }

                fragment.viewModel.applyItem(
                    itemViewState,
                    false,
                    fragment.fragmentSavedState.modPosition
                )
            }

            6 -> {
                val maskItemModel = t as MaskItemModel
                val bindingImpl = (target as PopArtFragment).binding
                // Only the filter from the tapped item's view state reaches the view; nothing else
                // in maskItemModel is read.
                bindingImpl.cysaTixView.setFilter(maskItemModel.viewState.filterDataModel)
            }

            // A t that is not a Bitmap throws ClassCastException before applyCustomBitmap runs.
            7 -> {
                (target as BackgroundViewModel).applyCustomBitmap(t as Bitmap)
            }

            8 -> {
                when ((t as ActionBottomSheetResult)) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        val textEditorFragment = target as TextEditorFragment
                        // A null savedVisibility skips both the sticker and the style removal but
                        // still reaches the reset at the end of this branch.
                        val savedVisibility = textEditorFragment.savedVisibility
                        if (savedVisibility != null) {
                            // The saved value is used as the key of the text style to drop.
                            val intVal2 = savedVisibility.toInt()

                            val `previewText` =
                                textEditorFragment.binding.previewText

                            val manager = `previewText`.textManager
                            val stickers = manager.stickers
                            // Removes the selected sticker only when it is present, then clears
                            // the selection in every case.
                            if (stickers.containsKey(manager.selectedId)) {
                                val selectedId = manager.selectedId
                                @Suppress("UNCHECKED_CAST")
                                (stickers as MutableMap<Int?, Any?>).remove(selectedId)
                            }
                            manager.selectedId = null

                            // The listener receives activeTextId after the removal, and invalidate
                            // then redraws the preview without the sticker.
                            `previewText`.activeTextModelListener?.invoke(
                                `previewText`.activeTextId
                            )

                            `previewText`.invalidate()

                            val textEditorViewModel = textEditorFragment.textEditorViewModel
                            if (textEditorViewModel != null) {
                                val textStyles = textEditorViewModel.textStyles
                                // The style key is the same savedVisibility.toInt() value; for
                                // example, a saved value of 4 drops textStyles[4]. Without a view
                                // model only the sticker is removed.
                                if (textStyles.containsKey(intVal2)) {
                                    textStyles.remove(intVal2)
                                }
                            }
                        }

                        // Cleared even when nothing was saved, so a later confirmation cannot act
                        // on a stale value.
                        textEditorFragment.savedVisibility = null

                    }


                    // The secondary button leaves everything unchanged.
                    ActionBottomSheetResult.SecondaryBtnClick -> {
                    }

                    else -> {

                        // Any result other than the two buttons throws
                        // NoWhenBranchMatchedException instead of being ignored.
                        throw NoWhenBranchMatchedException()
                    }
                }
            }

            9 -> {
                val result = t as OperationResult
                val activity =
                    target as PhSecretSettingsActivity

                if (result is OperationResult.Success) {
                    // resultValue(result) is joined by string concatenation, so a null value shows
                    // as Result=null.
                    Toast.makeText(
                        activity,
                        "Result=" + resultValue(result),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // A result that is neither Success nor Failure shows the text "Error".
                    val error: Throwable? = if (result is OperationResult.Failure) result.error else null
                    // A Failure whose error has no localized message also shows Result=Error.
                    val message = error?.localizedMessage ?: "Error"
                    Toast.makeText(activity, "Result=$message", Toast.LENGTH_SHORT).show()
                }
            }

            10 -> {
                // Each mask result goes to the cache's subject in the order these callbacks
                // arrive.
                val result = t as MaskResult
                (target as MaskCache).subject.onNext(result)
            }

            11 -> {
                val fontItem2 = t as FontItem2
                val isDownloaded = fontItem2.isDownloaded()
                val fragment = target as FontListFragment
                val font = fontItem2.marketItem
                if (isDownloaded) {
                    // Downloaded fonts open their detail only when the grandparent fragment
                    // implements MarketFragmentListener; otherwise the click does nothing.
                    if (fragment.parentFragment?.parentFragment is MarketFragmentListener) {
                        val parentFragment = fragment.parentFragment?.parentFragment
                        (parentFragment as MarketFragmentListener).onDetailClicked(
                            MarketDetailModel.Font(
                                font
                            )
                        )
                    }
                } else {
                    val fontsViewModel = fragment.fontsViewModel
                    val font2 = MarketDetailModel.Font(font)
                    val fontItemList = font2.marketItem.fontItemList
                    // For a font that is not downloaded, the whole fontItemList of its market item
                    // is requested. The work runs on the io scheduler and results are delivered on
                    // the main thread.
                    val downloadedMarketItem = fontsViewModel.fontRepository.downloadFonts(fontItemList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                    // The download subscription is added to the view model's composite disposable
                    // so it ends with the view model. Errors are logged.
                    val observer = LambdaObserver(
                        g0_2(l0_2(2, fontsViewModel, font2), 12),
                        Consumer<Throwable> { error -> Log.e("FontListFragment", "Font download failed", error) }
                    )
                    // The download starts at subscribe, before the observer is handed to k0_2.j
                    // together with the view model's composite disposable.
                    downloadedMarketItem.subscribe(observer)
                    k0_2.j(fontsViewModel.compositeDisposable, observer)
                }
            }

            13 -> {
                val recordEntity = t as RecordEntity
                val recordRepository = target as RecordRepositoryImpl
                recordRepository.converter
                // The result comes from k0_2.i on the record; the converter read has no effect on
                // it.
                return k0_2.i(recordEntity)
            }

        }

        // Branch 5's early return also yields Unit, so branch 13 is the only one that gives
        // callers a value.
        return Unit
    }


}
