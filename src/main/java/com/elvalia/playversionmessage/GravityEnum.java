/*
 * Maps three horizontal placements to Android constants, giving a layout gravity and a matching
 * text alignment so a view and its text line up alike.
 */
package com.elvalia.playversionmessage;

import android.view.Gravity;
import android.view.View;

public enum GravityEnum {
  START,
  CENTER,
  END;

  public static GravityEnum[] valuesArray() {
    return new GravityEnum[]{START, CENTER, END};
  }

  public int getGravity() {
    switch (this) {
      case START:
        return Gravity.START;
      case CENTER:
        return Gravity.CENTER_HORIZONTAL;
      case END:
        return Gravity.END;
      default:
        throw new IllegalStateException("Invalid gravity constant");
    }
  }

  public int getContentGravity() {
    switch (this) {
      case CENTER:
        return View.TEXT_ALIGNMENT_CENTER;
      case END:
        return View.TEXT_ALIGNMENT_VIEW_END;
      default:
        // START falls here, as would any unmatched value, whereas getGravity throws for one.
        return View.TEXT_ALIGNMENT_VIEW_START;
    }
  }
}
