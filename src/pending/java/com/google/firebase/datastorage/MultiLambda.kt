/*
 * Implements one function type whose invoke picks a body by kind and casts both target and the
 * argument to the types that body expects. A kind paired with the wrong target or argument type
 * fails with a ClassCastException at the first cast. The class holds only the two fields; each
 * body reads and changes state on its target. Most bodies return Unit. A few return a value to the
 * caller: an empty Preferences, an Observable of a save result, the results of the sticker and
 * offer calls, and a Downloading state.
 */
package com.google.firebase.datastorage

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.j_2
import androidx.appcompat.widget.StorageAccessHelper
import androidx.compose.ui.node.z_2
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.emptyPreferences
import app.segmentation.background.BackgroundState
import com.caverock.androidsvg.a_2
import com.elvalia.android_core.data.Status
import com.elvalia.gallerylib.ui.common.data.StoragePermissionState
import com.elvalia.homepagelib.template.HomePageTemplateFragment
import com.elvalia.homepagelib.template.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.imagedriplib.CompletedSegmentationLayoutListener
import com.elvalia.imagedriplib.DripEditFragment
import com.elvalia.imagedriplib.DripStateAction
import com.elvalia.imagefilterlib.ImageFilterFragment
import com.elvalia.imagefxlib.zalvevex.FXItem
import com.elvalia.imagefxlib.mergeMaps
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.sketchview.BrushType
import com.elvalia.imagesketchlib.sketchview.SketchView
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import com.elvalia.photoeditorlib.main.view.MainBottomView
import com.elvalia.popartlib.ui.PopArtFragment
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.SegmentationFragment
import com.elvalia.segmentationuilib.views.background.BackgroundViewModel
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.common.AvailableType
import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowAdjustData
import com.elvalia.texteditorlib.ui.fragment.TextEditorFragment
import com.telriro.premium.base.PremiumViewModel
import com.telriro.premiumhelper.PremiumHelper2
import app.command.Action2
import app.crop.result.CroppedBitmapData
import download.cache.FileBoxResponse
import app.config2.FXItemState
import io.reactivex.Observable
import kotlin.jvm.internal.Ref
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailViewState
import overlay.FilterOverlayItemViewState
import overlay.OverlayListViewState
import permission.PermissionChecker
import popart.R
import qx.h_2
import app.result.Resource
import app.lambdas.MaskResult
import sketch.SketchResult
import app.sketch.model.SketchViewState
import stickermarket.StickerMarketItem
import stickermarket.StickerMarketState
import stickermarket.StickerMarketViewModel
import app.sync.HdrSyncManager
import app.media.uri.UriPathResolver
import java.io.File
import java.io.FileOutputStream

