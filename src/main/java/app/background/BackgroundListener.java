/*
 * Callback interface with one method for a background being shown and one for it being hidden.
 */
package app.background;

public interface BackgroundListener {
    void onShow();

    void onHide();
}
