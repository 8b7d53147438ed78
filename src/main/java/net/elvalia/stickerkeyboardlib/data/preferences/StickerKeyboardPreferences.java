package net.elvalia.stickerkeyboardlib.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores sticker keyboard timestamps and per-collection flags in one private SharedPreferences
 * file; every write uses apply, so it is asynchronous and the new value is visible to reads right
 * away.
 */
public final class StickerKeyboardPreferences {

    public final SharedPreferences sharedPref;
    public final Context appContext;

    /**
     * The file name used on disk is this string followed by the package name, so changing either
     * loses every stored value.
     */
    public static final String PREFERENCES_NAME = "StickerKetboardPreferences";

    public static final String KEY_COLLECTION_SEEN_PREFIX = "KEY_SEEN_COLLECTION_";
    /**
     * Per-collection keys append the collection id, e.g. id 42 gives "KEY_COLLECTION_42"; the seen
     * prefix also starts with "KEY_" but never collides, because it continues with "SEEN_".
     */
    public static final String KEY_COLLECTION_UPDATE_TIME_PREFIX = "KEY_COLLECTION_";
    public static final String KEY_SERVICE_UPDATE_TIME = "KEY_SERVICE_UPDATE_TIME";

    public static final Companion Companion = new Companion();

    public StickerKeyboardPreferences(Context context) {
        // The application context is kept so this object does not hold on to an activity or
        // service.
        appContext = context.getApplicationContext();
        sharedPref = appContext.getSharedPreferences(PREFERENCES_NAME + "net.elvalia.stickerkeyboardlib", Context.MODE_PRIVATE);
    }

    /**
     * Save service update time to preferences.
     * @param serviceUpdateTime service update time
     */
    public final void setServiceUpdateTime(long serviceUpdateTime) {
        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putLong(KEY_SERVICE_UPDATE_TIME, serviceUpdateTime);
        editor.apply();
    }

    /**
     * Clear service update time from preferences.
     */
    public final void clearServiceUpdateTime() {
        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.remove(KEY_SERVICE_UPDATE_TIME);
        editor.apply();
    }

    /**
     * Get service update time from preferences.
     * @return service update time.
     */
    public final long getServiceUpdateTime() {
        // Returns 0 when nothing is stored, the same value a cleared key gives.
        return this.sharedPref.getLong(KEY_SERVICE_UPDATE_TIME, 0L);
    }

    /**
     * Set collection update time
     * @param collectionId collection id.
     * @param collectionUpdateTime collection update time.
     */
    public final void setCollectionUpdateTime(int collectionId, long collectionUpdateTime) {
        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, collectionUpdateTime);
        editor.apply();
    }

    /**
     * Clear collection update time.
     * @param collectionId collection id.
     */
    public final void clearCollectionUpdateTime(int collectionId) {
        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.remove(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId);
        editor.apply();
    }

    /**
     * Get collection update time from preferences.
     * @return update time of desired collection.
     */
    public final long getCollectionUpdateTime(int collectionId) {
        // Returns 0 for a collection that was never stored or has been cleared.
        return this.sharedPref.getLong(KEY_COLLECTION_UPDATE_TIME_PREFIX + collectionId, 0L);
    }

    /**
     * Set collection as seen.
     * @param collectionId id of collection.
     */
    public final void setNewCollectionSeen(int collectionId) {
        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.putBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, true);
        editor.apply();
    }

    /**
     * Check whether collection is seen.
     * @param collectionId id of collection.
     */
    public final boolean isNewCollectionSeen(int collectionId) {
        // A collection counts as unseen until setNewCollectionSeen is called for its id.
        return this.sharedPref.getBoolean(KEY_COLLECTION_SEEN_PREFIX + collectionId, false);
    }

    /**
     * Clear all data from preferences.
     */
    public final void clearAllData() {
        // Removes every key in this file: service time, all collection times and all seen flags.
        SharedPreferences.Editor editor = this.sharedPref.edit();
        editor.clear();
        editor.apply();
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
