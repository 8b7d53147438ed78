/*
 * Holds an icon, a primary button and a secondary text view as final fields for its subclasses'
 * bindings. The constructor passes root and the component to ViewDataBinding with zero observed
 * local fields, then stores each view exactly as given.
 */
package app.binding3;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ActionButtonsBindingBase extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageView iconView;
    public final AppCompatButton primaryButton;
    public final AppCompatTextView secondaryText;

    public ActionButtonsBindingBase(androidx.databinding.DataBindingComponent bindingComponent, View root, AppCompatButton primaryButton, AppCompatTextView secondaryText, AppCompatImageView iconView) {
        super(root, 0, bindingComponent);
        this.iconView = iconView;
        this.primaryButton = primaryButton;
        this.secondaryText = secondaryText;
    }

}
