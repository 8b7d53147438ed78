package com.elvalia.imagefxlib;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * This factory passes the request data to ImageFXViewModel. Other model classes go to the parent
 * factory.
 */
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
        // Any class that can be assigned from androidx.lifecycle.a_2 gets an ImageFXViewModel,
        // whatever exact type was asked for.
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new ImageFXViewModel(application,requestData);
        }
        return super.create(modelClass);
    }
}
