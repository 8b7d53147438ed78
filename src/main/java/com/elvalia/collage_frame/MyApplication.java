/*
 * Starts the application: the base class's onCreate runs first, then the billing setup.
 * createAppComponent hands the base class a plain AppConfig.
 */
package com.elvalia.collage_frame;

import app.core.AppConfig;
import com.elvalia.collage_frame.initializer.KasaInitializer;
import com.elvalia.myapp.PhotoLibApplication;

public final class MyApplication extends PhotoLibApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The app's own subscription offers for the billing library, and its purchase state.
        KasaInitializer.initialize(this);
    }

    @Override
    public AppConfig createAppComponent() {
        return new AppConfig();
    }
}
