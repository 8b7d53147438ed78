/*
 * Reads the onboarding-seen flag from the preferences file and key that OnBoardingViewModel names,
 * through the application context, and holds no state of its own; a missing key reads as false.
 */
package subscriptionmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import onboardingmodel.OnBoardingViewModel

/**
 * The subscription screen's state: whether the onboarding was already shown.
 */
class SubscriptionViewModel(application: Application) : AndroidViewModel(application) {

    fun hasSeenOnBoarding(): Boolean {
        return getApplication<Application>()
            .getSharedPreferences(OnBoardingViewModel.PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(OnBoardingViewModel.KEY_ONBOARDING_SEEN, false)
    }
}
