/*
 * Wraps a Completable so its subscription happens on the io scheduler and its end arrives on the
 * main thread. @JvmStatic lets Java call RxUtils.applySchedulers directly. Nothing runs until
 * something subscribes.
 */
package rxutils

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {
    /**
     * Runs the work on the io scheduler and delivers its end on the main thread.
     */
    @JvmStatic
    fun applySchedulers(completable: Completable): Completable {
        return completable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
