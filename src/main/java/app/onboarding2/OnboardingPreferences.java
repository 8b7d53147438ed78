package app.onboarding2;

import android.content.Context;
import android.content.SharedPreferences;

public final class OnboardingPreferences {
  public final SharedPreferences prefs;

  public OnboardingPreferences(Context context) {
    // Every instance reads the same "portrait" preferences file.
    this.prefs = context.getSharedPreferences("portrait", Context.MODE_PRIVATE);
  }
}
