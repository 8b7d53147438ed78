package com.elvalia.popartlib.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the pop art view model with its request data, which the default factory cannot pass.
 */
public final class CysaTixViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {
   public final Application application;
   public final CysaTixRequestData requestData;

   public CysaTixViewModelFactory(Application application, CysaTixRequestData requestData) {
      super(application);
      this.application = application;
      this.requestData = requestData;
   }

   @Override
   public final <T extends ViewModel> T create(Class<T> modelClass) {
      // Any AndroidViewModel subclass requested gets a CysaTixFilterViewModel; other classes go to
      // the default factory.
      return AndroidViewModel.class.isAssignableFrom(modelClass) ? (T) new CysaTixFilterViewModel(application, requestData) : super.create(modelClass);
   }
}
