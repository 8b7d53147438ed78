/*
 * Runs one of many unrelated actions on a single argument, chosen by the integer lambdaType fixed
 * at construction, with context holding the object that action works on. invoke casts context and
 * data to the types the chosen branch expects, so a mismatched pair makes that branch fail with a
 * ClassCastException. Most branches update views, adapters, live data or analytics and return
 * Unit. The sticker, drawing, spiral, indent and fallback branches instead return whatever their
 * call builds. Any lambdaType outside 0 to 17 goes to the fetch-error branch, which treats context
 * as a ResultEmitter and data as a Throwable.
 */
package app.background

import android.animation.Animator
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.j_2
import androidx.compose.ui.graphics.k0_2
import androidx.media3.exoplayer.b0_2
import aspectratiolist.AspectRatioItemViewState
import com.elvalia.common_libs.PHEventName
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.dialogslib.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.doubleexposurelib.SyvaVexActivity
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView
import com.elvalia.imagefxlib.ImageFxCallbacks
import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListView
import com.elvalia.imageposterlib.ImagePosterActivity
import com.elvalia.imageposterlib.ui.SaveResult
import com.elvalia.imagesharelib.ImageShareActivity
import com.elvalia.imagesketchlib.SketchLoadingViewState
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.SketchStrings
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.imagesketchlib.sketchdownloader.WrongDateException
import com.elvalia.portraitlib.PortraitEditFragment
import com.elvalia.portraitlib.PortraitLayoutChangeListener
import com.elvalia.portraitlib.util.onboarding.OnBoardType
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao_Impl
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import com.telriro.premiumhelper.Analytics
import com.telriro.premiumhelper.e_2
import cropui.CropFragment
import database.DatabaseConnection
import drawing.DrawingConverter
import drawing.DrawingElement
import mirrorlist.MirrorItemViewState
import java.net.UnknownHostException
import kotlin.NoWhenBranchMatchedException
import kotlin.Pair
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.marketlibrary.ui.MarketFragment
import net.elvalia.marketlibrary.ui.model.MarketDetailModel
import portraitstate.PortraitViewState
import posterres.PosterViewIds
import reactive.ResultEmitter
import reactive.ValueEmitter
import segmentationdata.SegmentationResult
import sketchdownloader.SketchResult
import spiraldata.SpiralItemState
import stickerrepo.StickerCollectionMapper
import stickerrepo.StickerCollectionRepository
import texturelist.TextureListViewState
import urihandler.UriReadyListener
import util.ArrayUtils

/**
 * Single-argument callback whose behaviour is selected by [lambdaType]; [context] is the captured receiver.
 */
class CallbackDispatcher(@JvmField val context: Any?, @JvmField val lambdaType: Int) : (Any?) -> Any? {

