/*
 * Hands the Firebase messaging service and the OneSignal notification handler messages built the
 * way their SDKs build them. Both are checked against the keyboard's stored collections and
 * timestamps. storeCollections seeds rows and times of 1000 on a joined worker thread, and
 * collectionCount reads the row count the same way. The Firebase test shows that KEEP changes
 * nothing, while RESET zeroes the times at once and deletes the rows soon after. The OneSignal
 * test shows that bad JSON is ignored and that a valid payload clears only the named collection's
 * time and the service time.
 */
package net.elvalia.stickerkeyboardlib

import com.elvalia.stickerlibdata.data.db.DBServiceLocator
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.OSNotificationPayload
import com.onesignal.OSNotificationReceivedResult
import net.elvalia.stickerkeyboardlib.notification.NotificationHandler
import net.elvalia.stickerkeyboardlib.push.StickerMessagingService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The sticker keyboard's push handlers, handed a message as their SDKs hand it: a reset message
 * empties the keyboard's stored collections and times, so the keyboard loads them anew.
 */
@RunWith(RobolectricTestRunner::class)
class StickerPushTest {
    /**
     * These are built per test instance, while the database and preferences behind them last for
     * the whole process.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = StickerKeyboardPreferences(app)
    private val dao = DBServiceLocator.getDatabase(app).stickerCollectionDao

    /**
     * Each id gets a row named "C<id>" and an update time of 1000. The service update time is also
     * set to 1000, so a later 0 proves it was cleared.
     */
    private fun storeCollections(vararg ids: Int) = Thread {
        ids.forEach {
            dao.insertCollection(StickerCollectionEntity(it, false, "C$it", listOf(), listOf(), listOf(), 1))
            preferences.setCollectionUpdateTime(it, 1000L)
        }
        preferences.setServiceUpdateTime(1000L)
    }.apply { start() }.join()

    @After
    fun clearCollections() = Thread { listOf(61, 62).forEach(dao::clearStickerCollection) }.apply { start() }.join()

    private fun collectionCount(): Int {
        // Starts at -1 so that a failed read never equals 0 and cannot pass the reset check by
        // accident.
        var count = -1
        Thread { count = dao.getCollectionCount() }.apply { start() }.join()
        return count
    }

    @Test
    fun firebaseResetMessageClearsTheKeyboardData() {
        storeCollections(61)
        val service = Robolectric.setupService(StickerMessagingService::class.java)

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("KEYBOARD_STATE", "KEEP").build())
        // The 300 ms pause gives any work started by the KEEP message time to run before the data
        // is checked.
        Thread.sleep(300)
        assertTrue(collectionCount() > 0)
        assertEquals(1000L, preferences.getCollectionUpdateTime(61))

        service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").addData("KEYBOARD_STATE", "RESET").build())
        // The times are read right after onMessageReceived returns and must already be 0, while
        // the rows are polled for below.
        assertEquals(0L, preferences.getCollectionUpdateTime(61))
        assertEquals(0L, preferences.getServiceUpdateTime())
        val deadline = System.currentTimeMillis() + 5_000
        // The deletion is polled every 20 ms for up to 5 s before the final count check.
        while (collectionCount() != 0 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(0, collectionCount())
    }

    @Test
    fun oneSignalNotificationClearsTheNamedCollectionTimes() {
        storeCollections(61, 62)
        val handler = Robolectric.setupService(NotificationHandler::class.java)
        fun received(data: String) = OSNotificationReceivedResult().apply {
            payload = OSNotificationPayload().apply { additionalData = JSONObject().put("sticker_keyboard_data", data) }
        }

        // A payload that is not JSON returns false and leaves the stored time of 1000 in place.
        assertFalse(handler.onNotificationProcessing(received("not json")))
        assertEquals(1000L, preferences.getCollectionUpdateTime(61))

        // Only 61 is named, so 62 keeps 1000. clearServiceUpdateTime zeroes the service time, and
        // true is expected to come back.
        assertTrue(handler.onNotificationProcessing(received("""{"clearCollectionIds":[61],"clearServiceUpdateTime":true,"notificationHandled":true}""")))
        assertEquals(0L, preferences.getCollectionUpdateTime(61))
        assertEquals(1000L, preferences.getCollectionUpdateTime(62))
        assertEquals(0L, preferences.getServiceUpdateTime())
        // The payload clears only times, so both stored rows are expected to remain.
        assertTrue(collectionCount() >= 2)
    }
}
