/*
 * Supplies ImageFXViewModel instances, which need both the Application and an ImageFxRequestData
 * that the stock AndroidViewModelFactory does not pass.
 */
package com.elvalia.imagefxlib;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ImageFxViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

    public final Application application;

    public final ImageFxRequestData requestData;

    public ImageFxViewModelFactory(Application application, ImageFxRequestData requestData) {
        super(application);
        this.application = application;
        this.requestData = requestData;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // A class that an ImageFXViewModel can be assigned to gets an ImageFXViewModel built with
        // the request data.
        if (modelClass.isAssignableFrom(ImageFXViewModel.class)) {
            return (T) new ImageFXViewModel(application,requestData);
        }
        // Any other class falls back to the superclass, which builds AndroidViewModel subclasses
        // from the application alone.
        return super.create(modelClass);
    }
}
