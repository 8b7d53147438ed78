/*
 * Handles a Resource result. Only on success does it pass the view model's scope and a new
 * save-to-file step holding the view model, the bitmap and the resource to
 * kotlinx.coroutines.f_2.d.
 */
package com.elvalia.portraitlib;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelKt;

import app.result.Resource;

public final class PortraitSaveCallback implements functions.UnaryCallback {
   public final PortraitViewModel viewModel;
   public final Bitmap bitmap;

   public PortraitSaveCallback(PortraitViewModel viewModel, Bitmap bitmap) {
      this.viewModel = viewModel;
      this.bitmap = bitmap;
   }

   @Override
   public final Object invoke(Object value) {
      Resource resource = (Resource) value;
      // A failed or pending resource does nothing, and Unit is still returned.
      if (resource.isSuccess()) {
         kotlinx.coroutines.f_2.d(ViewModelKt.getViewModelScope(this.viewModel), null, null,
               new PortraitMainViewModel$saveInitialBitmapToFile$1$1(this.viewModel, this.bitmap, resource, null), 3);
      }

      return units.Unit.INSTANCE;
   }
}
