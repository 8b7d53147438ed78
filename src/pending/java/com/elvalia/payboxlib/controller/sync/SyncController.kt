/*
 * Runs the in-app product sync and the subscription sync through the given controllers and folds
 * their two result types into one SyncResult. syncAll runs both in turn. syncInAppProduct and
 * syncSubscription each run one, and on Success fill the other side with an empty local object. No
 * state is kept between calls.
 */
package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.api.inapp.datasource.local.LocalData
import com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionLocalEntity

class SyncController {

    suspend fun syncAll(
        inAppProductSyncController: InAppProductSyncController,
        subscriptionSyncController: SubscriptionSyncController,
    ): SyncResult {

        // Subscriptions sync first and in-app products second, one after the other; the second
        // sync still runs when the first has failed.
        val subscriptionResult = subscriptionSyncController.sync()
        val (subscriptionThrowable, subscriptionSyncFailReason, subscriptionData) = when (subscriptionResult) {
            is SubscriptionSyncResult.Failure -> {
                // A failed side gets an empty SubscriptionLocalEntity in place of data, so both
                // branches yield a Triple of the same shape.
                Triple(subscriptionResult.throwable, subscriptionResult.reason, SubscriptionLocalEntity())
            }
            is SubscriptionSyncResult.Success -> {
                Triple(null, null, subscriptionResult.data)
            }
        }

        val inAppProductResult = inAppProductSyncController.sync()
        val (inAppProductThrowable, inAppProductSyncFailReason, inAppProductData) = when (inAppProductResult) {
            is InAppProductSyncResult.Failure -> {
                Triple(inAppProductResult.throwable, inAppProductResult.reason, LocalData())
            }
            is InAppProductSyncResult.Success -> {
                Triple(null, null, inAppProductResult.data)
            }
        }

        // Success needs both throwables to be null. For example, a failed subscription sync with a
        // successful product sync gives a Failure with the subscription throwable and reason, and
        // the product data just synced is dropped.
        return if (
            subscriptionThrowable == null && inAppProductThrowable == null
        ) {
            SyncResult.Success(
                subscriptionsLocalData = subscriptionData,
                inAppProductsLocalData = inAppProductData
            )
        } else {
            SyncResult.Failure(
                throwable = subscriptionThrowable ?: inAppProductThrowable ?: Throwable(),
                reason = subscriptionSyncFailReason ?: inAppProductSyncFailReason ?: SyncFailReason.ILLEGAL_STATE_ERROR
            )
        }
    }

    suspend fun syncInAppProduct(
        controller: InAppProductSyncController
    ): SyncResult {

        return when (val inAppProductResult = controller.sync()) {
            is InAppProductSyncResult.Failure -> {
                SyncResult.Failure(
                    throwable = inAppProductResult.throwable,
                    reason = inAppProductResult.reason
                )
            }
            is InAppProductSyncResult.Success -> {
                // Only the product side carries synced data here; callers get a blank subscription
                // entity in its place.
                SyncResult.Success(
                    subscriptionsLocalData = SubscriptionLocalEntity(),
                    inAppProductsLocalData = inAppProductResult.data
                )
            }
        }
    }

    suspend fun syncSubscription(
        controller: SubscriptionSyncController
    ): SyncResult {
        return when (val subscriptionSyncResult = controller.sync()) {
            is SubscriptionSyncResult.Failure -> {
                SyncResult.Failure(
                    throwable = subscriptionSyncResult.throwable,
                    reason = subscriptionSyncResult.reason
                )
            }
            is SubscriptionSyncResult.Success -> {
                SyncResult.Success(
                    subscriptionsLocalData = subscriptionSyncResult.data,
                    inAppProductsLocalData = LocalData(null)
                )
            }
        }
    }
}
