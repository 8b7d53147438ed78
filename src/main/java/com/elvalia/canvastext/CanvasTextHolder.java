/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.elvalia.canvastext;

public abstract class CanvasTextHolder {
}