    /**
     * The result is Unit for side-effect branches and the built value otherwise. No branch catches
     * exceptions, so a failed cast or a throwing callee reaches the caller.
     */
    override fun invoke(data: Any?): Any? {
        return when (lambdaType) {
            0 -> {
                // The nullable cast accepts null, and a null item is ignored, so nothing gets
                // selected.
                val callback = data as BackgroundItemViewState?
                callback?.let {
                    (context as BackgroundTextureSelectionView).selectItem(it)
                }
                Unit
            }

            1 -> {
                // data must be a non-null List; null fails the cast before anything is emitted.
                val list = data as List<*>
                (context as ValueEmitter).emitValue(list)
                Unit
            }

            2 -> {
                val castedData = data as TextureListViewState
                val castedContext = context as ImageFitFragment
                // Walks the binding chain from the fragment down to the texture selection view
                // nested inside the background selection view.
                val compoundView = castedContext.binding.imageFitCompoundView
                val selectionView = compoundView.binding.backgroundTextureSelectionView
                val textureSelectionView = selectionView.binding.imageTextureSelectionView
                // The state is stored on the view before the adapter list is refilled, so view and
                // adapter hold the same snapshot.
                textureSelectionView.viewState = castedData
                val itemViewStates = castedData.itemViewStateList
                val adapter = textureSelectionView.adapter
                val adapterItems = adapter.items
                // The adapter list is replaced in place rather than merged: clear and then addAll
                // leave exactly the items of the new state, in their order.
                adapterItems.clear()
                adapterItems.addAll(itemViewStates)
                val changedPosition = castedData.changedPosition
                // A changedPosition of -1 names no single item, so the whole list is redrawn. Any
                // other value, for example 3, refreshes only that row, so it must be a valid index
                // into the new list.
                if (changedPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(changedPosition)
                }
                Unit
            }

            3 -> {
                val sketchResult = data as SketchResult
                val model = context as SketchViewModel
                val loadingLiveData = model.sketchLoadingViewStateLiveData
                val selectedState = model.selectedSketchModeLiveData.d()
                // With no selected mode state, the loading state is built with SKETCH_NONE.
                val sketchMode = selectedState?.sketchMode ?: SketchMode.SKETCH_NONE
                loadingLiveData.j(SketchLoadingViewState(sketchResult, sketchMode))

                val sketchDownloader = model.sketchDownloader
                // The error and completion checks read the downloader's result subject rather than
                // the sketchResult argument, so they follow whatever that subject currently holds.
                val isError = sketchDownloader.resultSubject.r() is SketchResult.Error
                val resultSubject = sketchDownloader.resultSubject
                if (isError) {
                    val error = (resultSubject.r() as SketchResult.Error).error
                    val appContext = sketchDownloader.context
                    // An UnknownHostException maps to the no-network text and a WrongDateException
                    // to the date-time text. Any other error maps to the generic error text, and
                    // all three are read from the application context's resources.
                    val message: String = if (error is UnknownHostException) {
                        appContext.applicationContext.resources
                            .getString(SketchStrings.pip_lib_no_network)
                    } else if (error is WrongDateException) {
                        appContext.applicationContext.resources
                            .getString(SketchStrings.sketch_datetime_adjust)
                    } else {
                        appContext.applicationContext.resources
                            .getString(SketchStrings.error)
                    }
                    model.sketchErrorLiveData.j(message)
                }
                // Completion is checked separately from the error branch. A Completed value posts
                // null to the completion live data as a bare signal.
                if (resultSubject.r() is SketchResult.Completed) {
                    model.sketchCompletedLiveData.j(null)
                }
                Unit
            }

            4 -> {
                val result = data as PortraitViewState
                val fragment = context as PortraitEditFragment
                val overlayView: View = fragment.binding.overlayView
                // The load result is applied at once only when the overlay is laid out with no
                // layout pending. Otherwise a layout-change listener holding the fragment and the
                // state applies it later.
                if (overlayView.isLaidOut && !overlayView.isLayoutRequested) {
                    fragment.binding.overlayView.setPortraitLoadResult(result.portraitData.loadResult())
                } else {
                    overlayView.addOnLayoutChangeListener(PortraitLayoutChangeListener(fragment, result))
                }

                val portraitId: String? = result.portraitData.portraitItem().portrait.portraitId
                // A null portrait id leaves the id already stored in the edit state unchanged.
                if (portraitId != null) {
                    fragment.editState.portraitId = portraitId
                }

                val colorSelectionView: ColorSelectionView =
                    fragment.binding.portraitControlView.getColorSelectionView()

                val selectedColor: PortraitColor = fragment.editState.portraitColor

                val colorItems = colorSelectionView.colorItems

                // Selects the first color item equal to the edit state's color and passes it to
                // onColorSelected if that callback is set. The loop stops at the first match, and
                // when no item matches nothing is selected.
                for (element in colorItems) {
                    if (element.portraitColor == selectedColor) {
                        colorSelectionView.selectItem(element)
                        val onColorSelected = colorSelectionView.onColorSelected
                        if (onColorSelected != null) {
                            onColorSelected.invoke(element.portraitColor)
                        }
                        break
                    }
                }

                // The onboarding step runs only for items whose origin is not NONE.
                if (result.portraitData.portraitItem().origin != Origin.NONE) {
                    val type: OnBoardType = OnBoardType.PORTRAIT_OVERLAY
                    val gestureView = fragment.binding.onboardingGestureView

                    gestureView.onboardType = type

                    val onboardingPreferences = gestureView.onboardingPreferences
                    val preferences = onboardingPreferences.sharedPreferences
                    // Ordinals 0 and 1 read separate preference flags that default to false, so a
                    // missing flag counts as not onboarded; any other ordinal throws.
                    val isOnboarded: Boolean = when (type.ordinal) {
                        0 -> preferences.getBoolean("KEY_PORTRAIT_OVERLAY_ONBOARD", false)
                        1 -> preferences.getBoolean("KEY_PORTRAIT_BACKGROUND_ONBOARDED", false)
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // The animation for the type is shown only when onboarding is not yet recorded
                    // and an animation is registered for that type; a missing entry is skipped.
                    if (!isOnboarded) {
                        val animation = gestureView.onboardingAnimations.get(type)
                        if (animation != null) {
                            animation.show()
                        }
                    }
                }
                Unit
            }

            // Returns the DAO query result directly rather than Unit.
            5 -> StickerCategoryDao_Impl.queryWithConnection(
                context as StickerCategoryDao_Impl,
                data as DatabaseConnection
            )

            6 -> {
                // data is ignored; only the captured animator is cancelled.
                val castedContext = context as Animator

                castedContext.cancel()
                Unit
            }

            7 -> {
                val entity = data as StickerCollectionEntity
                // The entity is marked downloaded with 1 before it is saved, so the saved copy
                // carries the flag.
                entity.setDownloaded(1)
                val saveSingle = (context as StickerCollectionRepository).localDataSource.saveCollection(entity)
                val mapper = StickerCollectionMapper(entity, 0)
                val mapFunction = b0_2(mapper, 5)
                // Returns the value d_2 builds from the save Single and the b0_2 wrapper around
                // the mapper.
                io.reactivex.internal.operators.single.d_2(saveSingle, mapFunction)
            }

            8 -> {
                // data is ignored; only the captured listener is notified.
                val castedContext = context as UriReadyListener
                castedContext.onUriReady()
                Unit
            }

            9 -> {
                // Prefixes a line with the indent; blank lines are only padded up to the indent's length.
                val castedContext = context as String
                val castedData = data as String

                if (castedData.isBlank()) {
                    // Example with a four-space indent: a blank line of two spaces becomes the
                    // four-space indent, a blank line of six spaces is returned as it is, and "x"
                    // becomes the indent followed by "x".
                    if (castedData.length < castedContext.length) {
                        castedContext
                    } else {
                        castedData
                    }
                } else {
                    castedContext + castedData
                }
            }

            10 -> {
                val castedDatra = data as MirrorItemViewState
                val castedContext = context as MirrorListView

                // The given item state goes straight to the list view's selection.
                castedContext.selectItem(castedDatra)
                Unit
            }

            11 -> {
                val saveResult = data as SaveResult
                val castedContext = context as ImagePosterActivity
                val applicationIds = ArrayUtils.asList(
                    arrayOf(
                        "com.elvalia.photo_background_changer",
                        "com.elvalia.tbt"
                    )
                )
                val event = PHEventName.POSTER_SAVED

                // The saved event is sent once for each listed id equal to the running package
                // name. The two ids differ, so it is sent at most once.
                for (applicationId in applicationIds) {
                    if (castedContext != null && castedContext.packageName == applicationId) {
                        val eventName = event.eventName
                        Analytics.l(e_2.a_2.a().n, eventName, null, 6)
                    }
                }

                // The wait layout is made visible before the share screen starts.
                castedContext.findViewById<RelativeLayout>(PosterViewIds.wait_layout).visibility =
                    View.VISIBLE

                // The lib_apply event is logged with module poster and ref home only while
                // isApplied is false. The flag is set to true right after this check whatever its
                // value, so the event fires only on the first save.
                if (!castedContext.isApplied) {
                    val eventBox = EventBox
                    val map = emptyMap<String, Any>()
                    val map1 = emptyMap<String, Any>()
                    val properties = LinkedHashMap<String, Any>()
                    val eventPayload = ImageFxCallbacks.copyEventMaps(properties, map, map1)
                    val pair = Pair("module", "poster")
                    val refPair = androidx.compose.animation.b_2.f(pair, properties, pair.first, "ref", "home")
                    properties.put(refPair.first, refPair.second)
                    j_2.f("lib_apply", properties, eventPayload)
                }

                castedContext.isApplied = true

                // Opens the share screen with the saved file path taken from the result.
                castedContext.startActivity(
                    ImageShareActivity.createIntent(
                        castedContext,
                        saveResult.savedFilePath
                    )
                )
                Unit
            }

            12 -> {
                val marketDetailModel = data as MarketDetailModel
                (context as MarketFragment).onMarketDetailClicked?.invoke(marketDetailModel)
                Unit
            }

            13 -> {
                val drawingElement = data as DrawingElement
                val castedContext = context as DrawingConverter
                val graphics = castedContext.graphics

                // Returns the value k0_2.i gives for the element.
                k0_2.i(drawingElement)
            }

            14 -> {
                val segmentationResult = data as SegmentationResult
                val castedContext = context as Shape

                // Builds and returns a Loaded state that pairs the captured shape with the
                // segmentation result.
                SpiralItemState.Loaded(castedContext, segmentationResult)
            }

            15 -> {
                val castedData = data as AspectRatioItemViewState
                val aspectRatioItem = castedData.aspectRatioItem

                val castedContext = context as CropFragment
                // The same aspect ratio is written to the fragment field, the crop view and the
                // view model, so all three agree after a selection.
                castedContext.selectedAspectRatio = aspectRatioItem.aspectRatio
                val cropView = castedContext.binding.cropView
                val aspectRatio = aspectRatioItem.aspectRatio
                cropView.setAspectRatio(aspectRatio)

                castedContext.viewModel.setAspectRatio(aspectRatio)

                val activity = castedContext.requireActivity()
                val event = PHEventName.RATIO_SELECTED
                // The ratio event is logged only when the host package name equals the single
                // listed id.
                if (activity != null && activity.packageName == "com.elvalia.art_filter") {
                    val eventName = event.eventName
                    Analytics.l(e_2.a_2.a().n, eventName, null, 6)
                }
                Unit
            }

            16 -> {
                val castedContext = context as CropView
                // Invalidates the view and then recalculates; data is ignored.
                castedContext.invalidate()
                castedContext.reCalculate()
                Unit
            }

            17 -> {
                val actionBottomSheetResult = data as ActionBottomSheetResult

                when (actionBottomSheetResult) {
                    // On the primary button the lib_cancel event is logged with module
                    // double_exposure only while isApplied is false. The activity then finishes in
                    // either case.
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        val castedContext = context as SyvaVexActivity
                        with(castedContext) {
                            if (!isApplied) {
                                val eventBox = EventBox
                                val map = emptyMap<String, Any>()
                                val map1 = emptyMap<String, Any>()
                                val properties = LinkedHashMap<String, Any>()
                                val eventPayload = ImageFxCallbacks.copyEventMaps(properties, map, map1)
                                val pair = Pair("module", "double_exposure")
                                val refPair =
                                    androidx.compose.animation.b_2.f(pair, properties, pair.first, "ref", "home")
                                properties.put(refPair.first, refPair.second)
                                j_2.f("lib_cancel", properties, eventPayload)
                            }
                            finish()
                        }
                    }
                    ActionBottomSheetResult.SecondaryBtnClick -> {

                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }

            else -> RemoteCategoryDataSource.emitFetchError(context as ResultEmitter, data as Throwable)
        }
    }

}
