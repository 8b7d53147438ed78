package com.elvalia.remoteconfiglib;

import com.elvalia.myapp.PhotoLibApplication;

import configdefaults.RemoteConfigDefaults;

/**
 * Provides wrapper class for the {@link #config}.
 */
public final class RemoteConfigHolder {

    public final RemoteConfigDefaults config;

    public RemoteConfigHolder(PhotoLibApplication photoLib, RemoteConfigDefaults injectedConfig, ErrorListener errorListener) {
        // Only the injected source is kept; the application and error listener arguments are not
        // stored.
        this.config = injectedConfig;
    }


}
