package app.homepage;

import android.view.View;

/**
 * Plain mutable holder for three views; any slot may be null until assigned.
 */
public final class ViewHolderViews {
    public View first;
    public View second;
    public View third;
}
