package com.elvalia.imagefxlib;

import android.app.Application;

import androidx.lifecycle.w0_2;
import androidx.lifecycle.z0_2;

/**
 * This factory passes the request data to ImageFXViewModel. Other model classes go to the parent
 * factory.
 */
public final class ImageFxViewModelFactory extends z0_2.a_2 {

    public final Application application;

    public final ImageFxRequestData requestData;

    public ImageFxViewModelFactory(Application application, ImageFxRequestData requestData) {
        super(application);
        this.application = application;
        this.requestData = requestData;
    }

    @Override
    public final <T extends w0_2> T b(Class<T> modelClass) {
        // Any class that can be assigned from androidx.lifecycle.a_2 gets an ImageFXViewModel,
        // whatever exact type was asked for.
        if (androidx.lifecycle.a_2.class.isAssignableFrom(modelClass)) {
            return (T) new ImageFXViewModel(application,requestData);
        }
        return super.b(modelClass);
    }
}
