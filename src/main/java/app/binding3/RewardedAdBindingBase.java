/*
 * Stores an icon, a close button, a background view, a title and an info text as final fields of a
 * rewarded-ad binding. The constructor gives root and the component to ViewDataBinding with no
 * observed local fields, then assigns each view by parameter name.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class RewardedAdBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatTextView infoView;
    public final AppCompatImageView closeButton;
    public final View background;
    public final AppCompatImageView icon;
    public final AppCompatTextView titleView;

    public RewardedAdBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatImageView icon, AppCompatImageView closeButton, View background, AppCompatTextView titleView, AppCompatTextView infoView) {
        super(root, 0, bindingComponent);
        this.background = background;
        this.closeButton = closeButton;
        this.icon = icon;
        this.infoView = infoView;
        this.titleView = titleView;
    }

}
