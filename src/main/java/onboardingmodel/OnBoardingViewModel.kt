/*
 * Writes the seen flag into private shared preferences through the application context, so the
 * flag outlives this view model and the screen.
 */
package onboardingmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * Records that the subscription onboarding was shown, so ONBOARD_ONCE skips it afterwards.
 */
class OnBoardingViewModel(application: Application) : AndroidViewModel(application) {

    fun markOnBoardingSeen() {
        // apply() writes to disk in the background and reports no failure. Readers must use both
        // PREFERENCES_NAME and KEY_ONBOARDING_SEEN to find the flag.
        getApplication<Application>().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean(KEY_ONBOARDING_SEEN, true).apply()
    }

    companion object {
        const val PREFERENCES_NAME = "billinguilib_onboarding"
        const val KEY_ONBOARDING_SEEN = "onboarding_seen"
    }
}
