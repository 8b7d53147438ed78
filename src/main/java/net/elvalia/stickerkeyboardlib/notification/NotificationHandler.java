/*
 * Processes incoming OneSignal notifications whose additional data carries a JSON string under
 * "sticker_keyboard_data", turning it into maintenance commands for locally stored sticker state.
 * onNotificationProcessing validates the string and parses it with Gson into
 * StickerKeyboardNotificationData. It then clears, in order, the service update time, all data,
 * and each listed collection update time, each step only when its field asks for it. Both fields
 * are reassigned on every notification, so the helper methods depend on onNotificationProcessing
 * having run first.
 */
package net.elvalia.stickerkeyboardlib.notification;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.gson.Gson;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.DBServiceLocatorKt;
import com.elvalia.stickerlibdata.data.db.StickerKeyboardDatabase;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NotificationHandler extends NotificationExtenderService {

    public StickerKeyboardPreferences stickerKeyboardPreferences;
    public StickerKeyboardDatabase stickerDatabase;

    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult osNotificationReceivedResult) {
        Context applicationContext = this.getApplicationContext();
        this.stickerKeyboardPreferences = new StickerKeyboardPreferences(applicationContext);
        DBServiceLocator locator = DBServiceLocator.INSTANCE;
        Context applicationContext1 = this.getApplicationContext();
        stickerDatabase = locator.getDatabase(applicationContext1);
        String data;
        // Short-circuit evaluation means data is assigned only when additionalData exists and has
        // the key; text that is neither a JSON object nor a JSON array ends here with false.
        if (osNotificationReceivedResult.payload.additionalData != null && osNotificationReceivedResult.payload.additionalData.has("sticker_keyboard_data") && isValidJson(data = osNotificationReceivedResult.payload.additionalData.optString("sticker_keyboard_data"))) {

            Gson gson = new Gson();
            StickerKeyboardNotificationData stickerKeyboardNotificationData = null;
            // A payload that is valid JSON but does not fit the data class's shape makes Gson
            // throw, and the notification is then reported as not handled.
            try {
                stickerKeyboardNotificationData = gson.fromJson(data, StickerKeyboardNotificationData.class);
            } catch (Exception ignored) {
                return false;
            }

            if (stickerKeyboardNotificationData == null) {
                return false;
            }

            // Boolean.TRUE.equals treats an absent (null) flag as false, so only an explicit true
            // triggers the clear.
            if (Boolean.TRUE.equals(stickerKeyboardNotificationData.getClearServiceUpdateTime())) {
                clearServiceTime();
            }

            if (Boolean.TRUE.equals(stickerKeyboardNotificationData.getClearAllData())) {
                clearAllStickerData();
            }

            // A missing list is skipped, and an empty one does nothing; each listed id removes
            // only that collection's update time.
            List<Integer> collectionIdList = stickerKeyboardNotificationData.getClearCollectionIds();
            if(collectionIdList != null) {
                Iterator<Integer> iterator = collectionIdList.iterator();
                while(iterator.hasNext()) {
                    clearCollectionTime(iterator.next());
                }
            }

            // The sender decides the return value; an absent notificationHandled flag yields
            // false.
            return Boolean.TRUE.equals(stickerKeyboardNotificationData.getNotificationHandled());
        }
        return false;
    }

    /**
     * Tries an object first, then an array: "{}" passes on the first parse, "[1]" on the second,
     * and "abc" fails both.
     */
    public final boolean isValidJson(String json) {
        if (json == null) return false;
        try {
            new JSONObject(json);
        } catch (JSONException ex) {
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }

    public final void clearCollectionTime(int collectionId) {
        this.stickerKeyboardPreferences.clearCollectionUpdateTime(collectionId);
    }

    /**
     * Preferences are cleared synchronously, then database deletion runs on the io scheduler with
     * its result delivered on the main thread. The returned Disposable is discarded, which is why
     * the CheckResult lint is suppressed; failures go to DeleteErrorHandler while completion is
     * ignored.
     */
    @SuppressLint({"CheckResult"})
    public final void clearAllStickerData() {
        this.stickerKeyboardPreferences.clearAllData();
        DBServiceLocatorKt.clearStickerDatabase(this.stickerDatabase).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(EmptyAction.INSTANCE, DeleteErrorHandler.errorHandler);
    }

    public final void clearServiceTime() {
        this.stickerKeyboardPreferences.clearServiceUpdateTime();
    }
}
