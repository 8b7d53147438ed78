package com.elvalia.remoteconfiglib;

import com.elvalia.myapp.AppErrorListener;
import com.elvalia.myapp.PhotoLibApplication;

import config.RemoteConfigSource;

/**
 * Provides wrapper class for the {@link #config}.
 */
public final class RemoteConfigHolder {

    public final RemoteConfigSource config;

    public RemoteConfigHolder(PhotoLibApplication photoLib, RemoteConfigSource injectedConfig, AppErrorListener errorListener) {
        // Only the injected source is kept; the application and error listener arguments are not
        // stored.
        this.config = injectedConfig;
    }


}
