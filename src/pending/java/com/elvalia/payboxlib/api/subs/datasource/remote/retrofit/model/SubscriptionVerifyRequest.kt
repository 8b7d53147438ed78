/*
 * Carries the user, app, subscription, device-token and mmp_id values plus optional detail and
 * ab_test parts that default to null.
 */
package com.elvalia.payboxlib.api.subs.datasource.remote.retrofit.model

class SubscriptionVerifyRequest(
    val user_id: String?,
    val app_id : String?,
    var subscription_id: String?,
    var client_device_token: String?,
    val mmp_id: String?,
    val subs_detail: SubscriptionSubDetail? = null,
    val ab_test: SubscriptionABTest? = null
)
