/*
 * Adds a ten-second timeout to an RxJava Observable, usable as a function value.
 */
package com.elvalia.billinglib.domain

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

object ApplyTenSecondTimeout : (Observable<Any>) -> ObservableSource<Any> {
    override fun invoke(observable: Observable<Any>): ObservableSource<Any> {
        // Each item, the first included, must arrive within ten seconds, or the stream fails with
        // TimeoutException.
        return observable.timeout(10L, TimeUnit.SECONDS)}
}
