/*
 * Wraps one nullable data payload, with value equality from being a data class.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

data class SubscriptionVerifyResponse(
    val data: SubscriptionVerifyResponseData?
)
