/*
 * Holds a process-wide OkHttpClient in a volatile static, next to a static lock object.
 */
package com.telriro.premiumhelper.serverdriven.loading;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {
    public static final LoadingLock LOCK = new LoadingLock();

    public static volatile OkHttpClient client;

    public static final class LoadingLock {}
}
