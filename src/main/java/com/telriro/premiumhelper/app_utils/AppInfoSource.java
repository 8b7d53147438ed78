/*
 * Supplies the app's version code and version name for a given Context.
 */
package com.telriro.premiumhelper.app_utils;

import android.content.Context;

public interface AppInfoSource {
    long getVersionCode(Context context);
    String getVersionName(Context context);
}
