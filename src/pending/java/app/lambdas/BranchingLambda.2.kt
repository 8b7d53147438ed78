/*
 * Implements one function object that many call sites share, each built with a target and a branch
 * number. invoke casts both the target and the argument to that branch's types and runs its body.
 * The branches publish results, select background items, rebuild texture category tabs, refresh
 * filter lists, apply segmentation masks, build a font detail stream, trim stored stamp sets,
 * apply layer transforms, and finish or leave screens. Most branches return Unit, branch 8 returns
 * a stream and branch 10 returns null, so a caller reads the return value only where its branch
 * produces one. The instance keeps no state of its own; all state lives in the targets.
 */
package app.lambdas

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.j_2
import androidx.compose.animation.b_2
import androidx.compose.animation.core.u0_2
import androidx.compose.foundation.w_2
import androidx.compose.foundation.lazy.layout.x0_2
import androidx.compose.ui.graphics.s0_2
import androidx.datastore.preferences.core.MutablePreferences
import androidx.lifecycle.c0_2
import androidx.media3.exoplayer.g0_2
import androidx.media3.exoplayer.i0_2
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundListItemViewState
import com.google.android.material.tabs.TabLayout
import com.elvalia.common_libs.PHEventName
import com.elvalia.dialogslib.forceupdate.DialogslibForceUpdateActivity
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.ui.DoubleExposureResultData
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.adapter.HorizontalBeforeAfterViewHolder
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureCategoryTitle
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureCategoryDataInfo
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitCompoundView
import com.elvalia.imagefxlib.EventParamsUtils
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.photoeditorlib.main.PhotoEditorFragment
import com.elvalia.popartlib.ui.FilterViewState
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.popartlib.ui.selection.FilterSelectionView
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.PortraitSegmentationType
import com.elvalia.portraitlib.SegmentationLoadingViewState
import com.elvalia.texteditorlib.ui.fragment.PresetFontLoader
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorViewState
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.e_2
import filterevents.FilterListChange
import filteritems.FilterItem
import filteritems.FilterListState
import app.filter3.FilterManager
import filterresult.FilterApplyEvent
import fontdetail.FontDetailOnSubscribe
import fontmarket.FontDetailFragment
import fontmarket.FontItem2
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.d_2
import io.reactivex.internal.operators.observable.k_2
import layer.LayerParams
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.marketlibrary.ui.MarketFragmentListener
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import segmentation.SegmentationResult
import tabsync.TabRecyclerMediator
import textstyle.TextStyleSelection
import app.texture.ImageTextureCategoryViewState
import timestamp.TimestampFormatter

/**
 * One function object shared by several call sites; [branch] picks the body that runs on [target].
 */
