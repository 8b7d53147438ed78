/*
 * A function whose behaviour is chosen by mode: mode 0 tests whether a cache Record has expired
 * relative to timestamp, and any other mode writes timestamp into MutablePreferences and returns
 * null.
 */
package app.sync

import androidx.datastore.preferences.core.MutablePreferences
import download.cache.Record
import java.util.concurrent.TimeUnit
import prefs.PreferenceKeys

class CacheExpiryAction(
    val timestamp: Long,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (mode) {
            0 -> {
                // A record is expired when it was not read for more than 30 days.
                val record: Record = input as Record
                // The comparison is strict: a lastReadDate exactly 30 days before timestamp gives
                // false, and 30 days plus 1 ms gives true.
                timestamp - record.lastReadDate >
                        TimeUnit.DAYS.toMillis(30)
            }
            else -> {
                val preferences = input as MutablePreferences
                preferences[PreferenceKeys.timestampKey] = timestamp
                null
            }
        }
    }
}
