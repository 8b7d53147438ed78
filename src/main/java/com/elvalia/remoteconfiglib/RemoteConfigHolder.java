package com.elvalia.remoteconfiglib;

import com.elvalia.myapp.PhotoLibApplication;

import configdefaults.RemoteConfigDefaults;

/**
 * Provides wrapper class for the {@link #config}.
 */
public final class RemoteConfigHolder {

    public final RemoteConfigDefaults config;

    public final PhotoLibApplication application;

    public RemoteConfigHolder(PhotoLibApplication photoLib, RemoteConfigDefaults injectedConfig, ErrorListener errorListener) {
        // The error listener argument is not stored; the application is kept for the defaults xml.
        this.config = injectedConfig;
        this.application = photoLib;
    }


}
