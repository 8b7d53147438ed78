/*
 * Starts the Singular SDK: it suspends until the app instance id is available, builds a config
 * from two string resources with that id as the custom user id, then initializes.
 */
package com.telriro.analytics

import android.app.Application
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.telriro.premiumhelper.R
import com.telriro.premiumhelper.util.AppInstanceId
import s40.a_2

internal suspend fun initSingular(appInstanceId: AppInstanceId, application: Application) {
    a_2.a.a("[SingularManager] Starting to fetch userId")
    // Suspends here, so Singular.init never runs without a fetched user id.
    val userId = appInstanceId.get()
    a_2.a.a("[SingularManager] userId fetched, value=$userId")

    val singularConfig = SingularConfig(
        application.getString(R.string.ph_singular_api_key),
        application.getString(R.string.ph_singular_secret_key)
    ).withCustomUserId(userId)

    Singular.init(application, singularConfig)
    a_2.a.a("[SingularManager] SDK initialized successfully")
}
