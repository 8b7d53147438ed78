package app.homepage;

import android.view.View;

/**
 * Plain mutable holder for three views; any slot may be null until assigned.
 */
public final class ViewHolderViews {
    public View first;
    public View second;
    public View third;

    /** The card, under the name the horizontal square's animated item sets (the first view). */
    public View getRootView() {
        return first;
    }

    public void setRootView(View view) {
        first = view;
    }

    /** The image, under the name the horizontal square's animated item sets (the second view). */
    public View getImageView() {
        return second;
    }

    public void setImageView(View view) {
        second = view;
    }

    /** The content, under the name the horizontal square's animated item sets (the third view). */
    public View getLayoutContent() {
        return third;
    }

    public void setLayoutContent(View view) {
        third = view;
    }
}
