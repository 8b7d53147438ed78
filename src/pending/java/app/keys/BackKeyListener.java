/*
 * Consumes a back key press on a view and runs the owning CropFragment's onBackPressed action if
 * one is set.
 */
package app.keys;

import android.view.KeyEvent;
import android.view.View;

import base.Unit;
import functions.Action;

public final class BackKeyListener implements View.OnKeyListener {
   public final CropFragment owner;

   public BackKeyListener(CropFragment owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
      CropFragment.Companion companion = CropFragment.companion;
      // 4 is KEYCODE_BACK, 0 is ACTION_DOWN
      if (keyCode != 4 || keyEvent.getAction() != 0) {
         // Other keys, and the back key's up event, return false so the view's normal handling
         // continues.
         return false;
      } else {
         Action<Unit> action = this.owner.onBackPressed;
         if (action != null) {
            action.invoke();
         }

         // Returns true even when no action is set, so the back press is still consumed.
         return true;
      }
   }
}
