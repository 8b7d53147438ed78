/*
 * Implements three callback interfaces in one object; the meaning of first and second depends on
 * which interface method is called. onActivityReady binds a debugger ad unit and core SDK to the
 * detail activity. onValue passes the stored dispatcher, the stored string and the new value to
 * ValueDispatcher.dispatch. subscribe builds a stream: tag 2 emits a screen filter model, and
 * every other tag emits font download responses. Both hand download results to
 * TaggedUnaryCallback, using tag 5 for filters and tag 6 for fonts.
 */
package androidx.compose.foundation.text

import android.app.Activity
import androidx.media3.exoplayer.TaggedConsumer
import com.applovin.impl.ActivityLauncher
import com.applovin.impl.AdUnitDetails
import com.applovin.impl.DebuggerAdUnit
import com.applovin.impl.sdk.CoreSdk
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.elvalia.filterdatalib.zalvevex.model.Origin
import com.elvalia.filterdatalib.zalvevex.model.ScreenFilterModel
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import download.DownloadRequest
import app.filters.ScreenFilterHandler
import app.filter4.FilterState
import fonts2.FontRepository
import rx.ObservableEmitter
import rx.ObservableOnSubscribe
import scheduling.Schedulers
import yads.ValueDispatcher
import yads.ValueListener

class TaggedHandler(
    val `tag`: Int,
    val first: Any?,
    val second: Any?) : ActivityLauncher.Callback, ObservableOnSubscribe<Any?>, ValueListener {
  public override fun onActivityReady(activity: Activity) {
    AdUnitDetails.bind(first as DebuggerAdUnit, second as CoreSdk, activity as MaxDebuggerAdUnitDetailActivity)
  }

  public override fun subscribe(emitter: ObservableEmitter<Any?>) {
    when (tag) {
      2 -> {
        val it = first as ScreenFilterModel
        // Asset filters need no download, so the model is emitted once in the Empty state and the
        // stream completes at once. Other origins load the filter file through the handler's
        // source, and TaggedUnaryCallback tag 5 emits the model and completes the stream as load
        // states arrive.
        if (it.origin == Origin.ASSET) {
          it.filterLoadingState = FilterState.Empty
          emitter.onNext(it)
          emitter.onComplete()
        } else {
          (second as ScreenFilterHandler).source.load(DownloadRequest(it.filterScreenPath)).subscribe(
              TaggedConsumer(TaggedUnaryCallback(5, it, emitter), 11))
        }
      }
      else -> {
        val fontItem = first as FontItem
        // Loading is emitted synchronously, before the download is even subscribed. The cache load
        // runs on the io scheduler, and TaggedUnaryCallback tag 6 emits the final Success or
        // Error.
        emitter.onNext(FontDownloadResponse.Loading(fontItem))
        (second as FontRepository).cache.load(DownloadRequest(fontItem.fontUri)).subscribeOn(Schedulers.io)
            .subscribe(TaggedConsumer(TaggedUnaryCallback(6, fontItem, emitter), 13))
      }
    }
  }

  public override fun onValue(value: String) {
    ValueDispatcher.dispatch(first as ValueDispatcher, second as String, value)
  }
}
