/*
 * Opens the "common_preferences" file once per holder; mode 0 is Context.MODE_PRIVATE.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHolder {
    public final SharedPreferences preferences;

    public PreferencesHolder(Context context) {
        this.preferences = context.getSharedPreferences("common_preferences", 0);
    }
}
