/*
 * Fetches the current Firebase Messaging token, saves it through UserDataSource, and returns that
 * source's token Flow rather than the fetched value. retrievePushToken turns Firebase's callback
 * task into a suspend call and reports failure as a null token.
 */
package net.elvalia.analyticslib.eventbox.internal.push

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.suspendCancellableCoroutine
import net.elvalia.analyticslib.eventbox.internal.user.UserDataSource
import reporting.ErrorReporter

internal class PushTokenProvider(
    private val userDataSource: UserDataSource,
    private val errorReporter: ErrorReporter?
) {
    data class Result(
        val token: String?
    )

    suspend fun getPushToken(): Flow<String> {
        val token = try {
            retrievePushToken().token
        } catch (e: Throwable) {
            null
        }
        /**
         * A failed fetch skips the update, so the returned Flow keeps whatever token was stored
         * before.
         */
        token?.let {
            userDataSource.updatePushToken(token)
        }
        return userDataSource.getPushTokenFlow()
    }

    private suspend fun retrievePushToken(): Result = suspendCancellableCoroutine { continuation ->
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    continuation.resume(Result(task.result)) { }
                } else {
                    continuation.resume(Result(null)) { }
                }
            }
        } catch (e: Exception) {
            // A throw before the listener is attached would leave the coroutine suspended forever,
            // so it is resumed here.
            errorReporter?.report(e)
            continuation.resume(Result(null)) { }
        }
        continuation.invokeOnCancellation { }
    }
}
