/*
 * Single-argument callbacks chosen by tag, where value is the incoming event and first and second
 * carry the captured context. Tag 0 places placeables during layout, tags 1 to 3 push results into
 * view models, and tag 4 executes one SQL statement with text bindings. Tag 5 and the default
 * branch turn LoadResultState values into emissions on the ObservableEmitter passed in by
 * TaggedHandler.subscribe. The secondary constructor fixes tag 4 and stores the argument list as
 * first and the SQL text as second.
 */
package androidx.compose.foundation.text

import android.graphics.BitmapFactory
import android.graphics.Typeface
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import com.elvalia.imagefxlib.ImageFXViewModel
import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.imagesketchlib.editview.SketchViewModel
import com.elvalia.segmentationuilib.SegmentationEditFragment
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import download.cache.LoadResultState
import app.filter4.FilterState
import functions.Action2
import functions.UnaryCallback
import app.config2.FXItemState
import rx.ObservableEmitter
import app.sketch.SketchBackgroundItem
import app.sketch.model.SingleBackgroundLoadResult
import app.sketch.model.SketchViewSingleBackgroundData
import sqlite.SQLiteConnection

class TaggedUnaryCallback(
    val `tag`: Int,
    val first: Any?,
    val second: Any?) : UnaryCallback {

  /**
   * Note the swapped order: arguments go to first and sql goes to second.
   */
  constructor(sql: String, arguments: ArrayList<*>) : this(4, arguments, sql)

  public override fun `invoke`(value: Any?): Any? {
    return when (tag) {
      0 -> {
        val measureScope = value as Placeable.PlacementScope
        // Either list may be null and is then skipped. Pairs in first carry fixed offsets and are
        // placed before the pairs in second.
        val list = first as ArrayList<*>?
        if (list != null) {
          val var5 = list.size
          for (var4 in 0 until var5) {
            val pair = list[var4] as Pair<*, *>
            with(measureScope) { (pair.first as Placeable).place(pair.second as IntOffset) }
          }
        }
        val var10 = second as ArrayList<*>?
        if (var10 != null) {
          val var11 = var10.size
          for (var12 in 0 until var11) {
            val var6 = var10[var12] as Pair<*, *>
            val it = var6.first as Placeable
            // Offsets for the second list come from an optional lambda called at placement time; a
            // null lambda places the child at (0, 0).
            val var9 = var6.second as Action2?
            with(measureScope) {
              it.place(if (var9 != null) var9.`invoke`() as IntOffset else IntOffset(0, 0))
            }
          }
        }
        Unit
      }
      1 -> {
        (first as ImageFXViewModel).updateFxItem(value as FXItemState.Completed,
            second as ImageFxRequestData)
        Unit
      }
      2 -> {
        val result = value as SingleBackgroundLoadResult
        val item = first as SketchBackgroundItem
        item.backgroundLoadResult = result
        val sketchViewModel = second as SketchViewModel
        // The error live data receives the item for every result, whether it succeeded or not.
        sketchViewModel.sketchSvgErrorLiveData.value = item
        if (result.loadResultState is LoadResultState.Success) {
          val url = sketchViewModel.sketchSvgLiveData.value?.url
          val url1 = item.url
          // Decoded data is published only when the item's url equals the url currently held in
          // sketchSvgLiveData; a result for any other item is dropped.
          if (url == url1) {
            val response = result.loadResultState
            val liveData = sketchViewModel.sketchSvgDataLiveData
            liveData.value = SketchViewSingleBackgroundData(response.resultData().path,
                BitmapFactory.decodeFile(response.resultData().path))
          }
        }
        Unit
      }
      3 -> {
        // A null value is ignored. The premium flag is true when either the background model or
        // the spiral model reports a pro selection, and a missing background model counts as
        // false.
        if (value != null) {
          val fragment = first as SegmentationEditFragment
          fragment.rewardedViewModel?.setSelectedItemPremium(
              (fragment.backgroundViewModel?.isSelectedItemPro() ?: false)
                  || (second as ImageSpiralViewModel).isSelectedPro())
        }
        Unit
      }
      4 -> {
        val `$this$forEachIndexed$iv` = first as ArrayList<*>
        val var1e = (value as SQLiteConnection).prepare(second as String)
        try {
          // Bind parameters are numbered from 1.
          var index = 1
          // Arguments bind in list order, so ["a", "b"] fill ?1 and ?2. step runs once, and the
          // finally block closes the statement even when a bind or step throws.
          for (var8 in `$this$forEachIndexed$iv`) {
            var1e.bindText(index, var8 as String)
            index++
          }
          var1e.step()
        } finally {
          var1e.close()
        }
        Unit
      }
      5 -> {
        val loadResultState = value as LoadResultState
        val screenFilterModel = first as ScreenFilterModel
        val screenSchedulers = second as ObservableEmitter<ScreenFilterModel>
        // Loading marks the model Ready and emits without completing, so it can repeat. Success
        // and Error each emit once and complete the stream. Any other state is ignored.
        when (loadResultState) {
          is LoadResultState.Loading -> {
            screenFilterModel.filterLoadingState = FilterState.Ready()
            screenSchedulers.onNext(screenFilterModel)
          }
          is LoadResultState.Success -> {
            screenFilterModel.filterLoadingState = FilterState.Empty
            val data = loadResultState.data
            screenFilterModel.filterScreenFilePath = data.path
            screenSchedulers.onNext(screenFilterModel)
            screenSchedulers.onComplete()
          }
          is LoadResultState.Error -> {
            screenFilterModel.filterLoadingState = FilterState.FilterError(loadResultState.error)
            screenSchedulers.onNext(screenFilterModel)
            screenSchedulers.onComplete()
          }
          else -> {
          }
        }
        Unit
      }
      else -> {
        val loadResultState = value as LoadResultState
        val fontItem = first as FontItem
        val downloadEmitter = second as ObservableEmitter<FontDownloadResponse>
        // Only Success and Error reach the emitter, and both complete the stream; every other
        // state emits nothing here. Errors arrive as an Error response carrying a
        // FontDownloadError rather than through onError, so the stream ends normally.
        when (loadResultState) {
          is LoadResultState.Success -> {
            val typeface = Typeface.createFromFile(
                loadResultState.data.path)
            val success = FontDownloadResponse.Success(fontItem)
            success.typeface = typeface
            downloadEmitter.onNext(success)
            downloadEmitter.onComplete()
          }
          is LoadResultState.Error -> {
            downloadEmitter.onNext(FontDownloadResponse.Error(fontItem, FontDownloadError(111,
                "FontId : " + fontItem.fontId + "Error Message : " + loadResultState.error.message)))
            downloadEmitter.onComplete()
          }
          else -> {
          }
        }
        Unit
      }
    }
  }
}