// Several callbacks share this one class; kind selects which body runs on target.
class MultiLambda(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
  /**
   * Kinds 0 to 17 each have a body; every other kind falls through to the FXItem branch at the
   * end.
   */
  override fun invoke(p1: Any?): Any? = when (kind) {
    0 -> run {
      p1 as CorruptionException

      Log.w(JavaDataStorage::class.simpleName, "CorruptionException in ${(target as JavaDataStorage).name} DataStore running in process ${Process.myPid()}", p1)

      // Returns an empty Preferences, so the caller gets a usable value instead of the exception
      // after the warning is logged.
      emptyPreferences()
    }
    1 -> run {
      // The map of permission results is cast but never read; the state is queried again from the
      // context below.
      p1 as Map<String, Boolean>

      with(target as HomePageTemplateFragment) {
        homePageTemplateViewModel.onWidgetAction(StoragePermissionEvent.PermissionEvent.PermissionResult(StorageAccessHelper.storagePermissionState(requireContext()), PermissionChecker.isPermanentlyDenied(this, *PermissionChecker.storagePermissions())))

        val storagePermissionState = StorageAccessHelper.storagePermissionState(requireContext())
        val isPermanentDenied = PermissionChecker.isPermanentlyDenied(this, *PermissionChecker.storagePermissions())

        val customAttributes = emptyMap<String, Any>()
        val optionalAttr = emptyMap<String, Any>()

        val emptyEventAttrs = LinkedHashMap<String, Any>()

        // standardEventAttrs is built while emptyEventAttrs is still empty, before the result keys
        // are added below.
        val standardEventAttrs = emptyEventAttrs.mergeMaps(customAttributes, optionalAttr)

        // The mapping covers every state, so each call produces exactly one result string; for
        // example, PARTIALLY_GRANTED gives "partial".
        val resultS = when (storagePermissionState) {
          StoragePermissionState.FULL_ACCESS -> "full"
          StoragePermissionState.PARTIALLY_GRANTED -> "partial"
          StoragePermissionState.DENIED -> "denied"
        }

        emptyEventAttrs += "result" to resultS
        // The permanent flag is recorded only for DENIED, so full and partial results carry just
        // the "result" key.
        if (storagePermissionState == StoragePermissionState.DENIED) {
          emptyEventAttrs += "permanent" to isPermanentDenied
        }

        j_2.f("hpt_gallery_permission_result", emptyEventAttrs, standardEventAttrs)
      }
      Unit
    }
    2 -> run {
      p1 as MaskResult

      with(target as DripEditFragment) {
        if (p1 is MaskResult.Success) {
          // Empty bounds are reported as an error and the body returns early, so neither the state
          // nor the binding is updated.
          if (p1.bounds.isEmpty) {
            mainEditorC?.invoke(Throwable("ZenlaNiaEditFragment : SegmentationRect is empty"))
            return@run Unit
          }

          // The mask result is stored before decoding, so the resultBitmap assignment below lands
          // on this new result.
          stateHolder = p1
          val oomSafeBitmap: Bitmap? = maskEditResult?.maskBitmapPath?.run oomSafe@ {
            // inJustDecodeBounds makes the decode read only the width and height, without
            // allocating pixel memory.
            val imageOptions = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also {
              BitmapFactory.decodeFile(this, it)
            }

            // A zero or negative width or height means the file could not be read; the source
            // bitmap is used instead.
            if (imageOptions.outWidth <= 0 || imageOptions.outHeight <= 0) return@oomSafe null

            // ALPHA_8 uses one byte per pixel; a 1000 by 800 mask takes 800,000 bytes, a quarter
            // of an ARGB_8888 bitmap of the same size.
            Bitmap.createBitmap(imageOptions.outWidth, imageOptions.outHeight, Bitmap.Config.ALPHA_8).also {
              OpenCVLib.readBitmapFromFile(this, it)
            }
          }

          // When there is no mask path, or its size cannot be read, the source bitmap becomes the
          // result.
          val resultBitmap = oomSafeBitmap ?: stateHolder?.sourceBitmap

          stateHolder?.resultBitmap = resultBitmap

          // The result is delivered now only if the overlay is laid out and has no pending layout;
          // otherwise a layout listener is registered to deliver it later.
          if (binding().overlayView.isLaidOut && !binding().overlayView.isLayoutRequested) {
            binding().overlayView.setCompletedSegmentationResult(stateHolder)
          } else {
            binding().overlayView.addOnLayoutChangeListener(CompletedSegmentationLayoutListener(this))
          }
        } else if (p1 is MaskResult.Failure) {
          mainEditorC?.invoke(p1.exception)
          return@run Unit
        }

        // Reached for a Success with non-empty bounds and for any MaskResult that is neither
        // Success nor Failure.
        binding().setViewState(DripStateAction(p1))
        binding().f()
      }
      Unit
    }
    3 -> run {
      p1 as FilterOverlayItemViewState

      with((target as ImageFilterFragment).imageFilterFragmentViewModel) {
        with(glitchViewModel) {
          val currentState = this.currentState
          // The argument is cast but not used; the new list state is built from the view model's
          // current overlay items and selectedIndex.
          filterValueSubject.c(OverlayListViewState(currentState.overlayItemViewStateList, Action2.Crop(selectedIndex)))
        }
      }
      Unit
    }
    4 -> run {
      p1 as BrushType

      with(target as SketchEditFragment) {
        binding().sketchView.brushType = p1
      }
      Unit
    }
    5 -> run {
      p1 as Resource<*>

      with(target as PopArtFragment) {
        // This branch returns an Observable of a Resource. The !! on data throws if a successful
        // resource has no data.
        if (p1.isSuccess()) {
          (p1.data!! as Bitmap).run {
            val savedFile =
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                context?.let {
                  // The string resource is joined as is between the storage root and the
                  // millisecond timestamp, so it needs separators on both sides to form a valid
                  // directory.
                  val saveDirectory = Environment.getExternalStorageDirectory().absolutePath + it.getString(R.string.directory) + System.currentTimeMillis() + ".jpg"

                  File(saveDirectory).also { file ->
                    file.parentFile?.mkdirs()
                    val stream = FileOutputStream(file)
                    // Writes the bitmap as JPEG at quality 90.
                    compress(Bitmap.CompressFormat.JPEG, 90, stream)
                    stream.flush()
                    stream.close()
                  }
                }
              } else {
                context?.let { context ->
                  val values = ContentValues().apply {
                    // The display name is the current time in milliseconds plus ".jpg".
                    put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis().toString() + ".jpg")
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    // RELATIVE_PATH places the image under the shared Pictures directory.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                  }

                  // If the insert returns no uri, or no stream can be opened, savedFile ends up
                  // null.
                  context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.let { uri ->
                    context.contentResolver.openOutputStream(uri)?.let { stream ->
                      compress(Bitmap.CompressFormat.JPEG, 90, stream)
                      stream.flush()
                      stream.close()

                      // The file path is resolved from the content uri; if no path can be
                      // resolved, savedFile is null even though the image was written.
                      UriPathResolver.getPath(context, uri)?.let {
                        File(it)
                      }
                    }
                  }
                }
              }

            // A null savedFile from any step (no context, failed insert, no stream, or no path)
            // becomes an ERROR resource with a fixed message.
            savedFile?.let {
              Observable.just(Resource(Status.SUCCESS, it, null))
            } ?: Observable.just(Resource(Status.ERROR, null, Throwable("savedFile is null")))
          }
        } else {
          // A non-success input is passed on as an ERROR that carries its error; the !! throws if
          // that error is null.
          Observable.just(Resource(Status.ERROR, null, p1.error!!))
        }
      }
    }
    6 -> run {
      p1 as Int

      (target as SegmentationEditFragment).binding.segmentationView.setCurrentItem(p1, false)
      Unit
    }
    7 -> run {
      p1 as CroppedBitmapData

      with(target as SegmentationFragment) {
        // The crop fragment is removed first; the cache path and bitmap are applied only if an
        // edit fragment exists.
        removeImageCropFragment()

        segmentationEditFragment?.apply {
          savedState.croppedBitmapCachePath = p1.savedCachePath
          backgroundViewModel?.applyCustomBitmap(p1.croppedBitmap)
        }
      }
      Unit
    }
    8 -> run {
      p1 as BackgroundState.ReadyState

      with(target as BackgroundViewModel) {
        updateItemState(p1)
      }
      Unit
    }
    // Returns whatever processStickerCollection returns for this target and collection.
    9 -> LocalCollectionDataSource.processStickerCollection(target as h_2, p1 as StickerCollection)
    10 -> run {
      p1 as TextStyleShadowAdjustData

      with(target as TextEditorFragment) {
        // The view is updated first, then the view model gets the same data under the currently
        // active text id, so the two stay in step.
        binding.textEditorView.setShadowAdjustData(p1)

        textEditorViewModel?.updateShadowAdjust(binding.textEditorView.getActiveTextId(), p1)
      }
      Unit
    }
    11 -> run {
      with(target as PremiumViewModel) {
        // Returns the result of mapOffers; the argument must be a list of strings.
        productInfo.mapOffers(p1 as List<String>, isSingleLayout(), isStartLikePro)
      }
    }
    12 -> run {
      p1 as Throwable

      (target as HdrSyncManager).fileBoxDone = true
      Unit
    }
    13 -> run {
      p1 as EffectDetailAction

      (target as MainBottomView).onEffectDetailActionSelected?.invoke(p1)
      Unit
    }
    14 -> run {
      p1 as Int

      // Acts as a one-shot callback: the stored function runs once and is then cleared. A second
      // call with 3 does nothing because element is already null.
      val ref = target as Ref.ObjectRef<((Int) -> Unit)?>
      ref.element?.invoke(p1)
      ref.element = null
      Unit
    }
    15 -> (target as SketchView).run {
      p1 as SketchViewState

      p1.run {
        // The top canvas is cleared on every call, so a state that fails the check below leaves it
        // empty.
        topCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val result = sketchResult
        if (result is SketchResult.Success && selectedSketchMode != SketchMode.SKETCH_NONE) {
          val sketchSvgString = a_2()
          val sketchColorState = sketchColorItemViewState?.sketchColorData

          var sketchStrokeWidth = sketchProgressViewState.strokeWidth
          // NEON and BLUR_FILL always draw in white; other modes use the chosen top color and fall
          // back to white when none is set.
          val sketchTopPaintColor = when (selectedSketchMode) {
            SketchMode.NEON, SketchMode.BLUR_FILL -> "#ffffff"
            else -> sketchColorState?.topColor ?: "#ffffff"
          }

          val sketchGlowColor = when (selectedSketchMode) {
            // Only NEON gets a glow color; every other mode uses "transparent".
            SketchMode.NEON -> sketchColorState?.topColor ?: "#f961b4"
            else -> "transparent"
          }
          // Gradient colors are joined with dashes, so ["#111", "#222"] becomes "#111-#222";
          // BLUR_FILL, or a missing list, gives "none".
          val sketchGlowGradientColors = when (selectedSketchMode) {
            SketchMode.BLUR_FILL -> "none"
            else -> sketchColorState?.gradientColors?.joinToString("-") ?: "none"
          }
          // Some modes also replace the stroke width used below.
          val sketchGlowWidth = when (selectedSketchMode) {
            // For NEON the glow is 1.5 times the chosen stroke and the stroke is then fixed at 15;
            // a chosen width of 10 gives a glow of 15 and a stroke of 15.
            SketchMode.NEON -> {
              val glowWidth = sketchStrokeWidth * 1.5f
              sketchStrokeWidth = 15f
              glowWidth
            }
            SketchMode.STAR_LINE -> {
              // STAR_LINE draws a thin 1.5 stroke with the default glow of 120.
              sketchStrokeWidth = 1.5f
              120f
            }
            else -> 120f
          }

          // The rule string combines the six values worked out above.
          sketchSvgString.a("*{stroke:${sketchTopPaintColor};fill:${sketchTopPaintColor};stroke-width:${sketchStrokeWidth};glow-color:${sketchGlowColor};glow-width:${sketchGlowWidth};gradient-colors:${sketchGlowGradientColors}}")
          result.svg.d(topCanvas, sketchSvgString)
        }

        val bitmap = topBitmap
        // A recycled or missing top bitmap is skipped, so the bottom canvas keeps its previous
        // content and no redraw is requested.
        if (bitmap != null && !bitmap.isRecycled) {
          bottomCanvas.apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            drawBitmap(bitmap, .0f, .0f, null)
          }

          // postInvalidate schedules a redraw and can be called from a thread other than the UI
          // thread.
          postInvalidate()
        }
      }
      Unit
    }
    16 -> run {
      p1 as Resource<List<StickerMarketEntity>>

      with(target as StickerMarketViewModel) {
        val stateLiveData = stickerMarketStateLiveData

        // The !! throws if the live data holds no current state.
        val currentState = stateLiveData.d()!! as StickerMarketState

        // Restriction applies only when the config flag is on and the check with the application
        // context returns false.
        val isRestrictionEnabled = (PremiumHelper2.Companion.getInstance().config.isContentRestricted() && !z_2.isCacheUsable(getApplication<Application>()))

        val itemList = ArrayList<StickerMarketItem>()

        p1.data?.forEach { marketItem ->
          val stickerMarketItem = currentState.itemList.find {
            it.stickerMarket.getMarketGroupId() == marketItem.getMarketGroupId()
          }

          // Only a successful earlier download is carried over; loading or failed downloads reset
          // to null.
          val status = stickerMarketItem?.downloadResource?.takeIf { it.status == Status.SUCCESS }

          // When restricted, only FREE entities are kept; with 5 entities of which 2 are free, the
          // list gets 2 items.
          if (isRestrictionEnabled) {
            if (marketItem.getAvailableType() == AvailableType.FREE) {
              itemList += StickerMarketItem(marketItem, status)
            }
          } else {
            itemList += StickerMarketItem(marketItem, status)
          }
        }

        // Every branch puts the same item list into the resource, so the status only matters
        // because an ERROR with a null error throws at the !!.
        when (p1.status) {
          Status.LOADING -> Resource(Status.LOADING, itemList.toList(), null)
          Status.SUCCESS -> Resource(Status.SUCCESS, itemList.toList(), null)
          Status.ERROR -> Resource(Status.ERROR, itemList.toList(), p1.error!!)
        }.data.let {
          // The state is replaced with -1 and the new list; an empty list is used if the data is
          // null.
          stateLiveData.j(StickerMarketState(-1, it ?: ArrayList()))
        }
      }
      Unit
    }
    17 -> run {
      p1 as FontMarketDetailViewState

      with(target as FontMarketDetailFragment) {
        binding.setViewState(p1)
        // executePendingBindings applies the new view state right away instead of on the next
        // frame.
        binding.executePendingBindings()
      }
      Unit
    }
    else -> {
      // Any kind other than 0 to 17 lands here and needs an FXItem target and a FileBoxResponse
      // argument.
      p1 as FileBoxResponse

      FXItemState.Downloading(target as FXItem, p1)
    }
  }
}
