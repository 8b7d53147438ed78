/*
 * Stores the store's free-trial length in private preferences so it can be read without a billing
 * query.
 */
package freetrial

import android.content.Context
import com.android.billingclient.api.SkuDetails
import org.threeten.bp.Period

/**
 * The free-trial length, in days, of the yearly subscription as the store last listed it;
 * -1 when it has none or was never loaded.
 */
class FreeTrialPreferences(context: Context) {

    private val preferences = context.getSharedPreferences("billing_free_trial", Context.MODE_PRIVATE)

    /**
     * -1 means nothing positive has been stored, or that clear ran.
     */
    fun getState(): Int = preferences.getInt(KEY_FREE_TRIAL_DAYS, NO_FREE_TRIAL)

    fun update(skuDetails: SkuDetails) {
        // The store gives the trial as an ISO-8601 period ("P3D", "P1W"); an empty or malformed one
        // is no trial.
        val days = runCatching { Period.parse(skuDetails.freeTrialPeriod).days }.getOrNull() ?: 0
        if (days > 0) {
            preferences.edit().putInt(KEY_FREE_TRIAL_DAYS, days).apply()
        } else {
            clear()
        }
    }

    fun clear() {
        preferences.edit().remove(KEY_FREE_TRIAL_DAYS).apply()
    }

    private companion object {
        const val KEY_FREE_TRIAL_DAYS = "free_trial_days"
        const val NO_FREE_TRIAL = -1
    }
}
