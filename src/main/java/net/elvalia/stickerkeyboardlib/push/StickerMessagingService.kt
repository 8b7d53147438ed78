/*
 * Handles incoming push messages for the sticker keyboard. When a message's data carries the reset
 * flag, it wipes the stored preferences at once, then clears the sticker database on a background
 * scheduler and reports any failure.
 */
package net.elvalia.stickerkeyboardlib.push

import app.AppHub
import common.safeDispose
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.clearStickerDatabase
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StickerMessagingService : FirebaseMessagingService() {
    /**
     * Kept so that the success and error callbacks can dispose the database-clearing subscription
     * once it ends.
     */
    private var disposable: Disposable? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        remoteMessage.data?.let {
            // Empty data, or a KEYBOARD_STATE other than RESET, leaves all stored data untouched.
            if (it.isNotEmpty() && it["KEYBOARD_STATE"] == "RESET") {
                //reset all data
                val stickerKeyboardPreferences = StickerKeyboardPreferences(this)
                val database = DBServiceLocator.getDatabase(this)

                // Preferences are cleared on the calling thread, before the database work is
                // subscribed.
                stickerKeyboardPreferences.clearAllData()
                disposable = database.clearStickerDatabase()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                        {
                            disposable.safeDispose()
                        },
                        { error ->
                            AppHub.reportError(Throwable("Error while deleting all database. ${error.message}"))
                            disposable.safeDispose()
                        }
                    )
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
