/*
 * Immutable value holding the size and stroke settings of an action button: button size, bitmap
 * size, stroke color and stroke width. All four are set once in the constructor and readable as
 * public final fields or through getters. Equality and hashing compare the floats by bit pattern,
 * so NaN equals NaN while 0.0f and -0.0f differ.
 */
package com.elvalia.texteditorlib.sticker;

public final class ActionButtonConfig {

    public ActionButtonConfig(float buttonSize, float bitmapSize, int controlStrokeColor, float controlStrokeWidth) {
        this.buttonSize = buttonSize;
        this.bitmapSize = bitmapSize;
        this.controlStrokeColor = controlStrokeColor;
        this.controlStrokeWidth = controlStrokeWidth;
    }

    public final float getButtonSize() {
        return this.buttonSize;
    }

    public final float getBitmapSize() {
        return this.bitmapSize;
    }

    public final int getControlStrokeColor() {
        return this.controlStrokeColor;
    }

    public final float getControlStrokeWidth() {
        return this.controlStrokeWidth;
    }

    public final float buttonSize;
    public final float bitmapSize;
    public final int controlStrokeColor;
    public final float controlStrokeWidth;

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ActionButtonConfig) {
        ActionButtonConfig config = (ActionButtonConfig)other;
        // Float.compare is used instead of == so that equals agrees with the floatToIntBits values
        // used in hashCode.
        if (Float.compare(this.buttonSize, config.buttonSize) == 0 && Float.compare(this.bitmapSize, config.bitmapSize) == 0 && this.controlStrokeColor == config.controlStrokeColor && Float.compare(this.controlStrokeWidth, config.controlStrokeWidth) == 0) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  @Override
  public int hashCode() {
    // Combines the fields in the same order as equals, multiplying by 31 at each step; overflow
    // simply wraps.
    return ((Float.floatToIntBits(this.buttonSize) * 31 + Float.floatToIntBits(this.bitmapSize)) * 31 + this.controlStrokeColor) * 31 + Float.floatToIntBits(this.controlStrokeWidth);
  }

  @Override
  public String toString() {
    return "ActionButtonConfig(buttonSize=" + this.buttonSize + ", bitmapSize=" + this.bitmapSize + ", controlStrokeColor=" + this.controlStrokeColor + ", controlStrokeWidth=" + this.controlStrokeWidth + ")";
  }
}
