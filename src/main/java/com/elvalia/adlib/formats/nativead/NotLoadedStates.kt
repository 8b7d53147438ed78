package com.elvalia.adlib.formats.nativead

/** No load asked for yet, or nothing left to retry. */
object IdleNativeAdState : NotLoadedState()

/** A load is in progress. */
object LoadingNativeAdState : NotLoadedState()

/** The user is pro or ad-free: no native ads. */
object DisabledNativeAdState : NotLoadedState()

/** The native mode is OFF in the ad config. */
object OffNativeAdState : NotLoadedState()

/** The last load failed and its retries are used up. */
class FailedNativeAdState(val error: Any?, val retryCount: Int) : NotLoadedState()

/** The last load failed; a retry is scheduled while [canRetry]. */
class RetryableNativeAdState(val canRetry: Boolean, val error: Any?, val retryCount: Int) : NotLoadedState()
