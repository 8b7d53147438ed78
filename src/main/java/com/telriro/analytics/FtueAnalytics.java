/*
 * Sends each named onboarding analytics event to the engine at most once, and only on installs
 * that were never updated. trackEvent first compares the package's install and update times, then
 * uses a private shared-preferences file as the record of names already sent; trackSimpleEvent
 * forwards with an empty parameter map.
 */
package com.telriro.analytics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.util.Map;

public final class FtueAnalytics {
    public final Application application;
    public final com.telriro.premiumhelper.Analytics engine;
    public final SharedPreferences prefs;

    public boolean trackingEnabled;
    public boolean ftueCompleted;
    public boolean sessionStarted;
    public long sessionStartTime;
    public long lastEventTime;
    public String lastEventName;
    public boolean installChecked;

    public FtueAnalytics(Application application, com.telriro.premiumhelper.Analytics engine) {
        this.application = application;
        this.engine = engine;
        this.prefs = application.getSharedPreferences("ftue_analytics", Context.MODE_PRIVATE);
    }

    public static void trackSimpleEvent(FtueAnalytics analytics, String event) {
        analytics.trackEvent(event, java.util.Collections.emptyMap());
    }

    public final boolean trackEvent(String name, Map<String, ? extends Object> params) {

        // Exclude updates
        try {
            // If this lookup throws, the update check is skipped and the event may still be sent.
            PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            // Differing times mean the app was updated after install, so nothing is sent and false
            // is returned.
            if (pInfo.firstInstallTime != pInfo.lastUpdateTime) {
                return false;
            }
        } catch (Throwable ignored) {
        }

        SharedPreferences prefs = this.prefs;
        // The event name is the preference key, so a second call with the same name returns false
        // without sending.
        if (!prefs.getBoolean(name, false)) {
            timber.log.Timber.d("FtueManager: trackEvent ".concat(name));
            engine.sendEvent(name, params);
            // The flag is written only after sendEvent returns, so an exception from sendEvent
            // leaves the event unmarked.
            prefs.edit().putBoolean(name, true).apply();
            return true;
        }
        return false;
    }

}
