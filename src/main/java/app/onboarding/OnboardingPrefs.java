/*
 * Opens the app-private shared preferences file "double_exposure_onboard" once and exposes it for
 * reads and writes.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

public final class OnboardingPrefs {

    public final SharedPreferences prefs;

    public OnboardingPrefs(Context context) {
        this.prefs = context.getSharedPreferences("double_exposure_onboard", Context.MODE_PRIVATE);
    }

}
