/*
 * Starts an acknowledgement check through the repository, first disposing any check still running,
 * and limits it with a 10-second timeout. Only successful resources pass the filter and reach
 * consumeStatus, whose branches are empty. Errors, including a timeout, go to the empty error
 * handler.
 */
package com.elvalia.billinglib.domain

import com.elvalia.billinglib.Resource
import com.elvalia.billinglib.Status
import com.elvalia.billinglib.repository.acknowledge.AcknowledgeRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class AcknowledgeUseCase(
    private val acknowledgeRepository: AcknowledgeRepository
) {

    private var disposable: Disposable? = null

    fun checkAcknowledges() {
        if (disposable != null && !disposable!!.isDisposed) {
            disposable?.dispose()
        }

        disposable = acknowledgeRepository.checkAcknowledges()
            .compose { it.timeout(10, TimeUnit.SECONDS) }
            .filter { it.isSuccess() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                consumeStatus(it)
            }, {
            })
    }

    private fun consumeStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.SUCCESS -> {
            }
            Status.ERROR -> {
            }
            Status.LOADING -> {
            }
        }
    }
}