class BranchingLambda(
    val target: Any,
    val branch: Int
) : (Any?) -> Any? {
    /**
     * Each branch casts target and p0 to the types its own call site passes, so pairing a branch
     * with another target or value type throws ClassCastException.
     */
    override fun invoke(p0: Any?): Any? {
        when (branch) {
            // Branch 0 forwards the incoming MaskResult unchanged to the processor's maskResults.
            0 -> {
                (target as MaskDripProcessor).maskResults.publish(p0 as MaskResult)
                return Unit
            }
            // p0 is passed on without a cast, so this branch accepts any value type.
            1 -> {
                (target as c0_2<Any?>).j(p0)
                return Unit
            }
            // The value type is nullable here, so null is a legal input rather than a cast
            // failure.
            2 -> {
                // A null item selects nothing, and the branch still returns Unit.
                val itemViewState = p0 as BackgroundListItemViewState?
                if (itemViewState != null) {
                    (target as BackgroundTextureSelectionView).selectItem(itemViewState)
                }
                return Unit
            }
            3 -> {
                // The item is cast before the listener lookup, so a wrong value type throws even
                // when no listener is set.
                val item = p0 as HorizontalState.Item
                (target as HorizontalBeforeAfterViewHolder).onItemClick?.invoke(item)
                return Unit
            }
            // Rebuilds the texture category tabs from scratch for each new category state, then
            // rebinds tab scrolling to the texture list.
            4 -> {
                val categoryViewState = p0 as ImageTextureCategoryViewState
                // The texture selection view is reached through three nested bindings: fragment,
                // compound view, then background view.
                val imageFitView: ImageFitCompoundView = (target as ImageFitFragment).getBinding().imageFitCompoundView
                val backgroundSelectionView: BackgroundTextureSelectionView =
                    imageFitView.binding.backgroundTextureSelectionView
                val textureSelectionView: ImageTextureSelectionView =
                    backgroundSelectionView.binding.imageTextureSelectionView
                val textureDataWrapper: TextureDataWrapper = categoryViewState.textureDataWrapper
                val categoryItemList: List<TextureCategoryDataInfo> = textureDataWrapper.categoryItemList
                val selectionBinding = textureSelectionView.binding
                selectionBinding.textureCategoriesTabLayout.m()
                val tabLayout: TabLayout = selectionBinding.textureCategoriesTabLayout
                // One tab is added per category, in categoryItemList order, so tab positions
                // follow that list.
                for (info in categoryItemList) {
                    // Example: a category with titles for codes "en" and "tr", shown in a view
                    // whose languageCode is "tr", gets the "tr" title.
                    var categoryName = info.categoryName
                    val translate: List<TextureCategoryTitle>? = info.translate
                    if (translate != null) {
                        // Prefer the title translated into the view's language.
                        for (title in translate) {
                            // There is no break, so if several titles share the language code the
                            // last one wins. With no match, the untranslated categoryName stays.
                            if (title.code == textureSelectionView.languageCode) {
                                categoryName = title.name
                            }
                        }
                    }
                    val tab = tabLayout.k()
                    tab.d(categoryName)
                    tabLayout.b(tab)
                }
                // The old mediator is detached before the new one is attached, so two mediators
                // never drive the same tab layout and list at once.
                textureSelectionView.tabMediator?.detach()
                val textureRecyclerView: RecyclerView = selectionBinding.textureRecyclerView
                // The mediator's index map comes from the same wrapper that supplied the tabs, so
                // tabs and list positions are built from one source.
                val mediator = TabRecyclerMediator(
                    tabLayout,
                    textureRecyclerView,
                    textureDataWrapper.categoryTextureIndexMap
                )
                // The mediator is kept on the view so that the next category state can detach it
                // first.
                textureSelectionView.tabMediator = mediator
                mediator.attach()
                return Unit
            }
            6 -> {
                // The view state carries both the full mask item list and the one position that
                // changed.
                val viewState = p0 as FilterViewState
                val filterSelectionView: FilterSelectionView = (target as PopArtFragment).getBinding().filterSelectionView
                val adapter = filterSelectionView.adapter
                val maskItemViewStateList = viewState.maskItemViewStateList
                val items = adapter.items
                // The adapter's own list is refilled in place rather than replaced, so the adapter
                // keeps the list reference it already holds.
                items.clear()
                items.addAll(maskItemViewStateList)
                // Example: changedPosition 3 calls notifyItemChanged(3) on the refilled list, so
                // the new list must hold more than three items.
                val changedPosition = viewState.changedPosition
                // -1 means no single position changed, so every row is rebound. Any other value
                // redraws only that row.
                if (changedPosition == -1) {
                    // notifyDataSetChanged also covers a change in list size, which
                    // notifyItemChanged alone does not report.
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(changedPosition)
                }
                return Unit
            }
            7 -> {
                val result = p0 as SegmentationResult?
                val fragment = target as PortraitEditFragment
                if (result is SegmentationResult.Success) {
                    // The result is stored on the fragment before the views read it back, so the
                    // raw mask is taken from the stored result.
                    fragment.segmentationResult = result
                    // The image and the raw mask come from the same result, so the view shows a
                    // matching pair even when no edited mask follows.
                    fragment.binding.portraitView.setImageBitmap(result.sourceBitmap)
                    fragment.binding.portraitView.setRawMaskBitmap(fragment.segmentationResult?.maskBitmap)
                    val maskEditResult: MaskEditFragmentResultData? = fragment.maskEditResult
                    var editedMask: Bitmap? = null
                    val maskBitmapPath = maskEditResult?.maskBitmapPath
                    if (maskBitmapPath != null) {
                        // Read only the size first, then load the edited mask into an alpha bitmap.
                        val options = BitmapFactory.Options()
                        // With inJustDecodeBounds set, decodeFile loads no pixels and only fills
                        // outWidth and outHeight. Both are 0 or -1 when the file cannot be
                        // decoded, so an unreadable path leaves editedMask null.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(maskBitmapPath, options)
                        val outWidth = options.outWidth
                        if (outWidth > 0) {
                            val outHeight = options.outHeight
                            if (outHeight > 0) {
                                // ALPHA_8 stores one byte per pixel, so a 1080x1920 mask takes
                                // about 2 MB instead of about 8 MB as ARGB_8888.
                                val bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ALPHA_8)
                                // The bitmap handed to OpenCVLib is sized from the file's own
                                // bounds, so it matches the stored mask's dimensions.
                                OpenCVLib.readBitmapFromFile(maskBitmapPath, bitmap)
                                editedMask = bitmap
                            }
                        }
                    }
                    // The edited mask replaces the raw mask set above only when it was loaded.
                    // Otherwise the raw segmentation mask stays on the view.
                    if (editedMask != null) {
                        fragment.binding.portraitView.setRawMaskBitmap(editedMask)
                    }
                } else if (result is SegmentationResult.Error) {
                    // With no failure callback set, an error is dropped and the loading state is
                    // left unchanged.
                    fragment.onSegmentationFailed?.invoke(result.error)
                    return Unit
                }
                // Only an Error result returns early. Success and any other result, including
                // null, go on to update the loading view state.
                val segmentationType: PortraitSegmentationType? = fragment.viewModel?.segmentationType
                // The view state pairs the result with the view model's segmentation type, which
                // is null when there is no view model.
                fragment.binding.setViewState(SegmentationLoadingViewState(result, segmentationType))
                // executePendingBindings applies the new state at once instead of on the next
                // frame.
                fragment.binding.executePendingBindings()
                return Unit
            }
            // Branch 8 turns a preset selection into a font detail stream built from the
            // repository's downloader.
            8 -> {
                val presetSelection = p0 as TextStyleSelection.PresetSelection
                val loader = target as PresetFontLoader
                // The request comes from the preset's text style font, so each preset selection
                // fetches the details of its own font.
                val fontDetailRequest: FontDetailRequest = presetSelection.preset.textStyle.font.fontDetailRequest
                val fontDownloader = loader.fontRepository.fontDownloader
                // ObservableCreate wraps FontDetailOnSubscribe, so the download starts only when
                // something subscribes to the returned stream.
                val create = ObservableCreate(FontDetailOnSubscribe(fontDownloader, fontDetailRequest))
                val source = d_2(create, g0_2(u0_2(3), 6))
                // Unlike most branches, this returns the built stream instead of Unit, so the
                // caller receives the font detail chain for the preset.
                return k_2(source, i0_2(w_2(presetSelection, 12), 6))
            }
            9 -> {
                // With no view model nothing changes, and the branch still returns Unit.
                val viewModel = (target as TextEditorFragment).viewModel
                if (viewModel != null) {
                    val viewStateLiveData = viewModel.viewStateLiveData
                    // A present state is copied with only isKeyboardVisible set to false. A null
                    // state is replaced by a new TextEditorViewState(false, true).
                    val state = viewStateLiveData.d() as TextEditorViewState?
                    viewStateLiveData.j(
                        state?.copy(isKeyboardVisible = false) ?: TextEditorViewState(false, true)
                    )
                }
                return Unit
            }
            10 -> {
                // Example: with today's stamp S, the entries {S, T} and {S} both become {S} and
                // the count is 2, while an entry {T} is removed.
                val preferences = p0 as MutablePreferences
                val formatter = target as TimestampFormatter
                // The counter is a Long so that it can be stored directly under countKey.
                var keptCount = 0L
                // Set entries holding today's stamp are reduced to that stamp, other set entries are removed.
                for (entry in preferences.a().entries) {
                    // Only set-valued entries are touched. Entries of other types, including the
                    // count itself, pass through unchanged.
                    if (entry.value is Set<*>) {
                        val key = entry.key as androidx.datastore.preferences.core.d_2.a_2<Set<String>>
                        val value = entry.value as Set<*>
                        // Today's stamp is recomputed for every entry. Entries checked just after
                        // midnight are therefore compared against the next day's stamp.
                        val today = formatter.format(System.currentTimeMillis())
                        // contains finds today's stamp anywhere in the set, however many older
                        // stamps sit beside it.
                        if (value.contains(today)) {
                            preferences.e(key, java.util.Set.of(today))
                            keptCount += 1L
                            continue
                        }
                        // A set without today's stamp is removed outright rather than emptied.
                        preferences.d(key)
                    }
                }
                val countKey = TimestampFormatter.countKey
                // The count key holds how many set entries kept today's stamp. When there are
                // none, the key is removed rather than stored as 0.
                if (keptCount == 0L) {
                    preferences.d(countKey)
                } else {
                    preferences.e(countKey, keptCount)
                }
                // This branch returns null, while the other branches return Unit or a value.
                return null
            }
            // Branch 11 wraps the item's market entry in a font detail model for the listener.
            11 -> {
                val fontItem = p0 as FontItem2
                val fragment = target as FontDetailFragment
                // The listener is looked up two fragment levels up. If that ancestor is not a
                // MarketFragmentListener, the click is ignored.
                if (fragment.parentFragment?.parentFragment is MarketFragmentListener) {
                    val listener = fragment.parentFragment?.parentFragment as MarketFragmentListener
                    // Only the item's marketItem is passed on; the rest of FontItem2 is not used.
                    val marketItem: MarketItem = fontItem.marketItem
                    listener.onDetailRequested(MarketDetailModel.Font(marketItem))
                }
                return Unit
            }
            12 -> {
                // The activity is passed with a module name string, and this branch uses no value
                // from p0.
                val activity = target as ImagePosterActivity
                e_2.a_2.a().J.c(activity, "imageposterlib")
                return Unit
            }
            13 -> {
                val event = p0 as FilterApplyEvent
                val manager = target as FilterManager
                val result = event.result
                // A null result publishes nothing.
                if (result != null) {
                    // index stays -1 when no FilterItem carries the result's filterId.
                    var index = -1
                    var position = 0
                    // Example: for items [header, A, B] where B's filterId matches, index is 2,
                    // because the header counts toward the position even though it is not a
                    // FilterItem.
                    for (item in manager.currentState().items) {
                        // The is-check also smart-casts item, so filter is read only from
                        // FilterItem rows.
                        if (item is FilterItem && item.filter.filterId == result.filterId) {
                            index = position
                            break
                        }
                        position++
                    }
                    if (index == -1) {
                        return Unit
                    }
                    // currentState() is read again for the lookup, so the index must still fit
                    // that state's items.
                    val changedItem = manager.currentState().items[index]
                    if (changedItem is FilterItem) {
                        val imageUri: Uri = result.imageUri
                        // imageUri is set in place on the object that the state already holds.
                        changedItem.imageUri = imageUri
                    }
                    val state = manager.currentState()
                    // ItemChanged carries the found index, which is the row just updated.
                    val change = FilterListChange.ItemChanged(index)
                    // The same items list, already mutated above, is republished with ItemChanged
                    // so that observers can redraw only that row.
                    manager.stateUpdates.publish(FilterListState(state.items, change))
                }
                return Unit
            }
            14 -> {
                // Every field is checked separately and each NaN field skips its call, so only
                // given values are written to the scope.
                val scope = p0 as s0_2
                // Pivot, rotations, translations, scale and alpha are applied in that order, each
                // only when it is set.
                val params = target as LayerParams
                // NaN marks a value that is not set; unset pivots default to the centre, unset scales to 1.
                if (!params.pivotX.isNaN() || !params.pivotY.isNaN()) {
                    // A pivot is set only when at least one axis is given, and the other axis then
                    // defaults to 0.5. For example, pivotX 0 with pivotY NaN gives (0, 0.5).
                    scope.o0(
                        x0_2.b(
                            if (params.pivotX.isNaN()) 0.5f else params.pivotX,
                            if (!params.pivotY.isNaN()) params.pivotY else 0.5f
                        )
                    )
                }
                // Example: rotationZ 45 with both other rotations NaN makes only the rotationZ
                // call.
                if (!params.rotationX.isNaN()) {
                    scope.m(params.rotationX)
                }
                if (!params.rotationY.isNaN()) {
                    scope.n(params.rotationY)
                }
                if (!params.rotationZ.isNaN()) {
                    scope.p(params.rotationZ)
                }
                // Example: translationX 12 with translationY NaN writes only the X translation.
                if (!params.translationX.isNaN()) {
                    scope.u(params.translationX)
                }
                if (!params.translationY.isNaN()) {
                    scope.b(params.translationY)
                }
                if (!params.translationZ.isNaN()) {
                    scope.o(params.translationZ)
                }
                // Both scales are written together when either one is set. For example, scaleX 2
                // with scaleY NaN gives a scale of 2 by 1.
                if (!params.scaleX.isNaN() || !params.scaleY.isNaN()) {
                    scope.h(if (params.scaleX.isNaN()) 1.0f else params.scaleX)
                    scope.q(if (!params.scaleY.isNaN()) params.scaleY else 1.0f)
                }
                // Alpha is passed through as given, with no clamping here.
                if (!params.alpha.isNaN()) {
                    scope.s(params.alpha)
                }
                return Unit
            }
            15 -> {
                // trackEvent runs before setResult and finish, so the back event is recorded
                // before the screen closes.
                val activity: Activity = target as DialogslibForceUpdateActivity
                DialogslibForceUpdateActivity.trackEvent("force_update_back")
                // Result code 110012 tells the calling screen that the user left the force update
                // dialog with back.
                activity.setResult(110012)
                // setResult must come before finish, because the result is delivered when the
                // activity finishes.
                activity.finish()
                return Unit
            }
            else -> {
                // Every branch number without its own case lands here, so the target must be the
                // double exposure activity.
                val result = p0 as DoubleExposureResultData
                val applicationIds = listOf(
                    "com.elvalia.photo_background_changer",
                    "com.elvalia.tbt"
                )
                val event = PHEventName.X2_SAVED_PHOTO
                val activity = target as SyvaVexActivity
                // The saved-photo event is only reported from the listed apps.
                for (applicationId in applicationIds) {
                    // packageName is the running app's id, so builds under any other id skip this
                    // report.
                    if (activity.packageName == applicationId) {
                        val eventName = event.eventName
                        Analytics.l(e_2.a_2.a().n, eventName, null, 6)
                    }
                }
                // The wait layout is shown before the share screen is started.
                activity.findViewById<RelativeLayout>(R.id.wait_layout).visibility = View.VISIBLE
                // The flag is set after the check, so the apply event goes out at most once per
                // activity instance, even if saving finishes again.
                if (!activity.isApplyEventSent) {
                    val eventBox = EventBox
                    val eventData = emptyMap<Any?, Any?>()
                    val eventExtras = emptyMap<Any?, Any?>()
                    // extraParams is built from params while it is still empty, and the ref pair
                    // is put into params only afterwards.
                    val params = LinkedHashMap<Any?, Any?>()
                    val extraParams = EventParamsUtils.createParams(params, eventData, eventExtras)
                    val modulePair = Pair("module", "double_exposure")
                    val refPair = b_2.f(modulePair, params, modulePair.first, "ref", "home")
                    params.put(refPair.first, refPair.second)
                    j_2.f("lib_apply", params, extraParams)
                }
                // This branch only ever sets the flag to true, so once set it stays set within the
                // branch's own logic.
                activity.isApplyEventSent = true
                // The share screen receives the saved image path from the result, and the wait
                // layout stays visible while it opens.
                activity.startActivity(ImageShareActivity.newIntent(activity, result.savedImagePath))
                return Unit
            }
        }
    }
}
