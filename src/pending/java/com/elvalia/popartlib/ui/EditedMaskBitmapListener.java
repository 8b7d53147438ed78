/*
 * Acts as a one-shot layout-change listener. It waits for the next layout of the view it is
 * registered on, then hands the edited mask bitmap from the mask-edit result to the fragment
 * binding's cysaTixView.
 */
package com.elvalia.popartlib.ui;

import android.graphics.Bitmap;
import android.view.View;

import app.popart.binding.PopArtBindingBase;

import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData;

public final class EditedMaskBitmapListener implements View.OnLayoutChangeListener {
   public final PopArtFragment fragment;
   public final MaskEditFragmentResultData resultData;

   public EditedMaskBitmapListener(PopArtFragment fragment, MaskEditFragmentResultData resultData) {
      this.fragment = fragment;
      this.resultData = resultData;
   }

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      // Removing itself first keeps later layout passes of v from setting the bitmap again.
      v.removeOnLayoutChangeListener(this);
      PopArtFragment.Companion companion = PopArtFragment.companion;
      PopArtBindingBase binding = this.fragment.getBinding();
      Bitmap editedMaskBitmap = this.resultData.editedMaskBitmap;
      binding.cysaTixView.setEditedMaskBitmap(editedMaskBitmap);
   }
}
