/*
 * Supplies a scale factor; isScaleEnabled reports false unless an implementation overrides it.
 */
package app.text;

public interface ScaleProvider {
  default boolean isScaleEnabled() {
    return false;
  }

  float getScale();
}
