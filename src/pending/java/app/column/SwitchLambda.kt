/*
 * Serves as one callback object for many unrelated sites: caseIndex picks a branch, and each
 * branch casts the captured target and the input to the types it expects, so a mismatched pairing
 * fails with a ClassCastException. The branches run a placement-scope call, rewrite a font
 * request, and push selection, filter, aspect-ratio, segmentation and error states into views and
 * fragments. Others merge a view-model state, work out whether the theme is dark, set a sticker
 * path, wrap a font download, configure JSON and a descriptor, and build an adjust-filter list.
 * Branches that only act return Unit; the rest return the value they compute.
 */
package app.column

import adjust.AdjustFilterItem
import adjust.AdjustFilterViewModel
import adjuststate.AdjustViewState
import adjuststatus.FilterListStatus
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.l_2
import aspectratioselection.AspectRatioItemViewState
import com.elvalia.duotonelib.ui.DuotoneFragment
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.fontslib.model.FontItem
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalState
import com.elvalia.homepagelib.template.internal.ui.widgets.items.horizontals.HorizontalWidgetView
import com.elvalia.imagedriplib.view.background.DripBackgroundView
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.ImageFilterResource
import com.elvalia.imagefilterlib.ImageFilterResult
import com.elvalia.imagefilterlib.Status
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.fentenix.ui.MagicImageViewModel
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.popartlib.ui.PopArtFragmentViewState
import com.elvalia.portraitlib.PortraitFragment
import com.elvalia.portraitlib.PortraitFragmentViewState
import com.elvalia.segmentationuilib.views.background.SegmentationBackgroundView
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.remote.market.RemoteMarketDataSource
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.elvalia.texteditorlib.ui.view.TextControllerType
import descriptors.ClassDescriptorBuilder
import dripbackground.DripBackgroundState
import filterdata.FilterDataResource
import fontdownload.FontDownloadOnSubscribe
import fontrepository.FontRepository
import io.reactivex.internal.operators.single.SingleCreate
import json.JsonConfigBuilder
import magicstate.MagicViewState
import marketemitter.MarketEmitter
import app.result2.Resource
import savedbitmap.SavedBitmapResult
import segmentation.SegmentationResult
import segmentationbackground.SegmentationBackgroundState
import selection.ItemSelectionState
import serialization.JsonModuleProvider
import serializers.TripleValueSerializer

