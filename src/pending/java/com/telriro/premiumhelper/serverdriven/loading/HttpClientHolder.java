package com.telriro.premiumhelper.serverdriven.loading;

import okhttp3.t_2;

public final class HttpClientHolder {
    public static final LoadingLock LOCK = new LoadingLock();

    /**
     * Volatile, so a client set by one thread is seen by others.
     */
    public static volatile t_2 client;

    public static final class LoadingLock {}
}
