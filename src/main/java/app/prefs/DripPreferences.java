package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private-mode preferences file named "drip".
 */
public final class DripPreferences {

    public final SharedPreferences preferences;

    public DripPreferences(Context context) {
        this.preferences = context.getSharedPreferences("drip", Context.MODE_PRIVATE);
    }
}
