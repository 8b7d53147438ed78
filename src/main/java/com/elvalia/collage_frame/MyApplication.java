package com.elvalia.collage_frame;

import app.core.AppConfig;
import com.elvalia.myapp.PhotoLibApplication;

public final class MyApplication extends PhotoLibApplication {

    @Override
    public AppConfig createAppComponent() {
        return new AppConfig();
    }
}
