package com.telriro.ads.fullscreen;

import android.app.Activity;

import com.telriro.ads.AdError2;

/**
 * A unit of logic that shows a full screen ad.
 * */
public interface FullscreenAdCallback {
    /**
     * Called ahead of show so a loaded ad can be ready when it is needed.
     */
    void preload();
    void destroy();
    /**
     * The error argument carries the load failure, if any, into the show step.
     */
    void show(Activity activity, AdError2.AdLoadError error);
}