// Runs one of several callbacks, chosen by caseIndex, on the captured target.
class SwitchLambda(val target: Any, val caseIndex:Int) : (Any?) -> Any? {
    /**
     * Any caseIndex outside 0 to 17 falls to the else branch, which needs a MarketEmitter target
     * and a Throwable input.
     */
    override fun invoke(input: Any?): Any? {
      return when (caseIndex) {
          0 -> {
              // The placement scope becomes the receiver for the call on the target, which gets
              // zero for both arguments.
              with(input as Placeable.PlacementScope) {
                  (target as Placeable).x(0, 0)
              }
          }
          1 -> {
              // Copies the request with a null font family but the same weight, style, synthesis
              // and cache key, then returns the value of the target's result for it.
              val typefaceRequest = input as TypefaceRequest
              (target as l_2).b(
                  TypefaceRequest(
                      null,
                      typefaceRequest.fontWeight,
                      typefaceRequest.fontStyle,
                      typefaceRequest.fontSynthesis,
                      typefaceRequest.resourceLoaderCacheKey
                  )
              ).value
          }
          2 -> {
              val selectionState = input as ItemSelectionState
              val itemSelectionView = (target as DuotoneFragment).getBinding().itemSelectionView
              val selectionBinding = itemSelectionView.binding
              val items = selectionState.selectionData.items
              val adapter = itemSelectionView.itemsAdapter
              // The adapter's list is replaced wholesale, yet only the rows for the previous and
              // new selection are refreshed; -1 means no selection and skips that row. Example:
              // moving from index 2 to 5 refreshes rows 2 and 5.
              adapter.items.clear()
              adapter.items.addAll(items)
              val previousSelectedIndex = selectionState.previousSelectedIndex
              if (previousSelectedIndex != -1) {
                  adapter.notifyItemChanged(previousSelectedIndex)
              }
              val selectedIndex = selectionState.selectedIndex
              if (selectedIndex != -1) {
                  adapter.notifyItemChanged(selectedIndex)
              }
              // Scrolling happens only when the state asks for it, and goes to the new selected
              // index.
              if (selectionState.scrollToSelected) {
                  selectionBinding.recyclerView.scrollToPosition(selectedIndex)
              }
              Unit
          }
          3 -> {
              // When the view has no onItemClicked listener the click is ignored.
              val item = input as HorizontalState.Item
              (target as HorizontalWidgetView).onItemClicked?.invoke(item)
              Unit
          }
          4 -> {
              (target as DripBackgroundView)
                  .renderItemState(input as DripBackgroundState.ItemState)
              Unit
          }
          5 -> {
              @Suppress("UNCHECKED_CAST")
              val resource = input as ImageFilterResource<SavedBitmapResult>
              val status = resource.status
              val fragment = target as ImageFilterFragment
              // LOADING shows a loading state, SUCCESS and ERROR clear it, and any other status
              // changes nothing; each state change is followed by f() on the binding.
              if (status == Status.LOADING) {
                  fragment.getBinding().setViewState(
                      ImageFilterFragmentViewState(ImageFilterResource<SavedBitmapResult>(Status.LOADING, null, null))
                  )
                  fragment.getBinding().f()
              } else if (status == Status.SUCCESS) {
                  fragment.getBinding().setViewState(ImageFilterFragmentViewState(null))
                  fragment.getBinding().f()
                  val onFilterResult = fragment.onFilterResult
                  if (onFilterResult != null) {
                      // On success both the data and its savedPath must be non-null, since !!
                      // throws otherwise; the result also carries the view model's preset filter
                      // config.
                      val savedBitmap = resource.data!!
                      onFilterResult.invoke(
                          ImageFilterResult(
                              savedBitmap.bitmap,
                              savedBitmap.savedPath!!,
                              fragment.imageFilterFragmentViewModel.getPresetFilterConfig()
                          )
                      )
                  }
              } else if (status == Status.ERROR) {
                  fragment.getBinding().setViewState(ImageFilterFragmentViewState(null))
                  fragment.getBinding().f()
                  // isFailed is set before onFail runs, and onFail may be absent.
                  fragment.isFailed = true
                  fragment.onFail?.invoke(resource.error)
              }
              Unit
          }
          6 -> {
              val viewState = input as AspectRatioItemViewState
              with(target as ImageFitFragment) {
                  val aspectRatioItem = viewState.aspectRatioItem
                  // The ratio is kept in savedState and pushed to the background view, so both
                  // hold the same value.
                  savedState.aspectRatio = aspectRatioItem.aspectRatio
                  getBinding().backgroundView.updateAspectRatio(aspectRatioItem.aspectRatio)
              }
              Unit
          }
          7 -> {
              with(target as MagicImageViewModel) {
                      var viewState = input as MagicViewState

                      if (viewState is MagicViewState.Completed) {
                          // Only a Completed state updates lastResult, and it does so before any
                          // merge.
                          lastResult = (viewState as MagicViewState.Completed).result
                      }
                      // With no earlier state the incoming state is sent unchanged; otherwise each
                      // type is rebuilt through withDialogShowing, or for Idle its constructor,
                      // passing the earlier isDialogShowing. Example: if the earlier state had
                      // isDialogShowing true, a new Error goes to Error.withDialogShowing with
                      // true.
                      val oldViewState = viewStateLiveData.value as MagicViewState?

                      oldViewState?.let {
                          viewState = when (viewState) {
                              is MagicViewState.Loading -> {
                                  MagicViewState.Loading.withDialogShowing(
                                      viewState as MagicViewState.Loading,
                                      oldViewState.isDialogShowing
                                  )
                              }
                              is MagicViewState.Completed -> {
                                  MagicViewState.Completed.withDialogShowing(
                                      viewState as MagicViewState.Completed,
                                      oldViewState.isDialogShowing
                                  )
                              }
                              is MagicViewState.Error -> {
                                  MagicViewState.Error.withDialogShowing(
                                      viewState as MagicViewState.Error,
                                      oldViewState.isDialogShowing
                                  )
                              }
                              is MagicViewState.Idle -> {
                                  // Idle is built fresh from the earlier flag rather than taken
                                  // from the incoming state.
                                  MagicViewState.Idle(oldViewState.isDialogShowing)
                              }
                        }
                    }
                      viewStateLiveData.j(viewState)
                  }
              Unit
          }
          8 -> {
              val result = input as SegmentationResult
              with(target as PopArtFragment) {
                  if (result is SegmentationResult.Success) {
                      // A success is stored and its mask set before any edited mask is added.
                      segmentationResult = result
                      getBinding().cysaTixView.setSegmentationMask(result)

                      var writeOnMaskBitmap: Bitmap? = null

                      // maskEditResult may be null or hold no path; then only the segmentation
                      // mask is set.
                      val maskPath = maskEditResult?.maskFilePath
                      if (maskPath != null) {
                          val options = BitmapFactory.Options()
                          // Reading only the bounds first sizes an ALPHA_8 bitmap for OpenCV to
                          // fill. A dimension that is not positive means the file could not be
                          // decoded, and the edited mask is skipped.
                          options.inJustDecodeBounds = true
                          BitmapFactory.decodeFile(maskPath, options)
                          if (options.outWidth > 0 && options.outHeight > 0) {
                              val bitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
                              OpenCVLib.readBitmapFromFile(maskPath, bitmap)
                              writeOnMaskBitmap = bitmap
                          }
                      }

                      if (writeOnMaskBitmap != null) {
                          getBinding().cysaTixView.setEditedMaskBitmap(writeOnMaskBitmap)
                      }
                  } else if (result is SegmentationResult.Error) {
                      // An error only reports through onFail, which may be absent; the view state
                      // below is updated for every result.
                      onFail?.invoke(result.error)
                  }
                  getBinding().setViewState(PopArtFragmentViewState(result))
                  getBinding().f()
              }
              Unit
          }
          9 -> {
              // The throwable must be non-null, as the error resource below asserts it with !!.
              val throwable = input as Throwable?
              with(target as PortraitFragment){
                  // Controls are re-enabled and the error state is bound at once through
                  // executePendingBindings; the toast is skipped when the fragment has no context.
                  setControlsEnabled(true)
                  binding.setViewState(
                      PortraitFragmentViewState(
                          Resource(
                              com.elvalia.android_core.data.Status.ERROR, null, throwable!!
                          )
                      )
                  )
                  binding.executePendingBindings()

                  context?.let {
                      Toast.makeText(it, com.elvalia.portraitlib.R.string.error, Toast.LENGTH_SHORT).show()
                  }
              }
              Unit
          }
          10 -> {
              (target as SegmentationBackgroundView)
                  .renderItemState(input as SegmentationBackgroundState.ItemState)
              Unit
          }
          11 -> {
              (target as TextEditorFragment).onControllerTypeSelected(input as TextControllerType)
              Unit
          }
          12 -> {
              val systemResources = input as Resources
              // A theme that asks for a light status bar is not dark; without that attribute, follow night mode
              val array = (target as AppCompatActivity).theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowLightStatusBar))
              // hasValue separates an unset attribute from an explicit false, so lightStatusBar
              // stays null only when the theme does not set it.
              val lightStatusBar = if (array.hasValue(0)){
                  array.getBoolean(0, false)
              }else{
                  null
              }

              // Infix and binds tighter than ==, so the night bits are masked before the
              // comparison; a uiMode with the night-yes bits gives true, while not-night or
              // undefined gives false.
              val isNight =  systemResources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                      Configuration.UI_MODE_NIGHT_YES

              var isDarkTheme: Boolean? = null

              lightStatusBar?.let {
                  isDarkTheme = !lightStatusBar
              }


              // Result: a light status bar gives false, an explicitly dark one gives true, and an
              // unset attribute falls back to isNight.
              isDarkTheme ?: isNight

          }
          13 -> {
              val sticker = target as LocalSticker
              sticker.setFilePath(input as String)
              // The same sticker is returned after its path is set.
              sticker
          }
          14 -> {
              val item = input as FontItem
              // Returns a Single whose work in FontDownloadOnSubscribe runs only when it is
              // subscribed, once per subscriber.
              SingleCreate(FontDownloadOnSubscribe((target as FontRepository).fontDownloader, item))
          }
          15 -> {
              // Unknown JSON keys are skipped, serializers come from the provider's module, and
              // polymorphic types are told apart by a field named type.
              with(input as JsonConfigBuilder){
                  ignoreUnknownKeys = true
                  serializersModule = (target as JsonModuleProvider).serializersModule
                  classDiscriminator = "type"
              }
          }
          16 -> {
              val resource = input as FilterDataResource<*>
              val viewModel = target as AdjustFilterViewModel
              // The branch is chosen by the status's ordinal, so reordering that enum's constants
              // changes which status yields an empty list.
              when (resource.status.ordinal) {
                  // the third status carries no filter list
                  2 -> {
                      val list = ArrayList<AdjustFilterItem>()
                      viewModel.viewStateSubject.publish(AdjustViewState(list, FilterListStatus.Empty))
                  }
                  else -> {
                      @Suppress("UNCHECKED_CAST")
                      val filterModels = resource.data as ArrayList<BaseFilterModel>? ?: ArrayList<BaseFilterModel>()
                      val list = ArrayList<AdjustFilterItem>()
                      for (model in filterModels) {
                          // Current and initial values both come from the same model through
                          // createFilterValue.
                          val filterValue = AdjustFilterViewModel.createFilterValue(model)
                          val initialFilterValue = AdjustFilterViewModel.createFilterValue(model)
                          val filterId = model.filterId
                          // Icon and name ids are looked up by filter id and read as Numbers
                          // turned into Int; a missing id falls back to the brightness icon or
                          // name.
                          val iconMap = viewModel.iconProvider.b as HashMap<*, *>
                          val icon = if (iconMap.containsKey(filterId)) {
                              (iconMap[filterId]!! as Number).toInt()
                          } else {
                              com.elvalia.imagefilterlib.R.drawable.ic_brightness
                          }
                          val nameFilterId = model.filterId
                          val nameMap = viewModel.nameProvider.nameMap
                          val name = if (nameMap.containsKey(nameFilterId)) {
                              (nameMap[nameFilterId]!! as Number).toInt()
                          } else {
                              com.elvalia.imagefilterlib.R.string.effect_lib_brightness
                          }
                          list.add(AdjustFilterItem(model, filterValue, initialFilterValue, icon, name))
                      }
                      viewModel.viewStateSubject.publish(AdjustViewState(list, FilterListStatus.Filled))
                  }
              }
              Unit
          }
          17 -> {
              with(input as ClassDescriptorBuilder) {
                  val serializer = target as TripleValueSerializer<*, *, *>
                  // Elements are declared in the order first, second, third, each taking its
                  // component serializer's descriptor.
                  element("first", serializer.firstSerializer.descriptor)
                  element("second", serializer.secondSerializer.descriptor)
                  element("third", serializer.thirdSerializer.descriptor)
              }
          }
          else -> {
              RemoteMarketDataSource.emitMarketError((target as MarketEmitter), (input as Throwable))
          }
      }
    }

}
