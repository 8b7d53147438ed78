/*
 * Remote-config error callback whose only action is reading PhotoLibApplication.initState.
 */
package com.elvalia.myapp;

import com.elvalia.remoteconfiglib.ErrorListener;

public final class RemoteConfigErrorListener implements ErrorListener {
    @Override
    public final void onError(Throwable th) {
        int i = PhotoLibApplication.initState;
    }
}
