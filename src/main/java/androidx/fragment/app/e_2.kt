/*
 * Runnable that, for kind 3, starts a 20 ms interval on the computation scheduler. It feeds the
 * time elapsed since its own start into the GIF view's tick subject. Other kinds do nothing, and
 * the argument is not read here.
 */
package androidx.fragment.app

import android.os.SystemClock
import com.elvalia.gif.GifImageView
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * A posted task of the program that the shrinker left under this name; kind selects the work.
 * Only kind 3 has a caller: `GifImageView.setFile` posts it 300 ms after a GIF file is set, with
 * the view and the GIF's name.
 */
class e_2(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                // Starts the GIF's clock: the milliseconds since the start go into the tick
                // subject, which the view's frame updater turns into frame indices. Ticks come
                // every 20 ms, the shortest frame delay the decoder keeps, and stop once the view
                // has disposed its tick observer (when it leaves the window).
                val view = target as GifImageView
                val state = view.frameSource
                // Elapsed times are measured from this moment. The first tick is emitted at once,
                // so it is about 0, and later ones grow by about 20 each: 0, 20, 40.
                val start = SystemClock.uptimeMillis()
                Observable.interval(0L, TICK_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .takeWhile { state.tickObserver?.isDisposed == false }
                    .subscribe { state.tickSubject.onNext(SystemClock.uptimeMillis() - start) }
            }
        }
    }

    private companion object {
        const val TICK_MS = 20L
    }
}
